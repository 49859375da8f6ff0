/*
 * Starts the program through main as a plain launch does and waits for the window to show with the
 * pre-enabled mode DISABLED. It then checks the title, a location centring a 370 by 170 window on
 * the screen, and a dark-grey pixel at (100, 75) with only the image view shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import org.junit.Test;

/**
 * The program as java -jar starts it.
 */
public class ProgramTest {

    @Test
    public void startOpensTheWindowInTheScreensMiddleWithTheCameraOff() throws Exception {
        CameraEventProcessor.main(new String[0]);
        final CameraModel camera = CameraModel.getCamera();
        CameraTestSupport.waitUntil(() -> camera.isShowing()
            && camera.config.preEnabledMode == CameraConfiguration.DISABLED);
        assertEquals("Camera Model", camera.getTitle());
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        assertEquals(new Point((screen.width - 370) / 2, (screen.height - 170) / 2),
                     camera.getLocation());
        assertEquals(Color.DARK_GRAY.getRGB(), camera.display.currentImage.getRGB(100, 75));
        assertTrue(camera.display.isImageShown && !camera.display.isPanoramaShown);
    }
}
