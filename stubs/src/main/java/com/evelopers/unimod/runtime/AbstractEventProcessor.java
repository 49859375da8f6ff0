/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.SystemException;
import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the events through the generated machines, from the root path down. Each machine's
 * configuration is kept per path in its config manager between events.
 */
public abstract class AbstractEventProcessor {

    private final List<ExceptionHandler> exceptionHandlers =
        new CopyOnWriteArrayList<ExceptionHandler>();
    private final List<EventProcessorListener> listeners =
        new CopyOnWriteArrayList<EventProcessorListener>();
    /** Paths that have a stored configuration, and those that the current event reached. */
    private Set<StateMachinePath> storedPaths = new HashSet<StateMachinePath>();
    private Set<StateMachinePath> reachedPaths = new HashSet<StateMachinePath>();

    /**
     * The generated processor takes its controlled objects from the map when it overrides this.
     */
    public void setControlledObjectsMap(ControlledObjectsMap controlledObjectsMap) {
    }

    public abstract ModelStructure getModelStructure();

    protected abstract StateMachineConfig process(Event event, StateMachineContext context,
                                                  StateMachinePath path, StateMachineConfig config)
        throws SystemException;

    protected abstract StateMachineConfig transiteToStableState(StateMachineContext context,
                                                                StateMachinePath path,
                                                                StateMachineConfig config)
        throws SystemException;

    public void addExceptionHandler(ExceptionHandler handler) {
        exceptionHandlers.add(handler);
    }

    public void addEventProcessorListener(EventProcessorListener listener) {
        listeners.add(listener);
    }

    /**
     * Processes one event from the root machine down. Nested machines that the event did not
     * reach lose their configuration, so each starts afresh when its host state is entered
     * again. A failure goes to the exception handlers.
     *
     * @return whether the root machine is then in a final state
     */
    synchronized boolean process(Event event, StateMachineContext context) {
        reachedPaths = new HashSet<StateMachinePath>();
        try {
            ModelStructure structure = getModelStructure();
            StateMachinePath root = structure.getRootPath();
            StateMachineConfig config = process(event, context, root);
            for (StateMachinePath path : storedPaths) {
                if (!reachedPaths.contains(path)) {
                    structure.getConfigManager(path.getStateMachine()).remove(path);
                }
            }
            storedPaths = reachedPaths;
            return structure.isFinal(root.getStateMachine(), config);
        } catch (SystemException e) {
            for (ExceptionHandler handler : exceptionHandlers) {
                handler.handleException(context, e);
            }
            return false;
        }
    }

    /**
     * Processes the event in the machine on this path. A machine with no stored configuration
     * starts from its top configuration, brought to a stable state first.
     */
    protected StateMachineConfig process(Event event, StateMachineContext context,
                                         StateMachinePath path) throws SystemException {
        String stateMachine = path.getStateMachine();
        StateMachineConfigManager configManager = getModelStructure().getConfigManager(stateMachine);
        reachedPaths.add(path);
        storedPaths.add(path);
        StateMachineConfig config = configManager.restore(path);
        if (config == null) {
            config = transiteToStableState(context, path,
                                           getModelStructure().getTopConfig(stateMachine));
            configManager.store(path, config);
        }
        config = process(event, context, path, config);
        configManager.store(path, config);
        return config;
    }

    private void notify(StateMachineContext context, StateMachinePath path, String kind,
                        Object... details) {
        for (EventProcessorListener listener : listeners) {
            listener.notification(context, path, kind, details);
        }
    }

    protected void fireComeToState(StateMachineContext context, StateMachinePath path,
                                   String state) {
        notify(context, path, "ComeToState", state);
    }

    protected void fireCompositeTargetState(StateMachineContext context, StateMachinePath path,
                                            String state) {
        notify(context, path, "CompositeTargetState", state);
    }

    protected void fireTransitionsOfSuperstate(StateMachineContext context, StateMachinePath path,
                                               String superstate, Event event) {
        notify(context, path, "TransitionsOfSuperstate", superstate, event);
    }

    protected void fireTransitionCandidate(StateMachineContext context, StateMachinePath path,
                                           String state, Event event, String transition) {
        notify(context, path, "TransitionCandidate", state, event, transition);
    }

    protected void fireTransitionFound(StateMachineContext context, StateMachinePath path,
                                       String state, Event event, String transition) {
        notify(context, path, "TransitionFound", state, event, transition);
    }

    protected void fireBeforeInputActionExecution(StateMachineContext context,
                                                  StateMachinePath path, String transition,
                                                  String action) {
        notify(context, path, "BeforeInputActionExecution", transition, action);
    }

    protected void fireAfterInputActionExecution(StateMachineContext context,
                                                 StateMachinePath path, String transition,
                                                 String action, Object result) {
        notify(context, path, "AfterInputActionExecution", transition, action, result);
    }

    protected void fireBeforeOutputActionExecution(StateMachineContext context,
                                                   StateMachinePath path, String transition,
                                                   String action) {
        notify(context, path, "BeforeOutputActionExecution", transition, action);
    }

    protected void fireAfterOutputActionExecution(StateMachineContext context,
                                                  StateMachinePath path, String transition,
                                                  String action) {
        notify(context, path, "AfterOutputActionExecution", transition, action);
    }

    protected void fireBeforeSubmachineExecution(StateMachineContext context, Event event,
                                                 StateMachinePath path, String state,
                                                 String stateMachine) {
        notify(context, path, "BeforeSubmachineExecution", event, state, stateMachine);
    }

    protected void fireAfterSubmachineExecution(StateMachineContext context, Event event,
                                                StateMachinePath path, String state,
                                                String stateMachine) {
        notify(context, path, "AfterSubmachineExecution", event, state, stateMachine);
    }
}
