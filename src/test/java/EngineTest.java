/*
 * Builds engines with createModelEngine and records, through a processor listener, the thread of
 * each notification and each state entered, and through an exception handler each failure. The
 * tests cover where events run with and without a queue, an action failure that the engine
 * survives, and a nested machine that must restart after its host state is left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evelopers.common.exception.SystemException;
import com.evelopers.unimod.runtime.ModelEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * The engine that createModelEngine gives a caller.
 */
public class EngineTest {

    private final CameraModel camera = CameraModel.getCamera();
    /**
     * Copy-on-write lists, since the queued engine's thread adds to them while the test reads.
     */
    private final List<Thread> threads = new CopyOnWriteArrayList<Thread>();
    private final List<String> entered = new CopyOnWriteArrayList<String>();
    private final List<SystemException> failures = new CopyOnWriteArrayList<SystemException>();

    private void start(boolean useEventQueue) throws Exception {
        camera.config = new CameraConfiguration();
        camera.shootedImages.clear();
        ModelEngine engine = CameraEventProcessor.createModelEngine(useEventQueue);
        // Entries join the path and the state, as in A0:Record/A1/Viewfinder, the form the
        // nested-machine test waits for.
        engine.getEventProcessor().addEventProcessorListener((context, path, kind, details) -> {
            threads.add(Thread.currentThread());
            if (kind.equals("ComeToState")) {
                entered.add(path + "/" + details[0]);
            }
        });
        engine.getEventProcessor().addExceptionHandler((context, e) -> failures.add(e));
        engine.start();
    }

    @Test
    public void aQueuedEngineRunsEventsOnItsThreadAndAStrictOneInTheCaller() throws Exception {
        start(true);
        camera.fireEvent("e202", null);
        CameraTestSupport.waitUntil(() -> camera.display.isPanoramaShown);
        Thread.sleep(200);
        // With the queue, no notification ran on the test's thread.
        assertFalse(threads.contains(Thread.currentThread()));
        start(false);
        // Cleared after the strict engine has started, so only notifications of the next event
        // count.
        threads.clear();
        camera.fireEvent("e204", null);
        assertTrue(threads.contains(Thread.currentThread()) && camera.display.isImageShown);
    }

    @Test
    public void aFailingActionReachesTheExceptionHandlersAndTheEngineGoesOn() throws Exception {
        start(false);
        camera.fireEvent("e202", null);
        // a zoom-in release with no press before it: CameraDisplay.stopFocusIncreasing has no thread
        camera.fireEvent("e222", null);
        // The failure is reported once, as a SystemException whose root cause is the
        // NullPointerException.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0).getRootException() instanceof NullPointerException);
        // The engine still processes events after the failure.
        camera.fireEvent("e204", null);
        assertTrue(!camera.display.isPanoramaShown && camera.display.isImageShown);
    }

    @Test
    public void aNestedMachineStartsAfreshWhenItsHostStateIsEnteredAgain() throws Exception {
        start(true);
        // self-timer; Playback and Record are pressed while it waits, then Menu
        camera.fireEvent("e202", null);
        CameraTestSupport.waitUntil(() -> entered.contains("A0:Record/A1/Viewfinder"));
        for (String event : new String[] {"e212", "e260", "e270", "e270", "e240", "e212", "e210",
                                           "e204", "e203", "e212"}) {
            camera.fireEvent(event, null);
        }
        // The pause lets the queued engine work through all ten events before the final view is
        // awaited.
        Thread.sleep(1000);
        CameraTestSupport.waitUntil(() -> camera.display.isImageShown);
        assertTrue(camera.display.isPanoramaShown && camera.shootedImages.isEmpty());
    }
}
