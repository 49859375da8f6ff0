/**
 * Camera Configuration.
 * Stores current configuration information
 */
public class CameraConfiguration {

  /*** CONSTANTS */
  // Each group numbers from 0, so DISABLED, RECORD, VIEWFINDER and SINGLE_FRAME are all 0; compare
  // a field only with its own group.
  // General
  public static final int DISABLED = 0;
  public static final int LOADED = 1;

  // Modes
  public static final int RECORD = 0;
  public static final int PLAYBACK = 1;

  // Record modes
  public static final int VIEWFINDER = 0;
  public static final int SHOOTING = 1;
  public static final int WAITING = 2;

  // Playback modes
  public static final int SINGLE_FRAME = 0;
  public static final int THUMBNAILS = 1;
  public static final int IMAGES_COUNT = 4;
  /**
   * In each row, element 0 is the label and the rest are its options; a setting i picks element i
   * + 1.
   */
  public static final String[][] RECORD_MENU = {
      {"Shooting mode", "Single", "Continous", "Self-timer"},
      {"ISO", "ISO Auto", "ISO 100", "ISO 200", "ISO 400"},
      {"Flash", "Auto", "Enabled", "Disabled"},
      {"Reset", "Enter"}
  };
  public static final String[][] PLAYBACK_MENU = {
      {"Delete", "Enter"},
      {"Format", "Enter"}};

  public CameraConfiguration(){
    // Starts LOADED, so the first Camera.z002 call does nothing.
    preEnabledMode = LOADED;
    cameraMode = RECORD;
    recordMode = VIEWFINDER;
    playbackMode = SINGLE_FRAME;
    recordMenuParam = 0;
    playbackMenuParam = 0;
    recordMenuParamValue = 0;
    playbackMenuParamValue = 0;
    shootedImages = 0;
  }

  // Fields
  public int preEnabledMode;
  public int cameraMode;
  public int recordMode;
  public int playbackMode;
  public int shootedImages;
  public int recordMenuParam;
  public int playbackMenuParam;
  public int recordMenuParamValue;
  public int playbackMenuParamValue;

  // Initial values
  public int[] recordMenuSettings = {0, 0, 0, 0};
  public int[] playbackMenuSettings = {0, 0};

} // end class
