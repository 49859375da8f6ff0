import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Camera Model.
 * Main action classes
 */
public class Camera implements ControlledObject {

// Operations

/**
 * Checks whether camera is in record mode
 * @return true if camera is in record mode
 */
public boolean x0(StateMachineContext smc) {
  // True only in RECORD mode; PLAYBACK or any other value gives false.
  CameraConfiguration config = CameraModel.getCamera().config;
  return (config.cameraMode == CameraConfiguration.RECORD);
}

/**
 * Turns preview off
 */
public void z001(StateMachineContext smc) {
  CameraModel camera = CameraModel.getCamera();
  CameraConfiguration config = camera.config;
  CameraDisplay display = camera.display;

  // Already off, so skip it; calling this twice leaves the display alone.
  if (config.preEnabledMode == CameraConfiguration.DISABLED) return;

  // Flags are set before repaint so the repaint draws only the gray buffer, with no panorama under
  // it.
  display.isPanoramaShown = false;
  display.isImageShown = true;
  display.stop();
  display.drawEmptyScreen();
  display.repaint();
  // Set last, after the display has been switched over.
  config.preEnabledMode = CameraConfiguration.DISABLED;
}

/**
 * Turns preview on
 */
public void z002(StateMachineContext smc) {
  CameraModel camera = CameraModel.getCamera();
  CameraConfiguration config = camera.config;
  CameraDisplay display = camera.display;

  // The configuration starts out LOADED, so this returns at once until z001 has run.
  if (config.preEnabledMode == CameraConfiguration.LOADED) return;

  // Set initial position
  camera.currentImage = camera.shootedImages.size() - 1;

  display.isPanoramaShown = true;
  display.isImageShown = false;
  display.start();
  display.repaint();
  // Wait until the panorama is ready
  while (!display.ready) ;
  camera.fireEvent(CameraBodyEventProvider.E201, null);

  // Set after the event, so a handler of E201 still sees the old mode.
  config.preEnabledMode = CameraConfiguration.LOADED;
}

/**
 * Sets camera to record mode
 */
public void z011(StateMachineContext smc) {
  CameraConfiguration config = CameraModel.getCamera().config;
  config.cameraMode = CameraConfiguration.RECORD;
}

/**
 * Sets camera to playback mode
 */
public void z012(StateMachineContext smc) {
  CameraModel camera = CameraModel.getCamera();
  // Points at the last shot image; with no images this is -1.
  camera.config.cameraMode = CameraConfiguration.PLAYBACK;
  // Set initial position
  camera.currentImage = camera.shootedImages.size() - 1;
}


} //end class
