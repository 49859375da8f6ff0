/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

/**
 * Where a machine runs: the root machine alone, or a machine nested in a state of the machine on
 * its parent path. Written as A0, A0:Record/A1, A0:Record/A1:Record_menu/A3.
 */
public class StateMachinePath {

    private final String stateMachine;
    private final String path;

    public StateMachinePath(String stateMachine) {
        this.stateMachine = stateMachine;
        this.path = stateMachine;
    }

    public StateMachinePath(StateMachinePath parent, String state, String stateMachine) {
        this.stateMachine = stateMachine;
        this.path = parent + ":" + state + "/" + stateMachine;
    }

    public String getStateMachine() {
        return stateMachine;
    }

    public boolean equals(Object o) {
        return o instanceof StateMachinePath && path.equals(((StateMachinePath) o).path);
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        return path;
    }
}
