/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.core.stateworks;

import com.evelopers.unimod.runtime.context.Parameter;

/**
 * A named event that the state machines react to.
 */
public class Event {

    /**
     * The empty event of a transition that is taken without one, out of an initial state.
     */
    public static final Event NO_EVENT = new Event("");

    private final String name;

    public Event(String name) {
        this.name = name;
    }

    /**
     * No machine of this model reads an event's parameters, so they are not kept.
     */
    public Event(String name, Parameter[] parameters) {
        this(name);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
