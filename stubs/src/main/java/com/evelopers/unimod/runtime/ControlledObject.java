/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

/**
 * An object whose input actions (x...) and output actions (z...) the state machines call.
 */
public interface ControlledObject {
}
