/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime.context;

/**
 * The context that travels with an event to every action of the machines it reaches.
 */
public interface StateMachineContext {
}
