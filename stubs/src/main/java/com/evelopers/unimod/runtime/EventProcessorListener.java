/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Told of each notification that the event processor fires: its kind (the fire method's name
 * without "fire"), the path of the machine, and the states, event, transition, action or input
 * action's result that go with it.
 */
public interface EventProcessorListener {

    void notification(StateMachineContext context, StateMachinePath path, String kind,
                      Object[] details);
}
