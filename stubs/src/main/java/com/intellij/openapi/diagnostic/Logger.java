// Stand-in for the IntelliJ IDE: the IDE's log, written through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {

    private final java.util.logging.Logger delegate;

    private Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getInstance(Class<?> type) {
        return new Logger(java.util.logging.Logger.getLogger(type.getName()));
    }

    public void info(String message) {
        delegate.info(message);
    }

    /**
     * Here error only logs; in IntelliJ tests it fails them.
     */
    public void error(String message, Throwable t) {
        delegate.log(Level.SEVERE, message, t);
    }

}
