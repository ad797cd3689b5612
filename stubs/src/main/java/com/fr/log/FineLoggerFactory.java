package com.fr.log;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 * Its logger writes to standard error.
 */
public class FineLoggerFactory {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static class Logger {
        /** Fills each {} of message with the next argument. */
        public void info(String message, Object... args) {
            StringBuilder line = new StringBuilder();
            int from = 0;
            for (Object arg : args) {
                int at = message.indexOf("{}", from);
                if (at < 0) {
                    break;
                }
                line.append(message, from, at).append(arg);
                from = at + 2;
            }
            System.err.println(line.append(message.substring(from)));
        }
    }
}
