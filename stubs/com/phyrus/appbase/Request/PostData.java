// Stand-in for the appbase library's PostData: the fields of a form-encoded POST.
package com.phyrus.appbase.Request;

import android.net.Uri;

public class PostData {

	private final Uri.Builder form = new Uri.Builder();

	public void set(String name, String value) {
		form.appendQueryParameter(name, value);
	}

	public void set(String name, int value) {
		set(name, String.valueOf(value));
	}

	@Override
	public String toString() {
		String query = form.build().getEncodedQuery();
		return query == null ? "" : query;
	}
}
