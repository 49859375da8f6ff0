/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

/**
 * Keeps the configurations of one machine between events, by the path it runs on.
 */
public interface StateMachineConfigManager {

    /**
     * The stored configuration, or null when the machine has none on this path yet.
     */
    StateMachineConfig restore(StateMachinePath path);

    void store(StateMachinePath path, StateMachineConfig config);

    void remove(StateMachinePath path);
}
