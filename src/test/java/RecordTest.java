/*
 * Drives Record through button events on a camera reset by CameraTestSupport and checks view
 * flags, screen-buffer pixels, window location, pan, tilt, field of view, the album and
 * record-menu settings. Zoom tests sleep while a key is held, and shot tests time the press, since
 * the engine processes each event in the caller. Expected filtered photos come from applying
 * CameraModel's filter ops to a plain shot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The jobs of the Record mode: power, modes, aiming, zoom, shooting and the record menu.
 */
public class RecordTest extends CameraTestSupport {

    private boolean viewfinderShown() {
        return display.isPanoramaShown && !display.isImageShown && display.ready;
    }

    private boolean darkScreenShown() {
        return !display.isPanoramaShown && display.isImageShown
            && screen(100, 75) == (Color.DARK_GRAY.getRGB() & 0xFFFFFF) && screen(0, 0) == screen(199, 149);
    }

    @Test
    public void powerTurnsTheViewfinderOnAndOff() {
        press("e202");
        assertTrue(viewfinderShown());
        press("e202");
        assertTrue(darkScreenShown());
    }

    @Test
    public void modeButtonsSwapViewsWhileOnAndOnlyKeepTheModeWhileOff() {
        // Two photos, so the colour at (100, 75) shows which one Playback opens: the last, index
        // 1.
        camera.shootedImages.add(photo(0x112233));
        camera.shootedImages.add(photo(0x445566));
        press("e204");
        assertEquals(CameraConfiguration.PLAYBACK, camera.config.cameraMode);
        assertTrue(darkScreenShown());
        press("e202");
        assertEquals(1, camera.currentImage);
        assertEquals(0x445566, screen(100, 75));
        press("e250", "e203");
        assertTrue(viewfinderShown());
        // e250 had moved to index 0, yet Playback shows the last photo again.
        press("e204");
        assertEquals(0x445566, screen(100, 75));
        // After e202, e203 only records the Record mode; the screen stays dark.
        press("e202", "e203");
        assertEquals(CameraConfiguration.RECORD, camera.config.cameraMode);
        assertTrue(darkScreenShown());
    }

    private void drag(final int dx, final int dy) throws Exception {
        // invokeAndWait dispatches the press at (215, 5) and the drag by (dx, dy) on the Swing
        // thread and returns after both are handled, so the location can be read at once.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                camera.dispatchEvent(new MouseEvent(camera, MouseEvent.MOUSE_PRESSED, 0, 0,
                    215, 5, 1, false, MouseEvent.BUTTON1));
                camera.dispatchEvent(new MouseEvent(camera, MouseEvent.MOUSE_DRAGGED, 0,
                    MouseEvent.BUTTON1_DOWN_MASK, 215 + dx, 5 + dy, 1, false));
            }
        });
    }

    @Test
    public void draggingTheWindowAimsTheViewOnlyInRecord() throws Exception {
        // While the camera is off, the drag moves the window but leaves pan at 0.
        drag(40, 0);
        assertEquals(new Point(camera.centralPoint.x + 40, camera.centralPoint.y),
                     camera.getLocation());
        assertEquals(0, display.pan, 0);
        press("e202");
        // A huge drag is clamped: the window stops at x = relativeSize.width, y = 0, with pan near
        // 160 and tilt near 42.5.
        drag(100000, -100000);
        assertEquals(new Point(camera.relativeSize.width, 0), camera.getLocation());
        assertEquals(160, display.pan, 1);
        assertEquals(42.5, display.tilt, 0.5);
        drag(-50, 30);
        assertEquals(new Point(camera.relativeSize.width - 50, 30), camera.getLocation());
        assertTrue(display.pan < 160 && display.tilt < 42);
    }

    @Test
    public void holdingZoomChangesTheFieldOfViewStepByStepWithinItsLimits() throws Exception {
        press("e202");
        double start = display.hfov;
        press("e221");
        // Released after 300 ms, hfov is part way; no change 200 ms later shows that the release
        // stopped it.
        Thread.sleep(300);
        press("e222");
        double held = display.hfov;
        assertTrue(held < start && held > 20);
        Thread.sleep(200);
        assertEquals(held, display.hfov, 0);
        press("e221");
        Thread.sleep(3000);
        press("e222");
        assertEquals(20, display.hfov, 0);
        // e231 and e232 widen it the same way, up to 70.
        press("e231");
        Thread.sleep(300);
        press("e232", "e230");
        assertTrue(display.hfov > 20 && display.hfov < 70);
        press("e231");
        Thread.sleep(3000);
        press("e232");
        assertEquals(70, display.hfov, 0);
    }

    @Test
    public void shootAddsTheCurrentViewToTheAlbum() throws Exception {
        press("e202");
        // Lets Swing finish drawing, so backBuffer holds the view the shot must match.
        settle();
        long start = System.currentTimeMillis();
        press("e210");
        assertTrue(System.currentTimeMillis() - start >= 400);
        assertEquals(1, camera.shootedImages.size());
        assertSamePixels(display.backBuffer, camera.shootedImages.get(0));
        assertTrue(viewfinderShown());
    }

    /** Sets a record menu item to a value with the menu's buttons, from the viewfinder. */
    private void setRecordMenu(int item, int value) {
        // Opens the menu with e212, steps items with e270, enters the values with e260, steps them
        // with e270, stores with e240 and closes with e212; item and value must be reachable by
        // e270, or a loop never ends.
        CameraConfiguration config = camera.config;
        press("e212");
        while (config.recordMenuParam != item) {
            press("e270");
        }
        press("e260");
        while (config.recordMenuParamValue != value) {
            press("e270");
        }
        press("e240", "e212");
    }

    @Test
    public void continuousShootingTakesFourPhotosAndTheSelfTimerBeepsFirst() throws Exception {
        press("e202");
        settle();
        setRecordMenu(0, 1);
        press("e210");
        // Value 1 of item 0 stores four photos in one press; value 2 later stores one after at
        // least 4.4 s, taking the count from 4 to 5.
        assertEquals(4, camera.shootedImages.size());
        assertTrue(viewfinderShown());
        setRecordMenu(0, 2);
        long start = System.currentTimeMillis();
        press("e210");
        assertTrue(System.currentTimeMillis() - start >= 4400);
        assertEquals(5, camera.shootedImages.size());
        assertTrue(viewfinderShown());
    }

    @Test
    public void recordMenuMovesWrapsStoresCancelsAndResets() {
        press("e202", "e212");
        assertTrue(display.isPanoramaShown && display.isImageShown);
        assertTrue(screenHas(CameraDisplay.GREEN_COLOR.getRGB(), 10, 30));
        // From item 0, e280 lands on 3, and two e270 presses reach 1 by passing the end.
        press("e280");
        assertEquals(3, camera.config.recordMenuParam);
        press("e270", "e270");
        assertEquals(1, camera.config.recordMenuParam);
        // In the values, e280 reaches 3 and one e270 wraps it to 0.
        press("e260", "e280");
        assertEquals(3, camera.config.recordMenuParamValue);
        press("e270");
        assertEquals(0, camera.config.recordMenuParamValue);
        // e250 leaves the values without storing, so item 1 keeps 0.
        press("e270", "e270", "e250");
        assertEquals(0, camera.config.recordMenuSettings[1]);
        // e260, e270 and e240 set item 1 to 1, e270 moves to item 2, and the same three set it to
        // 1.
        press("e260", "e270", "e240", "e270", "e260", "e270", "e240");
        assertEquals(1, camera.config.recordMenuSettings[1]);
        assertEquals(1, camera.config.recordMenuSettings[2]);
        // Record leaves the value list and the menu; the menu opens again on its items
        press("e260", "e203");
        assertTrue(viewfinderShown());
        press("e212", "e270");
        assertEquals(3, camera.config.recordMenuParam);
        // A value stored on item 3 puts items 1 and 2 back to 0.
        press("e260", "e240");
        assertEquals(0, camera.config.recordMenuSettings[1]);
        assertEquals(0, camera.config.recordMenuSettings[2]);
        press("e212");
        assertTrue(viewfinderShown());
    }

    private BufferedImage shootWith(int item, int value) throws Exception {
        setRecordMenu(item, value);
        press("e210");
        // lastElement is the photo this press added.
        return (BufferedImage) camera.shootedImages.lastElement();
    }

    private static BufferedImage filter(BufferedImageOp op, Image photo) {
        // The expected photo: the op drawn into a new 200 by 150 RGB image, the size of a shot.
        return op.filter((BufferedImage) photo, new BufferedImage(200, 150,
                                                                  BufferedImage.TYPE_INT_RGB));
    }

    @Test
    public void isoAndFlashChangeTheNextPhotos() throws Exception {
        press("e202");
        settle();
        press("e210");
        BufferedImage plain = (BufferedImage) camera.shootedImages.get(0);
        // Item 1 at 1 and at 3 gives the blurred and sharpened shot; item 1 is set back to 0
        // before item 2 at 1, so the brightened photo carries only that filter.
        assertSamePixels(filter(CameraModel.BLUR_OP, plain), shootWith(1, 1));
        assertSamePixels(filter(CameraModel.SHARP_OP, plain), shootWith(1, 3));
        setRecordMenu(1, 0);
        assertSamePixels(filter(CameraModel.BRIGHT_OP, plain), shootWith(2, 1));
    }

    @Test
    public void infoShowsTheCreditsUntilInfoOrRecord() {
        press("e202", "e211");
        assertTrue(display.isPanoramaShown && display.isImageShown);
        assertTrue(screenHas(CameraDisplay.GREEN_COLOR.getRGB(), 0, 150));
        press("e211");
        assertTrue(viewfinderShown());
        // e203 closes it too, back to the viewfinder.
        press("e211", "e203");
        assertTrue(viewfinderShown());
    }
}
