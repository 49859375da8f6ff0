import static org.junit.Assert.assertTrue;

import com.evelopers.unimod.runtime.ModelEngine;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Before;

/**
 * Starts each test with a camera as the program starts it (a fresh configuration, an empty album,
 * the window in the screen's middle) on an engine from createModelEngine(false), so that each
 * event is processed before fireEvent returns.
 */
public abstract class CameraTestSupport {

    protected final CameraModel camera = CameraModel.getCamera();
    protected final CameraDisplay display = camera.display;
    protected ModelEngine engine;

    @Before
    public void startCamera() throws Exception {
        camera.config = new CameraConfiguration();
        camera.shootedImages.clear();
        camera.setLocation(camera.centralPoint);
        engine = CameraEventProcessor.createModelEngine(false);
        engine.start();
    }

    /** Waits up to ten seconds for the condition, and fails if it does not come. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Presses the buttons that send these events, in turn. */
    protected void press(String... events) {
        for (String event : events) {
            camera.fireEvent(event, null);
        }
    }

    /** Waits until Swing has drawn what is queued. */
    protected static void settle() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    protected int screen(int x, int y) {
        return display.currentImage.getRGB(x, y) & 0xFFFFFF;
    }

    /** Whether the screen's buffer holds a pixel of this colour in the given rows. */
    protected boolean screenHas(int rgb, int fromY, int toY) {
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < CameraDisplay.WIDTH; x++) {
                if (screen(x, y) == (rgb & 0xFFFFFF)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A plain photo of one colour, put in the album as if shot. */
    protected static BufferedImage photo(int rgb) {
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    protected static void assertSamePixels(Image expected, Image actual) {
        BufferedImage e = (BufferedImage) expected;
        BufferedImage a = (BufferedImage) actual;
        for (int x = 0; x < e.getWidth(); x++) {
            for (int y = 0; y < e.getHeight(); y++) {
                assertTrue("pixel " + x + "," + y, e.getRGB(x, y) == a.getRGB(x, y));
            }
        }
    }
}
