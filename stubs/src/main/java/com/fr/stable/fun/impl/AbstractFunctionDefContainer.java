package com.fr.stable.fun.impl;

import com.fr.stable.script.FunctionDef;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 * A group of formulas that a plugin registers as its FunctionDefineProvider.
 */
public abstract class AbstractFunctionDefContainer {
    public abstract FunctionDef[] getFunctionDefs();

    public abstract String getGroupName();
}
