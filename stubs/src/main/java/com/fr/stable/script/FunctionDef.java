package com.fr.stable.script;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 * Binds a formula name and its help text to the class that runs it; the help text is not kept here.
 */
public class FunctionDef {
    private final String name;
    private final String className;

    public FunctionDef(String name, String description, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
