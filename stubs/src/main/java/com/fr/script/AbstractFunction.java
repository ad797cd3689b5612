package com.fr.script;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 * The report engine creates a formula by class name and calls run with the formula's arguments.
 */
public abstract class AbstractFunction {
    public abstract Object run(Object[] args);
}
