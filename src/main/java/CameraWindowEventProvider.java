/*
 * Declares three window event names, hands the engine to the camera model, and shows its window.
 * Showing, hiding and disposing run synchronously on the Swing event thread through invokeAndWait.
 */
import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;

import javax.swing.SwingUtilities;

public class CameraWindowEventProvider implements EventProvider {

	public static final String E101 = "e101";
	public static final String E102 = "e102";
	public static final String E103 = "e103";
	
	public void init(ModelEngine engine) throws CommonException {
		CameraModel.getCamera().init(engine);

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					CameraModel.getCamera().setVisible(true);
				}
			});
		} catch (Exception e) {
			// A failure while showing the window is rethrown unchecked, so init fails; dispose
			// only prints the error.
			throw new RuntimeException(e);
		}
	}

	public void dispose() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					CameraModel.getCamera().setVisible(false);
					CameraModel.getCamera().dispose();
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
