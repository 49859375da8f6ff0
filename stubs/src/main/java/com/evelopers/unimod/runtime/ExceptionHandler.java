/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.SystemException;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Told of each failure of an event; the engine goes on with the next event.
 */
public interface ExceptionHandler {

    void handleException(StateMachineContext context, SystemException e);
}
