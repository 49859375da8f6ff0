/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Each event is processed in the caller's thread before handle() returns. One fired while another
 * is being processed (by an action, in the same thread) runs right after it, in the same call;
 * other threads wait for the call in progress.
 */
public class StrictHandler implements EventManager {

    private final Queue<Object[]> pending = new ArrayDeque<Object[]>();
    private ModelEngine engine;
    private boolean processing;

    public synchronized void init(ModelEngine engine) {
        this.engine = engine;
    }

    public synchronized void handle(Event event, StateMachineContext context) {
        if (engine == null) {
            return;
        }
        pending.add(new Object[] {event, context});
        if (processing) {
            return;
        }
        processing = true;
        try {
            Object[] next;
            while (engine != null && (next = pending.poll()) != null) {
                engine.process((Event) next[0], (StateMachineContext) next[1]);
            }
        } finally {
            processing = false;
        }
    }

    public synchronized void dispose() {
        engine = null;
        pending.clear();
    }
}
