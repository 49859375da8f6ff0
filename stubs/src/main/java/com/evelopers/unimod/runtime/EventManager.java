/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Takes the providers' events and has the engine process them one at a time, each to
 * completion. Events handled before init or after dispose are dropped.
 */
public interface EventManager {

    void handle(Event event, StateMachineContext context);

    void init(ModelEngine engine);

    void dispose();
}
