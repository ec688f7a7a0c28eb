// Stand-in for the ad library's settings; the ad service itself is not rebuilt.
package com.libs.adsmodule;

import org.json.JSONObject;

public class AdsSettings {

	public boolean AdSafe = false;
	public boolean FirstIntersitialSure = false;
	public String TestDevice = "";
	public boolean TestMode = false;

	/** Takes AdSafe from the app settings that the station service gives, when there are any. */
	public void Load(JSONObject json) {
		if(json != null) {
			AdSafe = json.optBoolean("AdSafe", AdSafe);
		}
	}
}
