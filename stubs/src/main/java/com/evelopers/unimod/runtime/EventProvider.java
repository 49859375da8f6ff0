/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;

/**
 * A source of events, which it sends to the engine's event manager from its init on.
 */
public interface EventProvider {

    void init(ModelEngine engine) throws CommonException;

    void dispose();
}
