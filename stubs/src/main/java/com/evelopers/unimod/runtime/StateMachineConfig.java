/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

/**
 * The configuration of one machine: its active state.
 */
public class StateMachineConfig {

    private final String activeState;

    public StateMachineConfig(String activeState) {
        this.activeState = activeState;
    }

    public String getActiveState() {
        return activeState;
    }

    public String toString() {
        return activeState;
    }
}
