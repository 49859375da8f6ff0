/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime.context;

/**
 * A parameter that may go with an event; this model's machines read none.
 */
public class Parameter {
}
