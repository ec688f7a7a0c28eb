// Stand-in for the appbase library's HttpResponse: the status and body of an answer.
package com.phyrus.appbase.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {

	private final int status;
	private final String body;

	public HttpResponse(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public int Status() {
		return status;
	}

	public String Response() {
		return body;
	}

	/** The body as a JSON object, or null when it is not one. */
	public JSONObject getJson() {
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}

	/** The body as a JSON array, or null when it is not one. */
	public JSONArray getArray() {
		try {
			return new JSONArray(body);
		} catch (JSONException e) {
			return null;
		}
	}
}
