/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;

/**
 * Holds the event providers of one engine; started last, once events can be handled.
 */
public interface EventProvidersManager {

    void init(ModelEngine engine) throws CommonException;

    void dispose();

    EventProvider getEventProvider(String name);
}
