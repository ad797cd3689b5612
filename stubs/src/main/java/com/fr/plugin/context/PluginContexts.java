package com.fr.plugin.context;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 * It stands in for FineReport's licence server, so the plugin is never licensed here:
 * isAvailable always answers false, and nothing turns it on.
 */
public class PluginContexts {
    public static Context currentContext() {
        return new Context();
    }

    public static class Context {
        public boolean isAvailable() {
            return false;
        }
    }
}
