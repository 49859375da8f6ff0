/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Joins the event manager, the event processor, the controlled objects and the event providers
 * of one model.
 */
public class ModelEngine {

    private final EventManager eventManager;
    private final AbstractEventProcessor eventProcessor;
    private final ControlledObjectsManager controlledObjectsManager;
    private final EventProvidersManager eventProvidersManager;

    private ModelEngine(EventManager eventManager, AbstractEventProcessor eventProcessor,
                        ControlledObjectsManager controlledObjectsManager,
                        EventProvidersManager eventProvidersManager) {
        this.eventManager = eventManager;
        this.eventProcessor = eventProcessor;
        this.controlledObjectsManager = controlledObjectsManager;
        this.eventProvidersManager = eventProvidersManager;
    }

    /**
     * Hands the controlled objects to the processor; nothing runs before start().
     */
    public static ModelEngine createStandAlone(EventManager eventManager,
                                               AbstractEventProcessor eventProcessor,
                                               ControlledObjectsManager controlledObjectsManager,
                                               EventProvidersManager eventProvidersManager) {
        eventProcessor.setControlledObjectsMap(controlledObjectsManager);
        return new ModelEngine(eventManager, eventProcessor, controlledObjectsManager,
                               eventProvidersManager);
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public AbstractEventProcessor getEventProcessor() {
        return eventProcessor;
    }

    /**
     * Inits the controlled objects, starts the event manager, then inits the event providers,
     * which send events from then on.
     */
    public void start() throws CommonException {
        controlledObjectsManager.init(this);
        eventManager.init(this);
        eventProvidersManager.init(this);
    }

    /**
     * Called by the event manager for each event in turn. Once the root machine is in a final
     * state, the event manager drops later events and the engine is disposed, in a thread of its
     * own, so that a provider may wait for the thread that sent the last event.
     */
    void process(Event event, StateMachineContext context) {
        if (eventProcessor.process(event, context)) {
            eventManager.dispose();
            new Thread("ModelEngine dispose") {
                public void run() {
                    eventProvidersManager.dispose();
                    controlledObjectsManager.dispose();
                }
            }.start();
        }
    }
}
