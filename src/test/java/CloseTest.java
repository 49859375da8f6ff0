/*
 * Launches the program through main, waits for the window and its image view, changes the view
 * with e202, then posts a window-closing event. It waits until the window is no longer displayable
 * and no other non-daemon thread remains, and a second e202 afterwards must bring back neither.
 */
import static org.junit.Assert.assertFalse;

import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import org.junit.Test;

/**
 * Closing the window ends the program.
 */
public class CloseTest {

    /**
     * The JVM ends once only daemon threads run, so false here means the program would exit.
     */
    private static boolean programThreadsLeft() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.isDaemon() && thread != Thread.currentThread()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void closingTheWindowDisposesItAndTheProgramEnds() throws Exception {
        CameraEventProcessor.main(new String[0]);
        final CameraModel camera = CameraModel.getCamera();
        CameraTestSupport.waitUntil(() -> camera.isShowing() && camera.display.isImageShown);
        camera.fireEvent("e202", null);
        CameraTestSupport.waitUntil(() -> camera.display.isPanoramaShown);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new WindowEvent(camera, WindowEvent.WINDOW_CLOSING));
        CameraTestSupport.waitUntil(() -> !camera.isDisplayable());
        CameraTestSupport.waitUntil(() -> !programThreadsLeft());
        camera.fireEvent("e202", null);
        Thread.sleep(200);
        assertFalse(programThreadsLeft() || camera.isDisplayable());
    }
}
