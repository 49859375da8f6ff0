/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

/**
 * The machines of a model: the root, where each starts, where its configurations are kept and
 * which of its states are final.
 */
public interface ModelStructure {

    StateMachinePath getRootPath() throws EventProcessorException;

    StateMachineConfigManager getConfigManager(String stateMachine) throws EventProcessorException;

    StateMachineConfig getTopConfig(String stateMachine) throws EventProcessorException;

    boolean isFinal(String stateMachine, StateMachineConfig config) throws EventProcessorException;
}
