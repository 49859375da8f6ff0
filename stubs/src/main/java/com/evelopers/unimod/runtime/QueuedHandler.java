/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * handle() only queues the event; one thread of the engine takes the events in order and
 * processes each to completion, so an event fired by an action runs after the one that fired it.
 */
public class QueuedHandler implements EventManager {

    private final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();
    private volatile Thread worker;

    public void init(final ModelEngine engine) {
        worker = new Thread("QueuedHandler") {
            public void run() {
                try {
                    while (worker == this) {
                        Object[] next = queue.take();
                        engine.process((Event) next[0], (StateMachineContext) next[1]);
                    }
                } catch (InterruptedException e) {
                    // disposed while waiting for an event
                }
            }
        };
        worker.start();
    }

    public void handle(Event event, StateMachineContext context) {
        if (worker != null) {
            queue.add(new Object[] {event, context});
        }
    }

    public void dispose() {
        Thread w = worker;
        worker = null;
        queue.clear();
        if (w != null) {
            w.interrupt();
        }
    }
}
