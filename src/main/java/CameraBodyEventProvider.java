import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;

/**
 * Common body events of camera model.
 * Event ids are plain strings; only E201 is fired in this code, by Camera.z002.
 */
public class CameraBodyEventProvider implements EventProvider {

// Events
public static final String E201 = "e201";
public static final String E202 = "e202";
public static final String E203 = "e203";
public static final String E204 = "e204";
public static final String E210 = "e210";
public static final String E211 = "e211";
public static final String E212 = "e212";
public static final String E220 = "e220";
public static final String E221 = "e221";
public static final String E222 = "e222";
public static final String E230 = "e230";
public static final String E231 = "e231";
public static final String E232 = "e232";
public static final String E240 = "e240";
public static final String E250 = "e250";
public static final String E260 = "e260";
public static final String E270 = "e270";
public static final String E280 = "e280";


/**
 * Nothing to set up; this provider only holds the event id constants.
 */
public void init(ModelEngine engine) throws CommonException {

}

/**
 * Holds no resources.
 */
public void dispose() {
  // nothing to do
}

}
