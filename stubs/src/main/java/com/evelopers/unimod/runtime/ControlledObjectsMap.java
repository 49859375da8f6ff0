/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

/**
 * Finds the controlled objects by their names in the model (o, o1, o2).
 */
public interface ControlledObjectsMap {

    ControlledObject getControlledObject(String name);
}
