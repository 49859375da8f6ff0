/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.common.exception;

/**
 * Checked exception of the runtime; the init methods of the engine's parts throw it.
 */
public class CommonException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
