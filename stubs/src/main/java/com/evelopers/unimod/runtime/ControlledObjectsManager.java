/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;

/**
 * Holds the controlled objects of one engine; started first and disposed after the providers.
 */
public interface ControlledObjectsManager extends ControlledObjectsMap {

    void init(ModelEngine engine) throws CommonException;

    void dispose();
}
