package radios.diver.com.radios.Classes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings from the API. The ads take theirs from the same answer.
 */
public class AppSettings {

	public AppSettings(JSONObject json) throws JSONException {
	}
}
