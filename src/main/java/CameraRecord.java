/*
 * Guard conditions (x0, x1) and actions (z…) for a state machine that drives the camera's record
 * mode. Each method fetches the shared configuration and display from CameraModel.getCamera() and
 * reads or changes their fields. Menu editing needs an order: z141/z142 pick a parameter, z151
 * copies its stored value, z153/z154 change that copy, and z160 writes it back. z140, z152 and
 * z170 set both display flags, clear the image, draw, then repaint.
 */
import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.context.StateMachineContext;

public class CameraRecord implements ControlledObject {

	// Checks whether the first record menu setting has the value 2
	public boolean x0(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;
		return config.recordMenuSettings[0] == 2;
	}

	// Checks whether enough images have been shot for the current record setting
	public boolean x1(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;
		// A setting of 1 needs IMAGES_COUNT shots before this is true; any other value is done
		// after one shot.
		if (config.recordMenuSettings[0] != 1) {
			return config.shootedImages == 1;
		} else {
			return config.shootedImages == CameraConfiguration.IMAGES_COUNT;
		}
	}

	// Moves the display view to the camera's current location
	public void z100(StateMachineContext context) {
		CameraModel camera = CameraModel.getCamera();
		CameraDisplay display = camera.display;

		// The camera's offset from centralPoint as a fraction of relativeSize, scaled to 320
		// across and 85 down; for example, an x offset of 50 with width 100 gives sx 160.
		double sx = (double)(camera.getLocation().x - camera.centralPoint.x)/camera.relativeSize.width * 320;
		double sy = (double)(camera.getLocation().y - camera.centralPoint.y)/camera.relativeSize.height * 85;

		// sy is passed negated, which flips the vertical direction; the current hfov is passed
		// back, so the field of view stays the same.
		display.moveTo(sx, -sy, display.hfov, 4);
	}
	
	// Resets the record state and shows the panorama only
	public void z110(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;

		// Going back to the viewfinder also zeroes the counter that x1 checks, so the next series
		// starts at zero.
		config.recordMode = CameraConfiguration.VIEWFINDER;
		config.shootedImages = 0;
		
		CameraDisplay display = CameraModel.getCamera().display;
		
		display.isPanoramaShown = true;
		display.isImageShown = false;
		display.repaint();
	}
	
	/**
	 * Focus change runs between a start and a stop call: z112 ends what z111 begins, and z114 ends
	 * what z113 begins.
	 */
	public void z111(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;

		display.startFocusIncreasing();
	}

	public void z112(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;

		display.stopFocusIncreasing();
	}

	public void z113(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;

		display.startFocusDecreasing();
	}

	public void z114(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;

		display.stopFocusDecreasing();
	}
	
	// Counts one more shot image
	public void z120(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;

		config.shootedImages++;
	}

	public void z131(StateMachineContext context) {
		CameraModel.getCamera().startShootingTimer();
	}

	public void z132(StateMachineContext context) {
		CameraModel.getCamera().startWaitingTimer();
	}
	
	// Shows the record menu
	public void z140(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;
		CameraConfiguration config = CameraModel.getCamera().config;
		
		display.isPanoramaShown = true;
		display.isImageShown = true;
		
		// Clearing first makes the menu replace what was shown rather than draw over it; repaint
		// comes last so the new drawing appears.
		display.clearImage();
		display.drawMenu(
				CameraConfiguration.RECORD_MENU,
				config.recordMenuSettings,
				config.recordMenuParam,
				CameraDisplay.GREEN_COLOR);
		
		display.repaint();
	}
	
	// Selects the next record menu parameter, wrapping around
	public void z141(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;
		
		config.recordMenuParam++;
		// The modulo wraps the last index to 0; with 4 entries, 3 becomes 0.
		config.recordMenuParam %= CameraConfiguration.RECORD_MENU.length;		
	}
	
	// Selects the previous record menu parameter, wrapping around
	public void z142(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;
		
		config.recordMenuParam--;
		
		// Java's % keeps the sign of the dividend, so the length is added first; with 4 entries, 0
		// goes to -1 and then to 3.
		if (config.recordMenuParam < 0) {
			config.recordMenuParam += CameraConfiguration.RECORD_MENU.length;
		}

		config.recordMenuParam %= CameraConfiguration.RECORD_MENU.length;		
	}
	
	// Loads the stored value of the selected parameter for editing
	public void z151(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;
		
		// Edits work on this copy, and recordMenuSettings stays unchanged until z160 writes it
		// back.
		config.recordMenuParamValue = config.recordMenuSettings[config.recordMenuParam];
	}
	
	// Shows the value choices of the selected parameter
	public void z152(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;
		CameraConfiguration config = CameraModel.getCamera().config;
		
		display.isPanoramaShown = true;
		display.isImageShown = true;
		
		display.clearImage();
		
		display.drawSpecifiedMenu(
				CameraConfiguration.RECORD_MENU,
				config.recordMenuSettings,
				config.recordMenuParam,
				config.recordMenuParamValue,
				CameraDisplay.GREEN_COLOR);
		
		display.repaint();
	}
	
	public void z153(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;

		config.recordMenuParamValue++;
		// Values cycle over the row length minus one; a row of length 4 gives 0, 1, 2, and 2 wraps
		// to 0.
		config.recordMenuParamValue %= CameraConfiguration.RECORD_MENU[config.recordMenuParam].length - 1;
	}
	
	public void z154(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;

		config.recordMenuParamValue--;
		int cnt = CameraConfiguration.RECORD_MENU[config.recordMenuParam].length - 1;
		
		// The same non-negative wrap as z142, over cnt values; with cnt 3, 0 becomes 2.
		if (config.recordMenuParamValue < 0) {
			config.recordMenuParamValue += cnt;
		}
		
		config.recordMenuParamValue %= cnt;
	}
	
	// Stores the edited value; parameter 3 resets all settings
	public void z160(StateMachineContext context) {
		CameraConfiguration config = CameraModel.getCamera().config;
		
		// The value is written first, then the reset below overwrites it when parameter 3 is
		// selected, so that parameter also ends at 0.
		config.recordMenuSettings[config.recordMenuParam] = config.recordMenuParamValue;
		
		if (config.recordMenuParam == 3) {
			for (int i = 0; i < config.recordMenuSettings.length; i ++) {
				config.recordMenuSettings[i] = 0;
			}
		}
	}
	
	// Shows the information screen
	public void z170(StateMachineContext context) {
		CameraDisplay display = CameraModel.getCamera().display;
		
		display.isPanoramaShown = true;
		display.isImageShown = true;
		display.clearImage();
		
		display.drawInformation();
		display.repaint();
	}
}
