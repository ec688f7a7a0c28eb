/*
 * Parses one station from JSON and keeps favourites as one comma-joined id string in
 * LocalDatabase's "favorites" setting; each check or change reads that string back, so no
 * favourite state lives in the object.
 */
package radios.diver.com.radios.Classes;

import android.content.Context;
import android.text.TextUtils;

import com.phyrus.appbase.Database.LocalDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A station from the API. The favourite ids are kept in LocalDatabase under "favorites".
 */
public class Radio {

	private String id;
	private String name;
	private String stream;

	public Radio(Context ctx, JSONObject json) throws JSONException {
		// getString throws when a key is missing, so a station without id, name or stream fails to
		// build.
		id = json.getString("id");
		name = json.getString("name");
		stream = json.getString("stream");
	}

	public String Name() {
		return name;
	}

	public String Stream() {
		return stream;
	}

	public boolean IsFavorite() {
		return favoriteIds().contains(id);
	}

	public void setFavorite(boolean favorite) {
		ArrayList<String> ids = favoriteIds();
		// Removing before adding keeps each id at most once; starring 3 in "3,5" gives "5,3".
		ids.remove(id);
		if(favorite) ids.add(id);

		LocalDatabase.updateConfig("favorites", TextUtils.join(",", ids));
	}

	/**
	 * The favourite ids, comma separated, as API.getStations takes them.
	 */
	public static String getFavorites() {
		return LocalDatabase.getConfig("favorites");
	}

	private static ArrayList<String> favoriteIds() {
		ArrayList<String> ids = new ArrayList<String>(Arrays.asList(getFavorites().split(",")));
		// With nothing stored, "".split(",") gives [""], and this leaves an empty list.
		ids.remove("");
		return ids;
	}
}
