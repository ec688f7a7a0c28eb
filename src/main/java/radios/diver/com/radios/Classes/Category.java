package radios.diver.com.radios.Classes;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of stations, such as one genre. Its term is what API.categoryStations asks for.
 */
public class Category {

	public String term;

	public Category(Context ctx, JSONObject json) throws JSONException {
		term = json.getString("term");
	}

	public String ShowName() {
		return term;
	}
}
