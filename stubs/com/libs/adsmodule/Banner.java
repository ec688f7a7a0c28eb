// Stand-in for the ad library's banner: a plain grey placeholder that reads "Ad".
package com.libs.adsmodule;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Banner extends TextView {

	public Banner(Context ctx) {
		super(ctx);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	/** Moves the banner into layout. */
	public void addTo(LinearLayout layout) {
		if(getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		layout.addView(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
