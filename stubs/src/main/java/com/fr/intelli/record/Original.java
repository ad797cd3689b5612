package com.fr.intelli.record;

/**
 * Stand-in for FineReport's type of this name; holds only what this plugin calls.
 */
public enum Original {
    PLUGIN
}
