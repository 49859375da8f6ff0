/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.common.exception;

/**
 * Failure while an event is processed; it reaches the engine's exception handlers.
 */
public class SystemException extends CommonException {

    private static final long serialVersionUID = 1L;

    public SystemException(String message) {
        super(message);
    }

    public SystemException(Exception cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * The class and message of this exception and of each of its causes, outermost first.
     */
    public String getChainedMessage() {
        StringBuilder message = new StringBuilder();
        for (Throwable t = this; t != null; t = t.getCause()) {
            if (message.length() > 0) {
                message.append(" <- ");
            }
            message.append(t.getClass().getName()).append(": ").append(t.getMessage());
        }
        return message.toString();
    }

    /**
     * The innermost cause, or this exception when it has none.
     */
    public Throwable getRootException() {
        Throwable t = this;
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}
