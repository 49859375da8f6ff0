/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime.context;

/**
 * The context of one event: this model's actions keep nothing in it.
 */
public class StateMachineContextImpl implements StateMachineContext {

    public static StateMachineContext create() {
        return new StateMachineContextImpl();
    }
}
