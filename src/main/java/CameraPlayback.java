import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.awt.Image;
import java.util.Vector;

/**
 * Controlled object handling the playback mode of the camera.
 * <BR>
 * NOTE: All method are called from thread of state machine contex
 **/
public class CameraPlayback
	implements ControlledObject
{

	////////////////////////////////////////////////////////////////////
	//
	// Model methods
	//
	////////////////////////////////////////////////////////////////////

	/**
	 * This method checks whether the single frame playback mode is active.
	 * @param context Current state machine context
	 */
	public boolean x0(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		CameraConfiguration config = camera.config;
		return (config.playbackMode == CameraConfiguration.SINGLE_FRAME);
	}

	/**
	 * This method shows an image in 200x150 display.
	 * @param context Current state machine context
	 */
	public void z210(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		final CameraDisplay display = camera.display;
		CameraConfiguration config = camera.config;
		config.playbackMode = CameraConfiguration.SINGLE_FRAME;
		display.isPanoramaShown = false;
		display.isImageShown = true;
		Vector<Image> shootedImages = camera.shootedImages;
		if (camera.currentImage < 0)
			display.drawNoImage();
		else { 
			display.drawSingleFrame(shootedImages.elementAt(camera.currentImage));
			display.drawActiveNumber(camera.currentImage + 1);
		}
		display.repaint();
	}

	/**
	 * This method selects the next photo.
	 * @param context Current state machine context
	 */
	public void z211(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		if (camera.shootedImages.size() == 0) return;
		camera.currentImage++;
		camera.currentImage %= camera.shootedImages.size();
	}

	/**
	 * This method selects the previous photo.
	 * @param context Current state machine context
	 */
	public void z212(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		if (camera.shootedImages.size() == 0) return;
		camera.currentImage--;
		if (camera.currentImage < 0)
			camera.currentImage += camera.shootedImages.size();
		camera.currentImage %= camera.shootedImages.size();
	}

	/**
	 * This method shows 9 photos at one time.
	 * @param context Current state machine context
	 */
	public void z220(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		CameraConfiguration config = camera.config;
		final CameraDisplay display = camera.display;
		config.playbackMode = CameraConfiguration.THUMBNAILS;
		display.isPanoramaShown = false;
		display.isImageShown = true;
		if (camera.currentImage < 0) {
			display.drawNoImage();
			display.repaint();
			return;
		}
		Vector<Image> shootedImages = camera.shootedImages;
		int page = camera.currentImage / CameraDisplay.THUMBNAIL_DIMENSION;
		int step = page * CameraDisplay.THUMBNAIL_DIMENSION;
		int activeNumber = camera.currentImage % CameraDisplay.THUMBNAIL_DIMENSION;
		int thumbNumber = camera.shootedImages.size() - step;
		if (thumbNumber == 0 || thumbNumber > CameraDisplay.THUMBNAIL_DIMENSION)
			thumbNumber = CameraDisplay.THUMBNAIL_DIMENSION;
		Image[] thumbImages = new Image[thumbNumber];
		for(int i = 0; i < thumbNumber; i++)
			thumbImages[i] = shootedImages.elementAt(step + i);
		display.drawThumbnails(thumbImages, activeNumber);
		display.drawActiveNumber(camera.currentImage + 1);
		display.repaint();
	}

	/**
	 * This method selects the previous image.
	 * @param context Current state machine context
	 */
	public void z221(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		if (camera.shootedImages.size() == 0) return;
		camera.currentImage--;
		if (camera.currentImage < 0)
			camera.currentImage += camera.shootedImages.size();
		camera.currentImage %= camera.shootedImages.size();
	}

	/**
	 * This method selects the next image.
	 * @param context Current state machine context
	 */
	public void z222(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		if (camera.shootedImages.size() == 0) return;
		camera.currentImage++;
		camera.currentImage %= camera.shootedImages.size();
	}

	/**
	 * This method selects the third next image.
	 * @param context Current state machine context
	 */
	public void z223(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		int newNumber = camera.currentImage + 3;
		if(newNumber < camera.shootedImages.size())
			camera.currentImage = newNumber;
	}

	/**
	 * This method selects the third previous image.
	 * @param context Current state machine context
	 */
	public void z224(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		int newNumber = camera.currentImage - 3;
		if(newNumber >= 0)
			camera.currentImage = newNumber;
	}

	/**
	 * This method shows the playback menu.
	 * @param context Current state machine context
	 */
	public void z230(StateMachineContext context)
	{
		CameraDisplay display = CameraModel.getCamera().display;
		CameraConfiguration config = CameraModel.getCamera().config;
		display.isPanoramaShown = false;
		display.isImageShown = true;
		display.drawEmptyScreen();
		display.drawMenu(CameraConfiguration.PLAYBACK_MENU,
			config.playbackMenuSettings, config.playbackMenuParam, CameraDisplay.BLUE_COLOR);
		display.repaint();
	}

	/**
	 * This method jumps to the next menu item.
	 * @param context Current state machine context
	 */
	public void z231(StateMachineContext context)
	{
		CameraConfiguration config = CameraModel.getCamera().config;
		config.playbackMenuParam++;
		config.playbackMenuParam %= CameraConfiguration.PLAYBACK_MENU.length;
	}

	/**
	 * This method jumps to the previous menu item.
	 * @param context Current state machine context
	 */
	public void z232(StateMachineContext context)
	{
		CameraConfiguration config = CameraModel.getCamera().config;
		config.playbackMenuParam--;
		if (config.playbackMenuParam < 0)
			config.playbackMenuParam += CameraConfiguration.PLAYBACK_MENU.length;
		config.playbackMenuParam %= CameraConfiguration.PLAYBACK_MENU.length;
	}

	/**
	 * This method load the menu value.
	 * @param context Current state machine context
	 */
	public void z241(StateMachineContext context)
	{
		CameraConfiguration config = CameraModel.getCamera().config;
		config.playbackMenuParamValue = config.playbackMenuSettings[config.playbackMenuParam];
	}

	/**
	 * This method shows the menu item value.
	 * @param context Current state machine context
	 */
	public void z242(StateMachineContext context)
	{
		CameraDisplay display = CameraModel.getCamera().display;
		CameraConfiguration config = CameraModel.getCamera().config;
		display.isPanoramaShown = false;
		display.isImageShown = true;
		display.drawEmptyScreen();
		display.drawSpecifiedMenu(CameraConfiguration.PLAYBACK_MENU,
			config.playbackMenuSettings, config.playbackMenuParam, config.playbackMenuParamValue, CameraDisplay.BLUE_COLOR);
		display.repaint();
	}

	/**
	 * This method jumps to the next menu item value.
	 * @param context Current state machine context
	 */
	public void z243(StateMachineContext context)
	{
		CameraConfiguration config = CameraModel.getCamera().config;
		config.playbackMenuParamValue++;
		config.playbackMenuParamValue %=
			CameraConfiguration.PLAYBACK_MENU[config.playbackMenuParam].length - 1;
	}

	/**
	 * This method jumps to the previous menu item value.
	 * @param context Current state machine context
	 */
	public void z244(StateMachineContext context)
	{
		CameraConfiguration config = CameraModel.getCamera().config;
		config.playbackMenuParamValue--;
		int cnt = CameraConfiguration.PLAYBACK_MENU[config.playbackMenuParam].length - 1;
		if (config.playbackMenuParamValue < 0)
			config.playbackMenuParamValue += cnt;
		config.playbackMenuParamValue %= cnt;
	}

	/**
	 * This method remembers the menu value and applies it to the album.
	 * @param context Current state machine context
	 */
	public void z250(StateMachineContext context)
	{
		CameraModel camera = CameraModel.getCamera();
		CameraConfiguration config = camera.config;
		Vector<Image> shootedImages = camera.shootedImages;
		// Remember new settings
		config.playbackMenuSettings[config.playbackMenuParam] = config.playbackMenuParamValue;
		// Cancel when no images in the album
		if (shootedImages.size() == 0) return;
		// Apply settings
		if(config.playbackMenuParam == 0) {
			shootedImages.remove(camera.currentImage);
			camera.currentImage--;
			if (camera.currentImage < 0)
				camera.currentImage += shootedImages.size();
		} else {
			shootedImages.clear();
			camera.currentImage = -1;
		}
	}

}
