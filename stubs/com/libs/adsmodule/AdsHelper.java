// Stand-in for the ad library: it keeps the settings and shows a plain placeholder where a banner would be.
package com.libs.adsmodule;

import android.content.Context;
import android.widget.LinearLayout;

public class AdsHelper {

	public static AdsSettings settings = null;

	public static void init(Context ctx, AdsSettings adsSettings) {
		settings = adsSettings;
	}

	public static Banner banner(LinearLayout layout) {
		Banner banner = new Banner(layout.getContext());
		banner.addTo(layout);
		return banner;
	}
}
