import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;

/**
 * Event provider declaring the shooting timer events.
 * This class only declares the event names; init and dispose do nothing.
 */
public class CameraTimerEventProvider implements EventProvider {

	public static final String E301 = "e301";

	public static final String E302 = "e302";

	public void init(ModelEngine engine) throws CommonException {
	}

	public void dispose() {
	}
}
