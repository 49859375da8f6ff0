/*
 * Drives Playback through button events on a camera reset by CameraTestSupport, with an album of
 * one-colour photos, and checks the selected index, pixels of the screen buffer and the
 * configuration. Assertions read the display right after each press because the engine has
 * processed the event by then.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

/**
 * The jobs of the Playback mode: one photo, thumbnails and the playback menu.
 */
public class PlaybackTest extends CameraTestSupport {

    /**
     * Distinct in the red byte only, so one pixel names the photo: COLORS[i] is photo i + 1.
     */
    private static final int[] COLORS = {0x100000, 0x200000, 0x300000, 0x400000, 0x500000,
                                         0x600000, 0x700000, 0x800000, 0x900000, 0xA00000};

    /** Fills the album with photos of the first colours, then powers on in Playback mode. */
    private void playback(int photos) {
        for (int i = 0; i < photos; i++) {
            camera.shootedImages.add(photo(COLORS[i]));
        }
        // e204 sets the Playback mode and e202 then shows it, starting at the last photo.
        press("e204", "e202");
    }

    private boolean noImagesShown() {
        return !display.isPanoramaShown && display.isImageShown
            && screenHas(CameraDisplay.BLUE_COLOR.getRGB(), 60, 90);
    }

    private void assertPhotoShown(int number) {
        // number counts from 1 and currentImage from 0; (100, 75) is the middle of a 200 by 150
        // photo.
        assertEquals(number - 1, camera.currentImage);
        assertEquals(COLORS[number - 1], screen(100, 75));
        assertTrue(screenHas(CameraDisplay.BLUE_COLOR.getRGB(), 130, 145));
    }

    @Test
    public void leftAndRightStepThroughTheAlbumWithWrapAround() {
        playback(3);
        assertPhotoShown(3);
        press("e260");
        // From the last photo e260 wraps to the first, and from the first e250 wraps back to the
        // last.
        assertPhotoShown(1);
        press("e250");
        assertPhotoShown(3);
        press("e250");
        assertPhotoShown(2);
    }

    @Test
    public void anEmptyAlbumShowsNoImages() {
        playback(0);
        assertTrue(noImagesShown());
        // left and right, in one photo and in thumbnails, leave nothing selected
        for (String event : new String[] {"e260", "e250", "e230", "e260", "e250"}) {
            press(event);
            assertEquals(-1, camera.currentImage);
        }
        assertTrue(noImagesShown());
    }

    /** Whether the yellow frame of the thumbnail in this row and column is drawn. */
    private boolean framed(int row, int column) {
        // Cells are 60 pixels wide and 41 high; the frame is tested 4 pixels in from a cell's
        // corner.
        return screen(4 + column * 60, 4 + row * 41) == (Color.YELLOW.getRGB() & 0xFFFFFF);
    }

    @Test
    public void thumbnailsPageByNineAndMoveByOneOrThreeInsideTheAlbum() {
        playback(10);
        press("e230");
        assertTrue(framed(0, 0));
        // Index 9 opens alone on its page, and the cell beside it is empty dark grey.
        assertEquals(COLORS[9], screen(30, 20));
        assertEquals(screen(90, 20), Color.DARK_GRAY.getRGB() & 0xFFFFFF);
        press("e280");
        // e280 from 9 reaches 6, on the page of indices 0 to 8 filled row by row: 6 is row 2,
        // column 0, and 8 is row 2, column 2, read at (150, 100).
        assertEquals(6, camera.currentImage);
        assertTrue(framed(2, 0));
        assertEquals(COLORS[8], screen(150, 100));
        press("e270", "e270");
        assertEquals(9, camera.currentImage);
        press("e260");
        assertEquals(0, camera.currentImage);
        assertTrue(framed(0, 0));
        press("e280", "e250");
        assertEquals(9, camera.currentImage);
        press("e220");
        assertPhotoShown(10);
        // Back in thumbnails, e250 steps from index 9 to 8 and e240 opens it as photo 9.
        press("e230", "e250", "e240");
        assertPhotoShown(9);
    }

    @Test
    public void playbackMenuDeletesCancelsFormatsAndReturnsToItsView() {
        playback(3);
        press("e260", "e212");
        assertTrue(screenHas(CameraDisplay.BLUE_COLOR.getRGB(), 10, 30));
        press("e260", "e250", "e212");
        assertEquals(3, camera.shootedImages.size());
        assertPhotoShown(1);
        press("e212", "e260", "e270", "e240", "e212");
        // the first photo is gone and the last one is selected
        assertEquals(2, camera.shootedImages.size());
        assertEquals(1, camera.currentImage);
        assertEquals(COLORS[2], screen(100, 75));
        press("e250");
        assertEquals(COLORS[1], screen(100, 75));
        press("e230", "e212", "e280");
        assertEquals(1, camera.config.playbackMenuParam);
        // Choosing that item with e240 empties the album, and the menu returns to thumbnails, the
        // view it was opened from.
        press("e260", "e240", "e212");
        assertEquals(0, camera.shootedImages.size());
        assertTrue(noImagesShown());
        assertEquals(CameraConfiguration.THUMBNAILS, camera.config.playbackMode);
    }
}
