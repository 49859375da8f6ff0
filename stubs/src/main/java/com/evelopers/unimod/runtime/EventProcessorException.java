/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.SystemException;

/**
 * An unknown state machine, state or stable state met while an event is processed.
 */
public class EventProcessorException extends SystemException {

    private static final long serialVersionUID = 1L;

    public EventProcessorException(String message) {
        super(message);
    }
}
