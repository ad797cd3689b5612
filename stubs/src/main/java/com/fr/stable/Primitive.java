package com.fr.stable;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 */
public enum Primitive {
    ERROR_VALUE;

    @Override
    public String toString() {
        return "#ERROR";
    }
}
