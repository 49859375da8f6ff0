/*
 * Drives a hierarchy of five state machines: A0 is the root, A1 and A2 are nested in two of its
 * states, and A3 and A4 sit one level deeper. They use three controlled objects and three event
 * providers. main and run build a ModelEngine around this processor, attach a logging exception
 * handler, optionally start a debugger, and start the engine. For each event, process decodes the
 * machine named in the path and delegates to that machine's inner processor. That processor fires
 * at most one event-driven transition, settles into a stable state, then hands the event to any
 * machine nested in that state. Controlled objects must be bound through setControlledObjectsMap
 * before events arrive.
 */
import com.evelopers.common.exception.CommonException;
import com.evelopers.common.exception.SystemException;
import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.debug.app.AppDebugger;
import com.evelopers.unimod.debug.protocol.JavaSpecificMessageCoder;
import com.evelopers.unimod.runtime.AbstractEventProcessor;
import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.ControlledObjectsManager;
import com.evelopers.unimod.runtime.ControlledObjectsMap;
import com.evelopers.unimod.runtime.EventManager;
import com.evelopers.unimod.runtime.EventProcessorException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.EventProvidersManager;
import com.evelopers.unimod.runtime.ExceptionHandler;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.ModelStructure;
import com.evelopers.unimod.runtime.QueuedHandler;
import com.evelopers.unimod.runtime.StateMachineConfig;
import com.evelopers.unimod.runtime.StateMachineConfigManager;
import com.evelopers.unimod.runtime.StateMachinePath;
import com.evelopers.unimod.runtime.StrictHandler;
import com.evelopers.unimod.runtime.config.DistinguishConfigManager;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends AbstractEventProcessor and keeps one inner processor per machine. The integer constants
 * below stand in for machine names so that process, transiteToStableState and the model structure
 * can switch on them.
 */
public class CameraEventProcessor extends AbstractEventProcessor {

    /**
     * Maps a machine name taken from a StateMachinePath to its int code. Any other string, null
     * included, gives -1, and each of the four switches on this result sends -1 to a default
     * branch that throws EventProcessorException. Adding a machine therefore needs a constant, a
     * branch here, a config manager entry and a case in each of those switches.
     */
    private int decodeStateMachine(String sm) {
        if ("A0".equals(sm)) {
            return A0;
        }
        if ("A1".equals(sm)) {
            return A1;
        }
        if ("A3".equals(sm)) {
            return A3;
        }
        if ("A2".equals(sm)) {
            return A2;
        }
        if ("A4".equals(sm)) {
            return A4;
        }
        // Reached for every unknown name; -1 matches none of the constants 1 to 5, so it can never
        // be mistaken for a real machine.
        return -1;
    }

    /**
     * Structure of the model. It contains state machines names and their relations.
     */
    private ModelStructure modelStructure = new CameraModelStructure();

    /**
     * Machine codes only need to differ from one another and from -1. Their order, with A3 before
     * A2, has no effect on dispatch.
     */
    private static final int A0 = 1;
    private static final int A1 = 2;
    private static final int A3 = 3;
    private static final int A2 = 4;
    private static final int A4 = 5;
    /**
     * One inner processor per machine, each holding only its cached controlled objects. The active
     * state is never stored here; it arrives in the config argument of every call and leaves as
     * the return value.
     */
    private A0EventProcessor _A0 = new A0EventProcessor();
    private A1EventProcessor _A1 = new A1EventProcessor();
    private A3EventProcessor _A3 = new A3EventProcessor();
    private A2EventProcessor _A2 = new A2EventProcessor();
    private A4EventProcessor _A4 = new A4EventProcessor();

    /**
     * Builds an engine with event queueing switched on, so a QueuedHandler is used, and starts it.
     * The exception handler and the debugger are both set up before engine.start. A port of 0 or
     * less skips the debugger, and that includes the -1 main passes when the property is missing.
     */
    public static void run(int debuggerPort, boolean debuggerSuspend)
        throws InterruptedException, EventProcessorException, CommonException, IOException
    {
        // Passing true here means run always uses the queued event manager; only direct callers of
        // createModelEngine can choose StrictHandler.
        ModelEngine engine = createModelEngine(true);
        final Log log = LogFactory.getLog(CameraEventProcessor.class);

        // Every SystemException the event processor reports is logged at fatal level with its
        // chained message and root exception. The handler does not rethrow, so it only records the
        // failure.
        engine.getEventProcessor().addExceptionHandler(new ExceptionHandler() {
            public void handleException(StateMachineContext context, SystemException e) {
                log.fatal(e.getChainedMessage(), e.getRootException());
            }
        });

        if (debuggerPort > 0) {
            // debuggerSuspend is passed through unchanged together with a Java-specific message
            // coder and the engine the debugger attaches to.
            AppDebugger d = new AppDebugger(debuggerPort, debuggerSuspend, new JavaSpecificMessageCoder(), engine);
            d.start();
        }

        engine.start();
    }

    /**
     * Reads two system properties. debugger.port is parsed as an int and falls back to -1 when
     * absent or not a number; for example -Ddebugger.port=abc gives -1, so no debugger starts.
     * debugger.suspend is true only for a value BooleanUtils accepts as true, such as true, on or
     * yes in any case, and a missing property means false.
     */
    public static void main(String[] args) throws Exception {
        int debuggerPort = NumberUtils.stringToInt(System.getProperty("debugger.port"), -1);
        boolean debuggerSuspend = BooleanUtils.toBoolean(System.getProperty("debugger.suspend"));

        run(debuggerPort, debuggerSuspend);
    }

    /**
     * Wires a fresh processor to a fresh ObjectsManager, whose two managers supply the controlled
     * objects and the event providers. useEventQueue picks the event manager: true gives a
     * QueuedHandler and false a StrictHandler. Every call gets its own ObjectsManager, so two
     * engines built this way never share a Camera object or a provider.
     */
    public static ModelEngine createModelEngine(boolean useEventQueue) throws CommonException {
        ObjectsManager objectsManager = new ObjectsManager();

        // The casts to EventManager give both branches of the conditional one common type.
        return ModelEngine.createStandAlone(
            useEventQueue ? (EventManager)new QueuedHandler() : (EventManager)new StrictHandler(),
            new CameraEventProcessor(), objectsManager.getControlledObjectsManager(),
            objectsManager.getEventProvidersManager());
    }

    /**
     * Holds the single instances of the three controlled objects and the three event providers.
     * All six are null until first requested by name. The two inner manager classes read and fill
     * these shared fields, so repeated lookups of one name return the same object.
     */
    public static class ObjectsManager {
        private Camera camera = null;
        private CameraRecord record = null;
        private CameraPlayback playback = null;
        private CameraWindowEventProvider window = null;
        private CameraBodyEventProvider body = null;
        private CameraTimerEventProvider timer = null;

        /**
         * Both managers are inner classes of this object, so they work on the six fields above
         * rather than keeping their own copies.
         */
        private ControlledObjectsManager controlledObjectsManager = new ControlledObjectsManagerImpl();
        private EventProvidersManager eventProvidersManager = new EventProvidersManagerImpl();

        public ControlledObjectsManager getControlledObjectsManager() {
            return controlledObjectsManager;
        }

        public EventProvidersManager getEventProvidersManager() {
            return eventProvidersManager;
        }

        /**
         * init and dispose do nothing. Objects are created on demand by getControlledObject and
         * are not released by this class.
         */
        private class ControlledObjectsManagerImpl implements ControlledObjectsManager {
            public void init(ModelEngine engine) throws CommonException {
            }

            public void dispose() {
            }

            /**
             * Resolves o, o1 and o2 to a Camera, a CameraRecord and a CameraPlayback, creating
             * each on first use. The inner processors cast the result to exactly these classes in
             * their init methods, so each name must keep mapping to the same class.
             * StringUtils.equals treats null as unequal to every name, so a null name ends in the
             * exception below.
             */
            public ControlledObject getControlledObject(String coName) {
                if (StringUtils.equals(coName, "o")) {
                    if (camera == null) {
                        camera = new Camera();
                    }
                    return camera;
                } else if (StringUtils.equals(coName, "o1")) {
                    if (record == null) {
                        record = new CameraRecord();
                    }
                    return record;
                } else if (StringUtils.equals(coName, "o2")) {
                    if (playback == null) {
                        playback = new CameraPlayback();
                    }
                    return playback;
                } else {
                    // An unknown name fails loudly here instead of returning null, so a misspelled
                    // name is caught when the map is first queried.
                    throw new IllegalArgumentException("Controlled object with name [" + coName + "] wasn't found");
                }
            }
        }

        /**
         * Maps p1, p2 and p3 to the window, body and timer providers, creating each lazily, and
         * drives their life cycle through init and dispose.
         */
        private class EventProvidersManagerImpl implements EventProvidersManager {
            private List nonameEventProviders = new ArrayList();

            /**
             * Initializes p1, p2 and p3 in that order with the engine, fetching each through
             * getEventProvider so it is created if needed. An exception from one init propagates
             * at once, so providers after it stay uninitialized.
             */
            public void init(ModelEngine engine) throws CommonException {
                EventProvider ep;
                ep = getEventProvider("p1");
                ep.init(engine);
                ep = getEventProvider("p2");
                ep.init(engine);
                ep = getEventProvider("p3");
                ep.init(engine);
            }

            /**
             * Disposes the three named providers in the same order as init. If init never ran,
             * getEventProvider creates the providers here before disposing them.
             */
            public void dispose() {
                EventProvider ep;
                ep = getEventProvider("p1");
                ep.dispose();
                ep = getEventProvider("p2");
                ep.dispose();
                ep = getEventProvider("p3");
                ep.dispose();

                // After the named providers, each entry of nonameEventProviders is disposed in
                // list order. An exception from any dispose stops the rest.
                Iterator i = nonameEventProviders.iterator();
                while(i.hasNext()) {
                    ep = (EventProvider)i.next();
                    ep.dispose();
                }
            }

            /**
             * Uses the same lazy pattern as getControlledObject: the first request for a name
             * creates the provider and later requests return it. Any other name, null included,
             * throws IllegalArgumentException.
             */
            public EventProvider getEventProvider(String epName) {
                if (StringUtils.equals(epName, "p1")) {
                    if (window == null) {
                        window = new CameraWindowEventProvider();
                    }
                    return window;
                } else if (StringUtils.equals(epName, "p2")) {
                    if (body == null) {
                        body = new CameraBodyEventProvider();
                    }
                    return body;
                } else if (StringUtils.equals(epName, "p3")) {
                    if (timer == null) {
                        timer = new CameraTimerEventProvider();
                    }
                    return timer;
                } else {
                    throw new IllegalArgumentException("Event provider with name [" + epName + "] wasn't found");
                }
            }
        }
    }

    /**
     * Returns structure of the model
     */
    public ModelStructure getModelStructure() {
        // The same CameraModelStructure instance is returned on every call, so its config managers
        // live as long as this processor.
        return modelStructure;
    }

    /**
     * The base class receives the map first. Then each inner processor copies out the controlled
     * objects it uses. This must happen before any event reaches process, because the inner
     * processors call methods on those cached fields with no null check.
     */
    @Override
    public void setControlledObjectsMap(ControlledObjectsMap controlledObjectsMap) {
        super.setControlledObjectsMap(controlledObjectsMap);
        _A0.init(controlledObjectsMap);
        _A1.init(controlledObjectsMap);
        _A3.init(controlledObjectsMap);
        _A2.init(controlledObjectsMap);
        _A4.init(controlledObjectsMap);
    }

    /**
     * Entry point for one event on one machine instance. The machine name in path selects the
     * inner processor, whose returned config becomes the result. For example, path A0 decodes to 1
     * and goes to _A0.process. A name that decodes to -1 throws EventProcessorException inside the
     * try, and the catch below passes it on under the same rule as any other failure.
     */
    protected StateMachineConfig process(Event event, StateMachineContext context,
                                         StateMachinePath path, StateMachineConfig config)
        throws SystemException
    {
        // Decoded once per call; the switch then compares ints instead of repeating string
        // comparisons for each machine.
        int sm = decodeStateMachine(path.getStateMachine());

        try {
            switch (sm) {
                case A0:
                    return _A0.process(event, context, path, config);
                case A1:
                    return _A1.process(event, context, path, config);
                case A3:
                    return _A3.process(event, context, path, config);
                case A2:
                    return _A2.process(event, context, path, config);
                case A4:
                    return _A4.process(event, context, path, config);
                default:
                    throw new EventProcessorException("Unknown state machine [" + path.getStateMachine() + "]");
            }
        } catch(Exception e) {
            // Catching Exception lets the inner processors declare throws Exception while this
            // override still only throws SystemException. An exception already of that type is
            // rethrown unchanged, and any other, including checked ones from controlled objects,
            // is wrapped.
            if (e instanceof SystemException) {
                throw (SystemException)e;
            } else {
                throw new SystemException(e);
            }
        }
    }

    /**
     * Uses the same dispatch and exception rule as process, but takes no event. It only settles
     * the given machine from its current config into a stable state; for a machine in Top this
     * runs its initial transitions and their actions.
     */
    protected StateMachineConfig transiteToStableState(StateMachineContext context,
                                                       StateMachinePath path, StateMachineConfig config)
        throws SystemException
    {
        int sm = decodeStateMachine(path.getStateMachine());

        try {
            switch (sm) {
                case A0:
                    return _A0.transiteToStableState(context, path, config);
                case A1:
                    return _A1.transiteToStableState(context, path, config);
                case A3:
                    return _A3.transiteToStableState(context, path, config);
                case A2:
                    return _A2.transiteToStableState(context, path, config);
                case A4:
                    return _A4.transiteToStableState(context, path, config);
                default:
                    throw new EventProcessorException("Unknown state machine [" + path.getStateMachine() + "]");
            }
        } catch(Exception e) {
            if (e instanceof SystemException) {
                throw (SystemException)e;
            } else {
                throw new SystemException(e);
            }
        }
    }

    /**
     * Describes the hierarchy to the engine: A0 is the root, every machine starts in Top, and A0
     * alone has a final state. As an inner class it can read the enclosing _A processors, but only
     * isFinal does so. Its constructor touches none of them, so it can be built in a field
     * initializer that runs before those fields are assigned.
     */
    private class CameraModelStructure implements ModelStructure {
        /**
         * Keyed by machine name in a raw HashMap, so getConfigManager has to cast on the way out.
         */
        private Map configManagers = new HashMap();

        /**
         * Each machine gets its own DistinguishConfigManager. The keys must be spelled exactly as
         * decodeStateMachine expects.
         */
        private CameraModelStructure() {
            configManagers.put("A0", new DistinguishConfigManager());
            configManagers.put("A1", new DistinguishConfigManager());
            configManagers.put("A3", new DistinguishConfigManager());
            configManagers.put("A2", new DistinguishConfigManager());
            configManagers.put("A4", new DistinguishConfigManager());
        }

        /**
         * Every run starts from this single-element path naming A0. Nested machines are reached
         * through paths that the inner processors extend in executeSubmachines.
         */
        public StateMachinePath getRootPath() throws EventProcessorException {
            return new StateMachinePath("A0");
        }

        /**
         * Returns null for a name that is not one of the five keys, as HashMap.get does. No
         * exception is raised here, unlike getTopConfig and isFinal.
         */
        public StateMachineConfigManager getConfigManager(String stateMachine) throws EventProcessorException {
            return (StateMachineConfigManager)configManagers.get(stateMachine);
        }

        /**
         * Every known machine starts in a config named Top, which each transiteToStableState
         * recognizes and replaces with its real initial state. Unknown names throw.
         */
        public StateMachineConfig getTopConfig(String stateMachine) throws EventProcessorException {
            int sm = decodeStateMachine(stateMachine);

            switch (sm) {
                case A0:
                    return new StateMachineConfig("Top");
                case A1:
                    return new StateMachineConfig("Top");
                case A3:
                    return new StateMachineConfig("Top");
                case A2:
                    return new StateMachineConfig("Top");
                case A4:
                    return new StateMachineConfig("Top");
                default:
                    throw new EventProcessorException("Unknown state machine [" + stateMachine + "]");
            }
        }

        /**
         * Decodes the active state of the named machine and reports whether it is final. Only A0
         * in s2 returns true. For A1 to A4 every state gives false, even one that decodes to -1,
         * while an unknown machine name throws. For example, A0 in Enabled gives false, and A0
         * after the Enabled#s2#e102 transition gives true.
         */
        public boolean isFinal(String stateMachine, StateMachineConfig config) throws EventProcessorException {
            int sm = decodeStateMachine(stateMachine);
            int state;

            switch (sm) {
                case A0:
                    state = _A0.decodeState(config.getActiveState());

                    switch (state) {
                        // s2 is the only case with true; it is the target of the e102 transitions
                        // from Enabled and Preenabled.
                        case A0EventProcessor.s2:
                            return true;
                        default:
                            return false;
                    }
                case A1:
                    state = _A1.decodeState(config.getActiveState());

                    switch (state) {
                        default:
                            return false;
                    }
                case A3:
                    state = _A3.decodeState(config.getActiveState());

                    switch (state) {
                        default:
                            return false;
                    }
                case A2:
                    state = _A2.decodeState(config.getActiveState());

                    switch (state) {
                        default:
                            return false;
                    }
                case A4:
                    state = _A4.decodeState(config.getActiveState());

                    switch (state) {
                        default:
                            return false;
                    }
                default:
                    throw new EventProcessorException("Unknown state machine [" + stateMachine + "]");
            }
        }

    }

    /**
     * Root machine. Enabled acts as superstate of Record and Playback, and Preenabled as
     * superstate of Disabled and Loaded, because those children pass some events up to them via
     * continue. Start and s1 are only passed through on the way into Preenabled and Disabled and
     * are never returned as a config. Record nests A1 and Playback nests A2.
     */
    private class A0EventProcessor {
        /**
         * State codes. decodeState maps the active state name to one of these or to -1, and every
         * switch below works on the code.
         */
        private static final int Top = 1;
        private static final int Enabled = 2;
        private static final int Record = 3;
        private static final int Playback = 4;
        private static final int Preenabled = 5;
        private static final int Disabled = 6;
        private static final int Loaded = 7;
        private static final int s1 = 8;
        private static final int Start = 9;
        private static final int s2 = 10;

        /**
         * Exact, case-sensitive match on the state name. Anything else, null included, gives -1,
         * which lookForTransition and executeSubmachines treat as an error and isFinal treats as
         * not final.
         */
        private int decodeState(String state) {
            if ("Top".equals(state)) {
                return Top;
            }
            if ("Enabled".equals(state)) {
                return Enabled;
            }
            if ("Record".equals(state)) {
                return Record;
            }
            if ("Playback".equals(state)) {
                return Playback;
            }
            if ("Preenabled".equals(state)) {
                return Preenabled;
            }
            if ("Disabled".equals(state)) {
                return Disabled;
            }
            if ("Loaded".equals(state)) {
                return Loaded;
            }
            if ("s1".equals(state)) {
                return s1;
            }
            if ("Start".equals(state)) {
                return Start;
            }
            if ("s2".equals(state)) {
                return s2;
            }
            return -1;
        }

        /**
         * Codes for the six events this machine reacts to. Any other event name decodes to -1 and
         * matches no inner case, so it fires no A0 transition but is still passed to a nested
         * machine by executeSubmachines.
         */
        private static final int e203 = 1;
        private static final int e201 = 2;
        private static final int e103 = 3;
        private static final int e204 = 4;
        private static final int e202 = 5;
        private static final int e102 = 6;

        private int decodeEvent(String event) {
            if ("e203".equals(event)) {
                return e203;
            }
            if ("e201".equals(event)) {
                return e201;
            }
            if ("e103".equals(event)) {
                return e103;
            }
            if ("e204".equals(event)) {
                return e204;
            }
            if ("e202".equals(event)) {
                return e202;
            }
            if ("e102".equals(event)) {
                return e102;
            }
            return -1;
        }

        /**
         * Filled by init from the controlled objects map and null until then. All three are used,
         * because A0's transitions act on the camera, the record and the playback object.
         */
        private Camera camera;
        private CameraRecord record;
        private CameraPlayback playback;

        /**
         * Bit index in calculatedInputActions that records whether camera.x0 has already been
         * evaluated during the current lookForTransition call.
         */
        private static final int _o_x0 = 0;

        /**
         * Casts each object to the class ObjectsManager creates for that name. A map returning
         * another class would fail here with ClassCastException rather than later during an event.
         */
        private void init(ControlledObjectsMap controlledObjectsMap) {
            camera = (Camera)controlledObjectsMap.getControlledObject("o");
            record = (CameraRecord)controlledObjectsMap.getControlledObject("o1");
            playback = (CameraPlayback)controlledObjectsMap.getControlledObject("o2");
        }

        /**
         * Runs three steps in a fixed order. lookForTransition fires at most one transition for
         * the event. transiteToStableState turns a Top or Preenabled result into a leaf state.
         * executeSubmachines passes the same event to the machine nested in the result. For
         * example, Disabled plus e203 yields Preenabled after camera.z011, then Disabled after
         * camera.z001, and no nested machine runs.
         */
        private StateMachineConfig process(Event event, StateMachineContext context,
                                           StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            config = lookForTransition(event, context, path, config);
            config = transiteToStableState(context, path, config);
            executeSubmachines(event, context, path, config);
            return config;
        }

        /**
         * Walks from the active state outward through its superstates, running any nested machine
         * on the way. Record runs A1 and Playback runs A2, then the walk moves to Enabled and
         * stops. Disabled, Loaded and s1 move to Preenabled and stop. The event passed on is the
         * one just handled, so a nested machine receives it even when A0 took no transition.
         */
        private void executeSubmachines(Event event, StateMachineContext context,
                                        StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int state = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (state) {
                    case Enabled:
                        break top;
                    case Record:
                        // The nested run goes through the enclosing processor's inherited process
                        // under a new path built from this one plus state Record and machine A1.
                        // The fire calls bracket it on both sides.
                        fireBeforeSubmachineExecution(context, event, path, "Record", "A1");
                        CameraEventProcessor.this.process(event, context, new StateMachinePath(path, "Record", "A1"));
                        fireAfterSubmachineExecution(context, event, path, "Record", "A1");
                        // Moving to Enabled ends the loop on the next pass, because Enabled nests
                        // no machine and has no further superstate.
                        state = Enabled;
                        break;
                    case Playback:
                        fireBeforeSubmachineExecution(context, event, path, "Playback", "A2");
                        CameraEventProcessor.this.process(event, context, new StateMachinePath(path, "Playback", "A2"));
                        fireAfterSubmachineExecution(context, event, path, "Playback", "A2");
                        state = Enabled;
                        break;
                    case Preenabled:
                        break top;
                    // Disabled nests nothing itself; stepping to its superstate Preenabled, which
                    // also nests nothing, ends the walk.
                    case Disabled:
                        state = Preenabled;
                        break;
                    case Loaded:
                        state = Preenabled;
                        break;
                    case s1:
                        state = Preenabled;
                        break;
                    case Start:
                        break top;
                    case s2:
                        break top;
                    default:
                        // Top, Start and any unknown name end here. Top never reaches this point
                        // after transiteToStableState, because that method always replaces it.
                        throw new EventProcessorException("State with name [" + config.getActiveState() +
                                                          "] is unknown for state machine [A0]");
                }
            }
        }

        /**
         * Resolves configs that cannot stay active. Top enters Start and follows its unconditional
         * transition into Preenabled, then recurses so that Preenabled is resolved too. Preenabled
         * enters s1 and follows s1#Disabled, calling camera.z001, and ends in Disabled. Every
         * other state is already stable and is returned as given. For example, Top yields Disabled
         * after exactly one z001 call.
         */
        private StateMachineConfig transiteToStableState(StateMachineContext context,
                                                         StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int s = decodeState(config.getActiveState());

            top:
            while(true) {
                Event event;
                switch (s) {
                    case Top:
                        // Event.NO_EVENT marks these unconditional transitions, which fire without
                        // an incoming event.
                        fireComeToState(context, path, "Start");
                        event = Event.NO_EVENT;
                        fireTransitionFound(context, path, "Start", event, "Start#Preenabled##true");
                        fireComeToState(context, path, "Preenabled");
                        // Recursing instead of returning Preenabled ensures the caller never
                        // receives a composite state as the settled result.
                        return transiteToStableState(context, path, new StateMachineConfig("Preenabled"));
                    case Preenabled:
                        fireCompositeTargetState(context, path, "Preenabled");
                        fireComeToState(context, path, "s1");
                        event = Event.NO_EVENT;
                        fireTransitionFound(context, path, "s1", event, "s1#Disabled##true");
                        fireComeToState(context, path, "Disabled");
                        // The entry action of Disabled runs after the come-to-state notice, which
                        // is the same order lookForTransition uses for entry actions of targets.
                        fireBeforeOutputActionExecution(context, path, "s1#Disabled##true", "o.z001");
                        camera.z001(context);
                        fireAfterOutputActionExecution(context, path, "s1#Disabled##true", "o.z001");
                        return new StateMachineConfig("Disabled");
                    default:
                        break top;
                }
            }
            return config;
        }

        /**
         * Starts at the active state and, when that state does not handle the event, moves to its
         * superstate via continue. Each handled case fires its transition, runs its actions in
         * order and returns the target config at once. An event no level handles exits through
         * break top and returns config unchanged. States outside the six handled ones, such as
         * Top, Start, s1 or s2, throw.
         */
        private StateMachineConfig lookForTransition(Event event, StateMachineContext context,
                                                     StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            // Holds the result of camera.x0. It is meaningful only after the matching bit in
            // calculatedInputActions is set, and both are fresh on every call.
            boolean o_x0 = false;

            // Records which guard inputs have been computed in this call, so a guard shared by
            // several candidate transitions of one event is evaluated at most once. The size hint
            // of 1 fits the single guard this machine uses.
            BitSet calculatedInputActions = new BitSet(1);

            // Both codes are decoded once. Only s changes in the loop, when a child defers to its
            // superstate; e stays fixed.
            int s = decodeState(config.getActiveState());
            int e = decodeEvent(event.getName());

            top:
            while(true) {
                switch (s) {
                    // Enabled handles e202 and e102 for itself and for Record and Playback, which
                    // arrive here through continue. fireTransitionsOfSuperstate is called before
                    // the superstate's own cases are tried.
                    case Enabled:
                        fireTransitionsOfSuperstate(context, path, "Enabled", event);
                        switch (e) {
                            case e202:
                                fireTransitionCandidate(context, path, "Enabled", event, "Enabled#Disabled#e202#true");
                                fireTransitionFound(context, path, "Enabled", event, "Enabled#Disabled#e202#true");
                                fireComeToState(context, path, "Disabled");
                                fireBeforeOutputActionExecution(context, path, "Enabled#Disabled#e202#true", "o.z001");
                                camera.z001(context);
                                fireAfterOutputActionExecution(context, path, "Enabled#Disabled#e202#true", "o.z001");
                                return new StateMachineConfig("Disabled");
                            case e102:
                                fireTransitionCandidate(context, path, "Enabled", event, "Enabled#s2#e102#true");
                                fireTransitionFound(context, path, "Enabled", event, "Enabled#s2#e102#true");
                                fireComeToState(context, path, "s2");
                                return new StateMachineConfig("s2");
                        }
                        break top;
                    // Record handles e103 and e204 itself and defers e102 and e202 to Enabled.
                    // Other events, e203 among them, leave A0 unchanged, though executeSubmachines
                    // still hands them to A1.
                    case Record:
                        switch (e) {
                            case e103:
                                fireTransitionCandidate(context, path, "Record", event, "Record#Record#e103#true");
                                fireTransitionFound(context, path, "Record", event, "Record#Record#e103#true");
                                fireComeToState(context, path, "Record");
                                // Record#Record on e103 leaves and re-enters Record, so its entry
                                // action record.z100 runs again.
                                fireBeforeOutputActionExecution(context, path, "Record#Record#e103#true", "o1.z100");
                                record.z100(context);
                                fireAfterOutputActionExecution(context, path, "Record#Record#e103#true", "o1.z100");
                                return new StateMachineConfig("Record");
                            case e204:
                                fireTransitionCandidate(context, path, "Record", event, "Record#Playback#e204#true");
                                fireTransitionFound(context, path, "Record", event, "Record#Playback#e204#true");
                                // On e204 the transition action camera.z012 runs before Playback
                                // is entered, and playback.z210 runs after it. The before/after
                                // fire calls wrap each action in that order.
                                fireBeforeOutputActionExecution(context, path, "Record#Playback#e204#true", "o.z012");
                                camera.z012(context);
                                fireAfterOutputActionExecution(context, path, "Record#Playback#e204#true", "o.z012");
                                fireComeToState(context, path, "Playback");
                                fireBeforeOutputActionExecution(context, path, "Record#Playback#e204#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Record#Playback#e204#true", "o2.z210");
                                return new StateMachineConfig("Playback");
                            // e102 and e202 are not handled at this level. Setting s and
                            // continuing retries them as Enabled, which handles both.
                            case e102:
                                s = Enabled;
                                continue;
                            case e202:
                                s = Enabled;
                                continue;
                        }
                        break top;
                    // Playback handles e203 itself: camera.z011 and record.z110 run before Record
                    // is entered, then record.z100 runs on entry. e102 and e202 go up to Enabled.
                    case Playback:
                        switch (e) {
                            case e203:
                                fireTransitionCandidate(context, path, "Playback", event, "Playback#Record#e203#true");
                                fireTransitionFound(context, path, "Playback", event, "Playback#Record#e203#true");
                                fireBeforeOutputActionExecution(context, path, "Playback#Record#e203#true", "o.z011");
                                camera.z011(context);
                                fireAfterOutputActionExecution(context, path, "Playback#Record#e203#true", "o.z011");
                                fireBeforeOutputActionExecution(context, path, "Playback#Record#e203#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Playback#Record#e203#true", "o1.z110");
                                fireComeToState(context, path, "Record");
                                fireBeforeOutputActionExecution(context, path, "Playback#Record#e203#true", "o1.z100");
                                record.z100(context);
                                fireAfterOutputActionExecution(context, path, "Playback#Record#e203#true", "o1.z100");
                                return new StateMachineConfig("Record");
                            case e102:
                                s = Enabled;
                                continue;
                            case e202:
                                s = Enabled;
                                continue;
                        }
                        break top;
                    // Entered here through continue from Disabled or Loaded. e203 and e204 run a
                    // camera action and return Preenabled, which transiteToStableState then
                    // resolves back into Disabled through s1. So from Loaded, e204 ends in
                    // Disabled rather than Loaded. e102 goes to the final state s2.
                    case Preenabled:
                        fireTransitionsOfSuperstate(context, path, "Preenabled", event);
                        switch (e) {
                            case e203:
                                fireTransitionCandidate(context, path, "Preenabled", event, "Preenabled#Preenabled#e203#true");
                                fireTransitionFound(context, path, "Preenabled", event, "Preenabled#Preenabled#e203#true");
                                fireBeforeOutputActionExecution(context, path, "Preenabled#Preenabled#e203#true", "o.z011");
                                camera.z011(context);
                                fireAfterOutputActionExecution(context, path, "Preenabled#Preenabled#e203#true", "o.z011");
                                fireComeToState(context, path, "Preenabled");
                                return new StateMachineConfig("Preenabled");
                            case e204:
                                fireTransitionCandidate(context, path, "Preenabled", event, "Preenabled#Preenabled#e204#true");
                                fireTransitionFound(context, path, "Preenabled", event, "Preenabled#Preenabled#e204#true");
                                fireBeforeOutputActionExecution(context, path, "Preenabled#Preenabled#e204#true", "o.z012");
                                camera.z012(context);
                                fireAfterOutputActionExecution(context, path, "Preenabled#Preenabled#e204#true", "o.z012");
                                fireComeToState(context, path, "Preenabled");
                                return new StateMachineConfig("Preenabled");
                            case e102:
                                fireTransitionCandidate(context, path, "Preenabled", event, "Preenabled#s2#e102#true");
                                fireTransitionFound(context, path, "Preenabled", event, "Preenabled#s2#e102#true");
                                fireComeToState(context, path, "s2");
                                return new StateMachineConfig("s2");
                        }
                        break top;
                    // Disabled handles only e202, moving to Loaded with camera.z002 as its entry
                    // action. e203, e204 and e102 go up to Preenabled.
                    case Disabled:
                        switch (e) {
                            case e203:
                                s = Preenabled;
                                continue;
                            case e204:
                                s = Preenabled;
                                continue;
                            case e202:
                                fireTransitionCandidate(context, path, "Disabled", event, "Disabled#Loaded#e202#true");
                                fireTransitionFound(context, path, "Disabled", event, "Disabled#Loaded#e202#true");
                                fireComeToState(context, path, "Loaded");
                                fireBeforeOutputActionExecution(context, path, "Disabled#Loaded#e202#true", "o.z002");
                                camera.z002(context);
                                fireAfterOutputActionExecution(context, path, "Disabled#Loaded#e202#true", "o.z002");
                                return new StateMachineConfig("Loaded");
                            case e102:
                                s = Preenabled;
                                continue;
                        }
                        break top;
                    // Loaded has a guarded pair of transitions on e201. camera.x0 is evaluated
                    // once: true picks Record and false picks Playback. e203, e204 and e102 go up
                    // to Preenabled.
                    case Loaded:
                        switch (e) {
                            case e203:
                                s = Preenabled;
                                continue;
                            case e204:
                                s = Preenabled;
                                continue;
                            case e201:
                                fireTransitionCandidate(context, path, "Loaded", event, "Loaded#Record#e201#o.x0");
                                // isInputActionCalculated returns false the first time for this
                                // bit and sets it, so x0 runs here once per call. A later check of
                                // the same bit would reuse o_x0.
                                if (!isInputActionCalculated(calculatedInputActions, _o_x0)) {
                                    fireBeforeInputActionExecution(context, path, "Loaded#Record#e201#o.x0", "o.x0");
                                    o_x0 = camera.x0(context);
                                    fireAfterInputActionExecution(context, path, "Loaded#Record#e201#o.x0", "o.x0", new Boolean(o_x0));
                                }
                                if (o_x0) {
                                    // On a true guard, record.z110 runs as the transition action
                                    // before Record is entered, then record.z100 runs on entry,
                                    // the same pair Playback#Record#e203 ends with.
                                    fireTransitionFound(context, path, "Loaded", event, "Loaded#Record#e201#o.x0");
                                    fireBeforeOutputActionExecution(context, path, "Loaded#Record#e201#o.x0", "o1.z110");
                                    record.z110(context);
                                    fireAfterOutputActionExecution(context, path, "Loaded#Record#e201#o.x0", "o1.z110");
                                    fireComeToState(context, path, "Record");
                                    fireBeforeOutputActionExecution(context, path, "Loaded#Record#e201#o.x0", "o1.z100");
                                    record.z100(context);
                                    fireAfterOutputActionExecution(context, path, "Loaded#Record#e201#o.x0", "o1.z100");
                                    return new StateMachineConfig("Record");
                                } else {
                                    // The second candidate is reported before its guard !o.x0 is
                                    // tested. On this branch o_x0 is false, so Playback is entered
                                    // with playback.z210 on entry.
                                    fireTransitionCandidate(context, path, "Loaded", event, "Loaded#Playback#e201#!o.x0");
                                    if (!o_x0) {
                                        fireTransitionFound(context, path, "Loaded", event, "Loaded#Playback#e201#!o.x0");
                                        fireComeToState(context, path, "Playback");
                                        fireBeforeOutputActionExecution(context, path, "Loaded#Playback#e201#!o.x0", "o2.z210");
                                        playback.z210(context);
                                        fireAfterOutputActionExecution(context, path, "Loaded#Playback#e201#!o.x0", "o2.z210");
                                        return new StateMachineConfig("Playback");
                                    }
                                }
                                break top;
                            case e102:
                                s = Preenabled;
                                continue;
                        }
                        break top;
                    // Top, Start, s1, s2 and names that decode to -1 all land here.
                    default:
                        throw new EventProcessorException("Incorrect stable state [" + config.getActiveState() +
                                                          "] in state machine [A0]");
                }
            }
            // Reached only through break top, meaning neither the active state nor the superstate
            // it passed the event to, if any, handled the event.
            return config;
        }
    }

    /**
     * Machine nested in A0's Record state, calling only the o1 controlled object. Viewfinder is
     * its hub, and most transitions end there with record.z110 as entry action. Record_menu nests
     * A3. Two guards steer branches: record.x0 on e210 in Viewfinder and record.x1 on e301 in
     * Shooting.
     */
    private class A1EventProcessor {
        private static final int Top = 1;
        private static final int Info = 2;
        private static final int Viewfinder = 3;
        private static final int Shooting = 4;
        private static final int s1 = 5;
        private static final int Waiting = 6;
        private static final int Record_menu = 7;

        /**
         * Uses the same exact-match rule as A0; any other name gives -1.
         */
        private int decodeState(String state) {
            if ("Top".equals(state)) {
                return Top;
            }
            if ("Info".equals(state)) {
                return Info;
            }
            if ("Viewfinder".equals(state)) {
                return Viewfinder;
            }
            if ("Shooting".equals(state)) {
                return Shooting;
            }
            if ("s1".equals(state)) {
                return s1;
            }
            if ("Waiting".equals(state)) {
                return Waiting;
            }
            if ("Record_menu".equals(state)) {
                return Record_menu;
            }
            return -1;
        }

        /**
         * Eleven event codes. An event outside them decodes to -1 and matches no case.
         */
        private static final int e203 = 1;
        private static final int e201 = 2;
        private static final int e210 = 3;
        private static final int e232 = 4;
        private static final int e222 = 5;
        private static final int e212 = 6;
        private static final int e301 = 7;
        private static final int e231 = 8;
        private static final int e302 = 9;
        private static final int e211 = 10;
        private static final int e221 = 11;

        private int decodeEvent(String event) {
            if ("e203".equals(event)) {
                return e203;
            }
            if ("e201".equals(event)) {
                return e201;
            }
            if ("e210".equals(event)) {
                return e210;
            }
            if ("e232".equals(event)) {
                return e232;
            }
            if ("e222".equals(event)) {
                return e222;
            }
            if ("e212".equals(event)) {
                return e212;
            }
            if ("e301".equals(event)) {
                return e301;
            }
            if ("e231".equals(event)) {
                return e231;
            }
            if ("e302".equals(event)) {
                return e302;
            }
            if ("e211".equals(event)) {
                return e211;
            }
            if ("e221".equals(event)) {
                return e221;
            }
            return -1;
        }

        /**
         * The only controlled object this machine calls, set by init and null before it.
         */
        private CameraRecord record;

        /**
         * Bit indexes in calculatedInputActions for the guards record.x1 and record.x0.
         */
        private static final int _o1_x1 = 0;
        private static final int _o1_x0 = 1;

        private void init(ControlledObjectsMap controlledObjectsMap) {
            record = (CameraRecord)controlledObjectsMap.getControlledObject("o1");
        }

        /**
         * Uses the same three-step order as A0.process. The only nested machine here is A3 under
         * Record_menu.
         */
        private StateMachineConfig process(Event event, StateMachineContext context,
                                           StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            config = lookForTransition(event, context, path, config);
            config = transiteToStableState(context, path, config);
            executeSubmachines(event, context, path, config);
            return config;
        }

        /**
         * Every state is a leaf with no superstate, so the walk ends after one step. Only
         * Record_menu passes the event on, to A3 under a path extended with Record_menu and A3.
         */
        private void executeSubmachines(Event event, StateMachineContext context,
                                        StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int state = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (state) {
                    case Info:
                        break top;
                    case Viewfinder:
                        break top;
                    case Shooting:
                        break top;
                    case s1:
                        break top;
                    case Waiting:
                        break top;
                    case Record_menu:
                        fireBeforeSubmachineExecution(context, event, path, "Record_menu", "A3");
                        CameraEventProcessor.this.process(event, context, new StateMachinePath(path, "Record_menu", "A3"));
                        fireAfterSubmachineExecution(context, event, path, "Record_menu", "A3");
                        break top;
                    default:
                        throw new EventProcessorException("State with name [" + config.getActiveState() +
                                                          "] is unknown for state machine [A1]");
                }
            }
        }

        /**
         * From Top, enters s1 and follows its unconditional transition to Viewfinder, running
         * record.z110 on entry. Any other config is returned unchanged.
         */
        private StateMachineConfig transiteToStableState(StateMachineContext context,
                                                         StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int s = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (s) {
                    case Top:
                        {
                            fireComeToState(context, path, "s1");
                            Event event = Event.NO_EVENT;
                            fireTransitionFound(context, path, "s1", event, "s1#Viewfinder##true");
                            fireComeToState(context, path, "Viewfinder");
                            fireBeforeOutputActionExecution(context, path, "s1#Viewfinder##true", "o1.z110");
                            record.z110(context);
                            fireAfterOutputActionExecution(context, path, "s1#Viewfinder##true", "o1.z110");
                            return new StateMachineConfig("Viewfinder");
                        }
                    default:
                        break top;
                }
            }
            return config;
        }

        /**
         * Runs the same search as A0's but flat: no state defers to a superstate, so each case
         * either returns a new config or breaks out with the old one. Both guard results are
         * cached per call, although any single event tests at most one of them.
         */
        private StateMachineConfig lookForTransition(Event event, StateMachineContext context,
                                                     StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            // Guard results for record.x1 and record.x0, valid only after their bits are set in
            // this call.
            boolean o1_x1 = false;

            boolean o1_x0 = false;

            // The size hint of 2 covers the two guard bits, _o1_x1 at 0 and _o1_x0 at 1.
            BitSet calculatedInputActions = new BitSet(2);

            int s = decodeState(config.getActiveState());
            int e = decodeEvent(event.getName());

            top:
            while(true) {
                switch (s) {
                    // e203, e201 and e211 all return to Viewfinder with record.z110 on entry.
                    // Since e211 from Viewfinder leads here, repeated e211 events toggle between
                    // Info and Viewfinder.
                    case Info:
                        switch (e) {
                            case e203:
                                fireTransitionCandidate(context, path, "Info", event, "Info#Viewfinder#e203#true");
                                fireTransitionFound(context, path, "Info", event, "Info#Viewfinder#e203#true");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Info#Viewfinder#e203#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Info#Viewfinder#e203#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            case e201:
                                fireTransitionCandidate(context, path, "Info", event, "Info#Viewfinder#e201#true");
                                fireTransitionFound(context, path, "Info", event, "Info#Viewfinder#e201#true");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Info#Viewfinder#e201#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Info#Viewfinder#e201#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            case e211:
                                fireTransitionCandidate(context, path, "Info", event, "Info#Viewfinder#e211#true");
                                fireTransitionFound(context, path, "Info", event, "Info#Viewfinder#e211#true");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Info#Viewfinder#e211#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Info#Viewfinder#e211#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                        }
                        break top;
                    case Viewfinder:
                        switch (e) {
                            // e210 is guarded by record.x0. False goes to Shooting with entry
                            // actions record.z131 then record.z120. True goes to Waiting with
                            // record.z132. For example, x0 returning true leaves A1 in Waiting
                            // until an e302 arrives.
                            case e210:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Shooting#e210#!o1.x0");
                                if (!isInputActionCalculated(calculatedInputActions, _o1_x0)) {
                                    fireBeforeInputActionExecution(context, path, "Viewfinder#Shooting#e210#!o1.x0", "o1.x0");
                                    o1_x0 = record.x0(context);
                                    fireAfterInputActionExecution(context, path, "Viewfinder#Shooting#e210#!o1.x0", "o1.x0", new Boolean(o1_x0));
                                }
                                if (!o1_x0) {
                                    fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Shooting#e210#!o1.x0");
                                    fireComeToState(context, path, "Shooting");
                                    fireBeforeOutputActionExecution(context, path, "Viewfinder#Shooting#e210#!o1.x0", "o1.z131");
                                    record.z131(context);
                                    fireAfterOutputActionExecution(context, path, "Viewfinder#Shooting#e210#!o1.x0", "o1.z131");
                                    fireBeforeOutputActionExecution(context, path, "Viewfinder#Shooting#e210#!o1.x0", "o1.z120");
                                    record.z120(context);
                                    fireAfterOutputActionExecution(context, path, "Viewfinder#Shooting#e210#!o1.x0", "o1.z120");
                                    return new StateMachineConfig("Shooting");
                                } else {
                                    fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Waiting#e210#o1.x0");
                                    if (o1_x0) {
                                        fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Waiting#e210#o1.x0");
                                        fireComeToState(context, path, "Waiting");
                                        fireBeforeOutputActionExecution(context, path, "Viewfinder#Waiting#e210#o1.x0", "o1.z132");
                                        record.z132(context);
                                        fireAfterOutputActionExecution(context, path, "Viewfinder#Waiting#e210#o1.x0", "o1.z132");
                                        return new StateMachineConfig("Waiting");
                                    }
                                }
                                break top;
                            case e211:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Info#e211#true");
                                fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Info#e211#true");
                                fireComeToState(context, path, "Info");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Info#e211#true", "o1.z170");
                                record.z170(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Info#e211#true", "o1.z170");
                                return new StateMachineConfig("Info");
                            // The self-transitions on e222, e232, e231 and e221 each run their own
                            // record action first and then re-enter Viewfinder, so record.z110
                            // runs again after it.
                            case e222:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e222#true");
                                fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e222#true");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e222#true", "o1.z112");
                                record.z112(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e222#true", "o1.z112");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e222#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e222#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            // e212 opens Record_menu with record.z140 on entry.
                            // executeSubmachines, run right after this returns, hands the same
                            // e212 to A3 under the new path.
                            case e212:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Record_menu#e212#true");
                                fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Record_menu#e212#true");
                                fireComeToState(context, path, "Record_menu");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Record_menu#e212#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Record_menu#e212#true", "o1.z140");
                                return new StateMachineConfig("Record_menu");
                            case e232:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e232#true");
                                fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e232#true");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e232#true", "o1.z114");
                                record.z114(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e232#true", "o1.z114");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e232#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e232#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            case e231:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e231#true");
                                fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e231#true");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e231#true", "o1.z113");
                                record.z113(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e231#true", "o1.z113");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e231#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e231#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            case e221:
                                fireTransitionCandidate(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e221#true");
                                fireTransitionFound(context, path, "Viewfinder", event, "Viewfinder#Viewfinder#e221#true");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e221#true", "o1.z111");
                                record.z111(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e221#true", "o1.z111");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Viewfinder#Viewfinder#e221#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Viewfinder#Viewfinder#e221#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                        }
                        break top;
                    case Shooting:
                        switch (e) {
                            // Shooting reacts only to e301, guarded by record.x1. True returns to
                            // Viewfinder with record.z110. False re-enters Shooting and repeats
                            // record.z131 and record.z120, so a false x1 on each e301 keeps A1 in
                            // Shooting.
                            case e301:
                                fireTransitionCandidate(context, path, "Shooting", event, "Shooting#Viewfinder#e301#o1.x1");
                                if (!isInputActionCalculated(calculatedInputActions, _o1_x1)) {
                                    fireBeforeInputActionExecution(context, path, "Shooting#Viewfinder#e301#o1.x1", "o1.x1");
                                    o1_x1 = record.x1(context);
                                    fireAfterInputActionExecution(context, path, "Shooting#Viewfinder#e301#o1.x1", "o1.x1", new Boolean(o1_x1));
                                }
                                if (o1_x1) {
                                    fireTransitionFound(context, path, "Shooting", event, "Shooting#Viewfinder#e301#o1.x1");
                                    fireComeToState(context, path, "Viewfinder");
                                    fireBeforeOutputActionExecution(context, path, "Shooting#Viewfinder#e301#o1.x1", "o1.z110");
                                    record.z110(context);
                                    fireAfterOutputActionExecution(context, path, "Shooting#Viewfinder#e301#o1.x1", "o1.z110");
                                    return new StateMachineConfig("Viewfinder");
                                } else {
                                    // As in A0, the negated candidate is reported first and then
                                    // tested. o1_x1 is false on this branch, so the
                                    // self-transition fires.
                                    fireTransitionCandidate(context, path, "Shooting", event, "Shooting#Shooting#e301#!o1.x1");
                                    if (!o1_x1) {
                                        fireTransitionFound(context, path, "Shooting", event, "Shooting#Shooting#e301#!o1.x1");
                                        fireComeToState(context, path, "Shooting");
                                        fireBeforeOutputActionExecution(context, path, "Shooting#Shooting#e301#!o1.x1", "o1.z131");
                                        record.z131(context);
                                        fireAfterOutputActionExecution(context, path, "Shooting#Shooting#e301#!o1.x1", "o1.z131");
                                        fireBeforeOutputActionExecution(context, path, "Shooting#Shooting#e301#!o1.x1", "o1.z120");
                                        record.z120(context);
                                        fireAfterOutputActionExecution(context, path, "Shooting#Shooting#e301#!o1.x1", "o1.z120");
                                        return new StateMachineConfig("Shooting");
                                    }
                                }
                                break top;
                        }
                        break top;
                    case Waiting:
                        switch (e) {
                            // Waiting leaves only on e302, entering Shooting with the same two
                            // entry actions as the e210 path.
                            case e302:
                                fireTransitionCandidate(context, path, "Waiting", event, "Waiting#Shooting#e302#true");
                                fireTransitionFound(context, path, "Waiting", event, "Waiting#Shooting#e302#true");
                                fireComeToState(context, path, "Shooting");
                                fireBeforeOutputActionExecution(context, path, "Waiting#Shooting#e302#true", "o1.z131");
                                record.z131(context);
                                fireAfterOutputActionExecution(context, path, "Waiting#Shooting#e302#true", "o1.z131");
                                fireBeforeOutputActionExecution(context, path, "Waiting#Shooting#e302#true", "o1.z120");
                                record.z120(context);
                                fireAfterOutputActionExecution(context, path, "Waiting#Shooting#e302#true", "o1.z120");
                                return new StateMachineConfig("Shooting");
                        }
                        break top;
                    // e203, e212 and e201 all close the menu back to Viewfinder, after which A3 is
                    // not run for that event. Any other event leaves A1 here, and
                    // executeSubmachines passes it to A3.
                    case Record_menu:
                        switch (e) {
                            case e203:
                                fireTransitionCandidate(context, path, "Record_menu", event, "Record_menu#Viewfinder#e203#true");
                                fireTransitionFound(context, path, "Record_menu", event, "Record_menu#Viewfinder#e203#true");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Record_menu#Viewfinder#e203#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Record_menu#Viewfinder#e203#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            case e212:
                                fireTransitionCandidate(context, path, "Record_menu", event, "Record_menu#Viewfinder#e212#true");
                                fireTransitionFound(context, path, "Record_menu", event, "Record_menu#Viewfinder#e212#true");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Record_menu#Viewfinder#e212#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Record_menu#Viewfinder#e212#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                            case e201:
                                fireTransitionCandidate(context, path, "Record_menu", event, "Record_menu#Viewfinder#e201#true");
                                fireTransitionFound(context, path, "Record_menu", event, "Record_menu#Viewfinder#e201#true");
                                fireComeToState(context, path, "Viewfinder");
                                fireBeforeOutputActionExecution(context, path, "Record_menu#Viewfinder#e201#true", "o1.z110");
                                record.z110(context);
                                fireAfterOutputActionExecution(context, path, "Record_menu#Viewfinder#e201#true", "o1.z110");
                                return new StateMachineConfig("Viewfinder");
                        }
                        break top;
                    // Top, s1 and unknown names throw, since only settled states may receive
                    // events.
                    default:
                        throw new EventProcessorException("Incorrect stable state [" + config.getActiveState() +
                                                          "] in state machine [A1]");
                }
            }
            return config;
        }
    }

    /**
     * Machine nested in A1's Record_menu, calling only the o1 controlled object. It moves between
     * Record_parameter and Specifying_of_record_parameter with no guards, no nested machines and
     * no final state.
     */
    private class A3EventProcessor {
        private static final int Top = 1;
        private static final int Record_parameter = 2;
        private static final int Specifying_of_record_parameter = 3;
        private static final int s3 = 4;

        /**
         * Exact-match decode; -1 for any name other than these four.
         */
        private int decodeState(String state) {
            if ("Top".equals(state)) {
                return Top;
            }
            if ("Record_parameter".equals(state)) {
                return Record_parameter;
            }
            if ("Specifying_of_record_parameter".equals(state)) {
                return Specifying_of_record_parameter;
            }
            if ("s3".equals(state)) {
                return s3;
            }
            return -1;
        }

        /**
         * Seven event codes. Some names, such as e203 and e212, are also decoded by A1, and each
         * machine decodes independently: when A1 enters Record_menu on e212, that same e212 is
         * then handed to A3.
         */
        private static final int e203 = 1;
        private static final int e250 = 2;
        private static final int e280 = 3;
        private static final int e260 = 4;
        private static final int e212 = 5;
        private static final int e270 = 6;
        private static final int e240 = 7;

        private int decodeEvent(String event) {
            if ("e203".equals(event)) {
                return e203;
            }
            if ("e250".equals(event)) {
                return e250;
            }
            if ("e280".equals(event)) {
                return e280;
            }
            if ("e260".equals(event)) {
                return e260;
            }
            if ("e212".equals(event)) {
                return e212;
            }
            if ("e270".equals(event)) {
                return e270;
            }
            if ("e240".equals(event)) {
                return e240;
            }
            return -1;
        }

        /**
         * Set by init; the only object A3 calls.
         */
        private CameraRecord record;

        private void init(ControlledObjectsMap controlledObjectsMap) {
            record = (CameraRecord)controlledObjectsMap.getControlledObject("o1");
        }

        /**
         * Same three steps as the other machines; the last one only validates the state, since A3
         * nests nothing.
         */
        private StateMachineConfig process(Event event, StateMachineContext context,
                                           StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            config = lookForTransition(event, context, path, config);
            config = transiteToStableState(context, path, config);
            executeSubmachines(event, context, path, config);
            return config;
        }

        /**
         * No state nests a machine, so this only checks that the active state is one of the three
         * non-Top states. Anything else, Top included, throws.
         */
        private void executeSubmachines(Event event, StateMachineContext context,
                                        StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int state = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (state) {
                    case Record_parameter:
                        break top;
                    case Specifying_of_record_parameter:
                        break top;
                    case s3:
                        break top;
                    default:
                        throw new EventProcessorException("State with name [" + config.getActiveState() +
                                                          "] is unknown for state machine [A3]");
                }
            }
        }

        /**
         * From Top, enters s3 and goes straight to Record_parameter with record.z140 on entry. Any
         * other config is already stable.
         */
        private StateMachineConfig transiteToStableState(StateMachineContext context,
                                                         StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int s = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (s) {
                    case Top:
                        {
                            fireComeToState(context, path, "s3");
                            Event event = Event.NO_EVENT;
                            fireTransitionFound(context, path, "s3", event, "s3#Record_parameter##true");
                            fireComeToState(context, path, "Record_parameter");
                            fireBeforeOutputActionExecution(context, path, "s3#Record_parameter##true", "o1.z140");
                            record.z140(context);
                            fireAfterOutputActionExecution(context, path, "s3#Record_parameter##true", "o1.z140");
                            return new StateMachineConfig("Record_parameter");
                        }
                    default:
                        break top;
                }
            }
            return config;
        }

        /**
         * Flat search over two states. Record_parameter handles e280 and e270 as self-transitions
         * and e260 as the move to Specifying_of_record_parameter. Every transition into
         * Record_parameter ends with record.z140, and every one into
         * Specifying_of_record_parameter ends with record.z152 as entry action.
         */
        private StateMachineConfig lookForTransition(Event event, StateMachineContext context,
                                                     StateMachinePath path, StateMachineConfig config)
            throws Exception
        {

            BitSet calculatedInputActions = new BitSet(0);

            int s = decodeState(config.getActiveState());
            int e = decodeEvent(event.getName());

            top:
            while(true) {
                switch (s) {
                    case Record_parameter:
                        switch (e) {
                            // The transition action record.z142 runs before the state is
                            // re-entered, then the entry action record.z140 runs.
                            case e280:
                                fireTransitionCandidate(context, path, "Record_parameter", event, "Record_parameter#Record_parameter#e280#true");
                                fireTransitionFound(context, path, "Record_parameter", event, "Record_parameter#Record_parameter#e280#true");
                                fireBeforeOutputActionExecution(context, path, "Record_parameter#Record_parameter#e280#true", "o1.z142");
                                record.z142(context);
                                fireAfterOutputActionExecution(context, path, "Record_parameter#Record_parameter#e280#true", "o1.z142");
                                fireComeToState(context, path, "Record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Record_parameter#Record_parameter#e280#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Record_parameter#Record_parameter#e280#true", "o1.z140");
                                return new StateMachineConfig("Record_parameter");
                            // record.z151 runs while leaving Record_parameter, and record.z152
                            // runs once Specifying_of_record_parameter is entered.
                            case e260:
                                fireTransitionCandidate(context, path, "Record_parameter", event, "Record_parameter#Specifying_of_record_parameter#e260#true");
                                fireTransitionFound(context, path, "Record_parameter", event, "Record_parameter#Specifying_of_record_parameter#e260#true");
                                fireBeforeOutputActionExecution(context, path, "Record_parameter#Specifying_of_record_parameter#e260#true", "o1.z151");
                                record.z151(context);
                                fireAfterOutputActionExecution(context, path, "Record_parameter#Specifying_of_record_parameter#e260#true", "o1.z151");
                                fireComeToState(context, path, "Specifying_of_record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Record_parameter#Specifying_of_record_parameter#e260#true", "o1.z152");
                                record.z152(context);
                                fireAfterOutputActionExecution(context, path, "Record_parameter#Specifying_of_record_parameter#e260#true", "o1.z152");
                                return new StateMachineConfig("Specifying_of_record_parameter");
                            case e270:
                                fireTransitionCandidate(context, path, "Record_parameter", event, "Record_parameter#Record_parameter#e270#true");
                                fireTransitionFound(context, path, "Record_parameter", event, "Record_parameter#Record_parameter#e270#true");
                                fireBeforeOutputActionExecution(context, path, "Record_parameter#Record_parameter#e270#true", "o1.z141");
                                record.z141(context);
                                fireAfterOutputActionExecution(context, path, "Record_parameter#Record_parameter#e270#true", "o1.z141");
                                fireComeToState(context, path, "Record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Record_parameter#Record_parameter#e270#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Record_parameter#Record_parameter#e270#true", "o1.z140");
                                return new StateMachineConfig("Record_parameter");
                        }
                        break top;
                    // Four events lead back to Record_parameter: e203, e250 and e212 with only the
                    // entry action, and e240 with record.z160 first. e270 and e280 stay, running
                    // record.z153 or record.z154 before re-entry.
                    case Specifying_of_record_parameter:
                        switch (e) {
                            case e203:
                                fireTransitionCandidate(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e203#true");
                                fireTransitionFound(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e203#true");
                                fireComeToState(context, path, "Record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e203#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e203#true", "o1.z140");
                                return new StateMachineConfig("Record_parameter");
                            case e270:
                                fireTransitionCandidate(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Specifying_of_record_parameter#e270#true");
                                fireTransitionFound(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Specifying_of_record_parameter#e270#true");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e270#true", "o1.z153");
                                record.z153(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e270#true", "o1.z153");
                                fireComeToState(context, path, "Specifying_of_record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e270#true", "o1.z152");
                                record.z152(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e270#true", "o1.z152");
                                return new StateMachineConfig("Specifying_of_record_parameter");
                            case e250:
                                fireTransitionCandidate(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e250#true");
                                fireTransitionFound(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e250#true");
                                fireComeToState(context, path, "Record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e250#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e250#true", "o1.z140");
                                return new StateMachineConfig("Record_parameter");
                            case e212:
                                fireTransitionCandidate(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e212#true");
                                fireTransitionFound(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e212#true");
                                fireComeToState(context, path, "Record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e212#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e212#true", "o1.z140");
                                return new StateMachineConfig("Record_parameter");
                            case e240:
                                fireTransitionCandidate(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e240#true");
                                fireTransitionFound(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Record_parameter#e240#true");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e240#true", "o1.z160");
                                record.z160(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e240#true", "o1.z160");
                                fireComeToState(context, path, "Record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e240#true", "o1.z140");
                                record.z140(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Record_parameter#e240#true", "o1.z140");
                                return new StateMachineConfig("Record_parameter");
                            case e280:
                                fireTransitionCandidate(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Specifying_of_record_parameter#e280#true");
                                fireTransitionFound(context, path, "Specifying_of_record_parameter", event, "Specifying_of_record_parameter#Specifying_of_record_parameter#e280#true");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e280#true", "o1.z154");
                                record.z154(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e280#true", "o1.z154");
                                fireComeToState(context, path, "Specifying_of_record_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e280#true", "o1.z152");
                                record.z152(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_record_parameter#Specifying_of_record_parameter#e280#true", "o1.z152");
                                return new StateMachineConfig("Specifying_of_record_parameter");
                        }
                        break top;
                    // Top, s3 and unknown names throw here.
                    default:
                        throw new EventProcessorException("Incorrect stable state [" + config.getActiveState() +
                                                          "] in state machine [A3]");
                }
            }
            return config;
        }
    }

    /**
     * Machine nested in A0's Playback state, calling only the o2 controlled object.
     * Playback_itself acts as superstate of Single_frame and Thumbnails and handles e212 for both,
     * opening Playback_menu, which nests A4. Its one guard is playback.x0.
     */
    private class A2EventProcessor {
        private static final int Top = 1;
        private static final int Playback_itself = 2;
        private static final int Single_frame = 3;
        private static final int Thumbnails = 4;
        private static final int Playback_menu = 5;
        private static final int s1 = 6;

        /**
         * Exact-match decode; -1 for any name other than these six.
         */
        private int decodeState(String state) {
            if ("Top".equals(state)) {
                return Top;
            }
            if ("Playback_itself".equals(state)) {
                return Playback_itself;
            }
            if ("Single_frame".equals(state)) {
                return Single_frame;
            }
            if ("Thumbnails".equals(state)) {
                return Thumbnails;
            }
            if ("Playback_menu".equals(state)) {
                return Playback_menu;
            }
            if ("s1".equals(state)) {
                return s1;
            }
            return -1;
        }

        /**
         * Ten event codes; unknown names decode to -1 and match no case.
         */
        private static final int e201 = 1;
        private static final int e280 = 2;
        private static final int e260 = 3;
        private static final int e250 = 4;
        private static final int e230 = 5;
        private static final int e212 = 6;
        private static final int e204 = 7;
        private static final int e270 = 8;
        private static final int e240 = 9;
        private static final int e220 = 10;

        private int decodeEvent(String event) {
            if ("e201".equals(event)) {
                return e201;
            }
            if ("e280".equals(event)) {
                return e280;
            }
            if ("e260".equals(event)) {
                return e260;
            }
            if ("e250".equals(event)) {
                return e250;
            }
            if ("e230".equals(event)) {
                return e230;
            }
            if ("e212".equals(event)) {
                return e212;
            }
            if ("e204".equals(event)) {
                return e204;
            }
            if ("e270".equals(event)) {
                return e270;
            }
            if ("e240".equals(event)) {
                return e240;
            }
            if ("e220".equals(event)) {
                return e220;
            }
            return -1;
        }

        private CameraPlayback playback;

        /**
         * Bit index for playback.x0 in calculatedInputActions.
         */
        private static final int _o2_x0 = 0;

        private void init(ControlledObjectsMap controlledObjectsMap) {
            playback = (CameraPlayback)controlledObjectsMap.getControlledObject("o2");
        }

        /**
         * Same three-step order as the other machines; A4 runs only when the result is
         * Playback_menu.
         */
        private StateMachineConfig process(Event event, StateMachineContext context,
                                           StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            config = lookForTransition(event, context, path, config);
            config = transiteToStableState(context, path, config);
            executeSubmachines(event, context, path, config);
            return config;
        }

        /**
         * Single_frame and Thumbnails step up to Playback_itself, which nests nothing, and stop.
         * Playback_menu runs A4 under a path extended with Playback_menu and A4. For example, with
         * Thumbnails active the loop runs twice and calls no nested machine.
         */
        private void executeSubmachines(Event event, StateMachineContext context,
                                        StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int state = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (state) {
                    case Playback_itself:
                        break top;
                    case Single_frame:
                        state = Playback_itself;
                        break;
                    case Thumbnails:
                        state = Playback_itself;
                        break;
                    case Playback_menu:
                        fireBeforeSubmachineExecution(context, event, path, "Playback_menu", "A4");
                        CameraEventProcessor.this.process(event, context, new StateMachinePath(path, "Playback_menu", "A4"));
                        fireAfterSubmachineExecution(context, event, path, "Playback_menu", "A4");
                        break top;
                    case s1:
                        break top;
                    default:
                        throw new EventProcessorException("State with name [" + config.getActiveState() +
                                                          "] is unknown for state machine [A2]");
                }
            }
        }

        /**
         * From Top, enters s1 and goes to Single_frame with playback.z210 on entry.
         * lookForTransition never returns Playback_itself, so it needs no resolution here.
         */
        private StateMachineConfig transiteToStableState(StateMachineContext context,
                                                         StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int s = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (s) {
                    case Top:
                        {
                            fireComeToState(context, path, "s1");
                            Event event = Event.NO_EVENT;
                            fireTransitionFound(context, path, "s1", event, "s1#Single_frame##true");
                            fireComeToState(context, path, "Single_frame");
                            fireBeforeOutputActionExecution(context, path, "s1#Single_frame##true", "o2.z210");
                            playback.z210(context);
                            fireAfterOutputActionExecution(context, path, "s1#Single_frame##true", "o2.z210");
                            return new StateMachineConfig("Single_frame");
                        }
                    default:
                        break top;
                }
            }
            return config;
        }

        /**
         * Single_frame and Thumbnails handle their own events and pass e212 up to Playback_itself
         * via continue, which opens Playback_menu with playback.z230 on entry. Every transition
         * into Single_frame runs playback.z210 on entry, and every one into Thumbnails runs
         * playback.z220.
         */
        private StateMachineConfig lookForTransition(Event event, StateMachineContext context,
                                                     StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            // Result of playback.x0, meaningful only after its bit is set in this call.
            boolean o2_x0 = false;

            BitSet calculatedInputActions = new BitSet(1);

            int s = decodeState(config.getActiveState());
            int e = decodeEvent(event.getName());

            top:
            while(true) {
                switch (s) {
                    // Reached only through continue from its two substates, and handles only e212.
                    case Playback_itself:
                        fireTransitionsOfSuperstate(context, path, "Playback_itself", event);
                        switch (e) {
                            case e212:
                                fireTransitionCandidate(context, path, "Playback_itself", event, "Playback_itself#Playback_menu#e212#true");
                                fireTransitionFound(context, path, "Playback_itself", event, "Playback_itself#Playback_menu#e212#true");
                                fireComeToState(context, path, "Playback_menu");
                                fireBeforeOutputActionExecution(context, path, "Playback_itself#Playback_menu#e212#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Playback_itself#Playback_menu#e212#true", "o2.z230");
                                return new StateMachineConfig("Playback_menu");
                        }
                        break top;
                    case Single_frame:
                        switch (e) {
                            // Single_frame's self-transitions on e260 and e250 run playback.z211
                            // or playback.z212 before re-entry. e230 switches to Thumbnails.
                            case e260:
                                fireTransitionCandidate(context, path, "Single_frame", event, "Single_frame#Single_frame#e260#true");
                                fireTransitionFound(context, path, "Single_frame", event, "Single_frame#Single_frame#e260#true");
                                fireBeforeOutputActionExecution(context, path, "Single_frame#Single_frame#e260#true", "o2.z211");
                                playback.z211(context);
                                fireAfterOutputActionExecution(context, path, "Single_frame#Single_frame#e260#true", "o2.z211");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Single_frame#Single_frame#e260#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Single_frame#Single_frame#e260#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e250:
                                fireTransitionCandidate(context, path, "Single_frame", event, "Single_frame#Single_frame#e250#true");
                                fireTransitionFound(context, path, "Single_frame", event, "Single_frame#Single_frame#e250#true");
                                fireBeforeOutputActionExecution(context, path, "Single_frame#Single_frame#e250#true", "o2.z212");
                                playback.z212(context);
                                fireAfterOutputActionExecution(context, path, "Single_frame#Single_frame#e250#true", "o2.z212");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Single_frame#Single_frame#e250#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Single_frame#Single_frame#e250#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e230:
                                fireTransitionCandidate(context, path, "Single_frame", event, "Single_frame#Thumbnails#e230#true");
                                fireTransitionFound(context, path, "Single_frame", event, "Single_frame#Thumbnails#e230#true");
                                fireComeToState(context, path, "Thumbnails");
                                fireBeforeOutputActionExecution(context, path, "Single_frame#Thumbnails#e230#true", "o2.z220");
                                playback.z220(context);
                                fireAfterOutputActionExecution(context, path, "Single_frame#Thumbnails#e230#true", "o2.z220");
                                return new StateMachineConfig("Thumbnails");
                            case e212:
                                s = Playback_itself;
                                continue;
                        }
                        break top;
                    // Four events, e201, e204, e240 and e220, go back to Single_frame with no
                    // transition action. e250, e270, e260 and e280 re-enter Thumbnails after
                    // playback.z221, z223, z222 or z224.
                    case Thumbnails:
                        switch (e) {
                            case e201:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e201#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e201#true");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Single_frame#e201#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Single_frame#e201#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e250:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e250#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e250#true");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e250#true", "o2.z221");
                                playback.z221(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e250#true", "o2.z221");
                                fireComeToState(context, path, "Thumbnails");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e250#true", "o2.z220");
                                playback.z220(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e250#true", "o2.z220");
                                return new StateMachineConfig("Thumbnails");
                            case e270:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e270#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e270#true");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e270#true", "o2.z223");
                                playback.z223(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e270#true", "o2.z223");
                                fireComeToState(context, path, "Thumbnails");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e270#true", "o2.z220");
                                playback.z220(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e270#true", "o2.z220");
                                return new StateMachineConfig("Thumbnails");
                            case e204:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e204#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e204#true");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Single_frame#e204#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Single_frame#e204#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e240:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e240#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e240#true");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Single_frame#e240#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Single_frame#e240#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e260:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e260#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e260#true");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e260#true", "o2.z222");
                                playback.z222(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e260#true", "o2.z222");
                                fireComeToState(context, path, "Thumbnails");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e260#true", "o2.z220");
                                playback.z220(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e260#true", "o2.z220");
                                return new StateMachineConfig("Thumbnails");
                            case e220:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e220#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Single_frame#e220#true");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Single_frame#e220#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Single_frame#e220#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e280:
                                fireTransitionCandidate(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e280#true");
                                fireTransitionFound(context, path, "Thumbnails", event, "Thumbnails#Thumbnails#e280#true");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e280#true", "o2.z224");
                                playback.z224(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e280#true", "o2.z224");
                                fireComeToState(context, path, "Thumbnails");
                                fireBeforeOutputActionExecution(context, path, "Thumbnails#Thumbnails#e280#true", "o2.z220");
                                playback.z220(context);
                                fireAfterOutputActionExecution(context, path, "Thumbnails#Thumbnails#e280#true", "o2.z220");
                                return new StateMachineConfig("Thumbnails");
                            case e212:
                                s = Playback_itself;
                                continue;
                        }
                        break top;
                    // e204 and e201 return to Single_frame. e212 is guarded by playback.x0: true
                    // leads to Single_frame and false to Thumbnails. So e212 both opens the menu
                    // from a substate and, here, leaves it, with the guard choosing the target.
                    case Playback_menu:
                        switch (e) {
                            case e204:
                                fireTransitionCandidate(context, path, "Playback_menu", event, "Playback_menu#Single_frame#e204#true");
                                fireTransitionFound(context, path, "Playback_menu", event, "Playback_menu#Single_frame#e204#true");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Playback_menu#Single_frame#e204#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Playback_menu#Single_frame#e204#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                            case e212:
                                fireTransitionCandidate(context, path, "Playback_menu", event, "Playback_menu#Single_frame#e212#o2.x0");
                                // Evaluated once per call, as in A0: the bit check returns false
                                // on first use and sets the bit.
                                if (!isInputActionCalculated(calculatedInputActions, _o2_x0)) {
                                    fireBeforeInputActionExecution(context, path, "Playback_menu#Single_frame#e212#o2.x0", "o2.x0");
                                    o2_x0 = playback.x0(context);
                                    fireAfterInputActionExecution(context, path, "Playback_menu#Single_frame#e212#o2.x0", "o2.x0", new Boolean(o2_x0));
                                }
                                if (o2_x0) {
                                    fireTransitionFound(context, path, "Playback_menu", event, "Playback_menu#Single_frame#e212#o2.x0");
                                    fireComeToState(context, path, "Single_frame");
                                    fireBeforeOutputActionExecution(context, path, "Playback_menu#Single_frame#e212#o2.x0", "o2.z210");
                                    playback.z210(context);
                                    fireAfterOutputActionExecution(context, path, "Playback_menu#Single_frame#e212#o2.x0", "o2.z210");
                                    return new StateMachineConfig("Single_frame");
                                } else {
                                    fireTransitionCandidate(context, path, "Playback_menu", event, "Playback_menu#Thumbnails#e212#!o2.x0");
                                    if (!o2_x0) {
                                        fireTransitionFound(context, path, "Playback_menu", event, "Playback_menu#Thumbnails#e212#!o2.x0");
                                        fireComeToState(context, path, "Thumbnails");
                                        fireBeforeOutputActionExecution(context, path, "Playback_menu#Thumbnails#e212#!o2.x0", "o2.z220");
                                        playback.z220(context);
                                        fireAfterOutputActionExecution(context, path, "Playback_menu#Thumbnails#e212#!o2.x0", "o2.z220");
                                        return new StateMachineConfig("Thumbnails");
                                    }
                                }
                                break top;
                            case e201:
                                fireTransitionCandidate(context, path, "Playback_menu", event, "Playback_menu#Single_frame#e201#true");
                                fireTransitionFound(context, path, "Playback_menu", event, "Playback_menu#Single_frame#e201#true");
                                fireComeToState(context, path, "Single_frame");
                                fireBeforeOutputActionExecution(context, path, "Playback_menu#Single_frame#e201#true", "o2.z210");
                                playback.z210(context);
                                fireAfterOutputActionExecution(context, path, "Playback_menu#Single_frame#e201#true", "o2.z210");
                                return new StateMachineConfig("Single_frame");
                        }
                        break top;
                    // Top, s1 and unknown names throw.
                    default:
                        throw new EventProcessorException("Incorrect stable state [" + config.getActiveState() +
                                                          "] in state machine [A2]");
                }
            }
            return config;
        }
    }

    /**
     * Machine nested in A2's Playback_menu, with two states, no guards and no nested machines,
     * calling only the o2 controlled object. Its first state's name is the string Playback_
     * parameter, containing a space, and every literal naming it must match decodeState character
     * for character.
     */
    private class A4EventProcessor {
        private static final int Top = 1;
        private static final int Playback__parameter = 2;
        private static final int Specifying_of_playback_parameter = 3;
        private static final int s3 = 4;

        /**
         * Matches the name with its space. A config built as Playback__parameter or
         * Playback_parameter would decode to -1 and be rejected by lookForTransition with an
         * exception.
         */
        private int decodeState(String state) {
            if ("Top".equals(state)) {
                return Top;
            }
            if ("Playback_ parameter".equals(state)) {
                return Playback__parameter;
            }
            if ("Specifying_of_playback_parameter".equals(state)) {
                return Specifying_of_playback_parameter;
            }
            if ("s3".equals(state)) {
                return s3;
            }
            return -1;
        }

        /**
         * Seven event codes; names outside them give -1.
         */
        private static final int e250 = 1;
        private static final int e280 = 2;
        private static final int e260 = 3;
        private static final int e212 = 4;
        private static final int e204 = 5;
        private static final int e270 = 6;
        private static final int e240 = 7;

        private int decodeEvent(String event) {
            if ("e250".equals(event)) {
                return e250;
            }
            if ("e280".equals(event)) {
                return e280;
            }
            if ("e260".equals(event)) {
                return e260;
            }
            if ("e212".equals(event)) {
                return e212;
            }
            if ("e204".equals(event)) {
                return e204;
            }
            if ("e270".equals(event)) {
                return e270;
            }
            if ("e240".equals(event)) {
                return e240;
            }
            return -1;
        }

        /**
         * Set by init; the only object A4 calls.
         */
        private CameraPlayback playback;

        private void init(ControlledObjectsMap controlledObjectsMap) {
            playback = (CameraPlayback)controlledObjectsMap.getControlledObject("o2");
        }

        /**
         * Same three-step order; the last step only validates the state, since A4 nests nothing.
         */
        private StateMachineConfig process(Event event, StateMachineContext context,
                                           StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            config = lookForTransition(event, context, path, config);
            config = transiteToStableState(context, path, config);
            executeSubmachines(event, context, path, config);
            return config;
        }

        /**
         * Only the three non-Top states pass; anything else, Top included, throws.
         */
        private void executeSubmachines(Event event, StateMachineContext context,
                                        StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int state = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (state) {
                    case Playback__parameter:
                        break top;
                    case Specifying_of_playback_parameter:
                        break top;
                    case s3:
                        break top;
                    default:
                        throw new EventProcessorException("State with name [" + config.getActiveState() +
                                                          "] is unknown for state machine [A4]");
                }
            }
        }

        /**
         * From Top, enters s3 and goes to Playback_ parameter with playback.z230 on entry. Any
         * other config is returned unchanged.
         */
        private StateMachineConfig transiteToStableState(StateMachineContext context,
                                                         StateMachinePath path, StateMachineConfig config)
            throws Exception
        {
            int s = decodeState(config.getActiveState());

            top:
            while(true) {
                switch (s) {
                    case Top:
                        {
                            fireComeToState(context, path, "s3");
                            Event event = Event.NO_EVENT;
                            fireTransitionFound(context, path, "s3", event, "s3#Playback_ parameter##true");
                            fireComeToState(context, path, "Playback_ parameter");
                            fireBeforeOutputActionExecution(context, path, "s3#Playback_ parameter##true", "o2.z230");
                            playback.z230(context);
                            fireAfterOutputActionExecution(context, path, "s3#Playback_ parameter##true", "o2.z230");
                            return new StateMachineConfig("Playback_ parameter");
                        }
                    default:
                        break top;
                }
            }
            return config;
        }

        /**
         * Every transition into Playback_ parameter ends with playback.z230, and every one into
         * Specifying_of_playback_parameter ends with playback.z242. The self-transitions, and the
         * moves on e260 and e240, run one more playback action before the target is entered.
         */
        private StateMachineConfig lookForTransition(Event event, StateMachineContext context,
                                                     StateMachinePath path, StateMachineConfig config)
            throws Exception
        {

            BitSet calculatedInputActions = new BitSet(0);

            int s = decodeState(config.getActiveState());
            int e = decodeEvent(event.getName());

            top:
            while(true) {
                switch (s) {
                    case Playback__parameter:
                        switch (e) {
                            case e280:
                                // playback.z232 runs before re-entry, then the entry action
                                // playback.z230 runs again.
                                fireTransitionCandidate(context, path, "Playback_ parameter", event, "Playback_ parameter#Playback_ parameter#e280#true");
                                fireTransitionFound(context, path, "Playback_ parameter", event, "Playback_ parameter#Playback_ parameter#e280#true");
                                fireBeforeOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e280#true", "o2.z232");
                                playback.z232(context);
                                fireAfterOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e280#true", "o2.z232");
                                fireComeToState(context, path, "Playback_ parameter");
                                fireBeforeOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e280#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e280#true", "o2.z230");
                                return new StateMachineConfig("Playback_ parameter");
                            case e260:
                                fireTransitionCandidate(context, path, "Playback_ parameter", event, "Playback_ parameter#Specifying_of_playback_parameter#e260#true");
                                fireTransitionFound(context, path, "Playback_ parameter", event, "Playback_ parameter#Specifying_of_playback_parameter#e260#true");
                                fireBeforeOutputActionExecution(context, path, "Playback_ parameter#Specifying_of_playback_parameter#e260#true", "o2.z241");
                                playback.z241(context);
                                fireAfterOutputActionExecution(context, path, "Playback_ parameter#Specifying_of_playback_parameter#e260#true", "o2.z241");
                                fireComeToState(context, path, "Specifying_of_playback_parameter");
                                fireBeforeOutputActionExecution(context, path, "Playback_ parameter#Specifying_of_playback_parameter#e260#true", "o2.z242");
                                playback.z242(context);
                                fireAfterOutputActionExecution(context, path, "Playback_ parameter#Specifying_of_playback_parameter#e260#true", "o2.z242");
                                return new StateMachineConfig("Specifying_of_playback_parameter");
                            case e270:
                                fireTransitionCandidate(context, path, "Playback_ parameter", event, "Playback_ parameter#Playback_ parameter#e270#true");
                                fireTransitionFound(context, path, "Playback_ parameter", event, "Playback_ parameter#Playback_ parameter#e270#true");
                                fireBeforeOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e270#true", "o2.z231");
                                playback.z231(context);
                                fireAfterOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e270#true", "o2.z231");
                                fireComeToState(context, path, "Playback_ parameter");
                                fireBeforeOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e270#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Playback_ parameter#Playback_ parameter#e270#true", "o2.z230");
                                return new StateMachineConfig("Playback_ parameter");
                        }
                        break top;
                    // e204, e250 and e212 return to Playback_ parameter with only the entry
                    // action. e240 runs playback.z250 first. e270 and e280 stay, running
                    // playback.z243 or playback.z244 before re-entry.
                    case Specifying_of_playback_parameter:
                        switch (e) {
                            case e204:
                                fireTransitionCandidate(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e204#true");
                                fireTransitionFound(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e204#true");
                                fireComeToState(context, path, "Playback_ parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e204#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e204#true", "o2.z230");
                                return new StateMachineConfig("Playback_ parameter");
                            case e270:
                                fireTransitionCandidate(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e270#true");
                                fireTransitionFound(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e270#true");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e270#true", "o2.z243");
                                playback.z243(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e270#true", "o2.z243");
                                fireComeToState(context, path, "Specifying_of_playback_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e270#true", "o2.z242");
                                playback.z242(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e270#true", "o2.z242");
                                return new StateMachineConfig("Specifying_of_playback_parameter");
                            case e250:
                                fireTransitionCandidate(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e250#true");
                                fireTransitionFound(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e250#true");
                                fireComeToState(context, path, "Playback_ parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e250#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e250#true", "o2.z230");
                                return new StateMachineConfig("Playback_ parameter");
                            case e240:
                                fireTransitionCandidate(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e240#true");
                                fireTransitionFound(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e240#true");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e240#true", "o2.z250");
                                playback.z250(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e240#true", "o2.z250");
                                fireComeToState(context, path, "Playback_ parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e240#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e240#true", "o2.z230");
                                return new StateMachineConfig("Playback_ parameter");
                            case e212:
                                fireTransitionCandidate(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e212#true");
                                fireTransitionFound(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Playback_ parameter#e212#true");
                                fireComeToState(context, path, "Playback_ parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e212#true", "o2.z230");
                                playback.z230(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Playback_ parameter#e212#true", "o2.z230");
                                return new StateMachineConfig("Playback_ parameter");
                            case e280:
                                fireTransitionCandidate(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e280#true");
                                fireTransitionFound(context, path, "Specifying_of_playback_parameter", event, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e280#true");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e280#true", "o2.z244");
                                playback.z244(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e280#true", "o2.z244");
                                fireComeToState(context, path, "Specifying_of_playback_parameter");
                                fireBeforeOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e280#true", "o2.z242");
                                playback.z242(context);
                                fireAfterOutputActionExecution(context, path, "Specifying_of_playback_parameter#Specifying_of_playback_parameter#e280#true", "o2.z242");
                                return new StateMachineConfig("Specifying_of_playback_parameter");
                        }
                        break top;
                    // Top, s3 and unknown names throw here.
                    default:
                        throw new EventProcessorException("Incorrect stable state [" + config.getActiveState() +
                                                          "] in state machine [A4]");
                }
            }
            return config;
        }
    }

    /**
     * Test-and-set on one bit: returns whether guard k was already evaluated and marks it
     * evaluated either way. On a fresh BitSet, k = 0 gives false and sets bit 0. A second call
     * with k = 0 gives true, telling the caller to keep its cached boolean. Each lookForTransition
     * makes its own BitSet, so nothing carries over between events.
     */
    private static boolean isInputActionCalculated(BitSet calculatedInputActions, int k) {
        boolean b = calculatedInputActions.get(k);
        if (!b) {
            calculatedInputActions.set(k);
        }
        return b;
    }
}
