// Stand-in for the appbase library's http: a form-encoded POST made off the main thread, one at a time, whose
// answer goes to success, or to failed on an error status or an I/O error, on the main thread.
package com.phyrus.appbase.Request;

import android.os.Handler;
import android.os.Looper;

import com.phyrus.appbase.Utilities.ParamAction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class http {

	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static void post(final String url, final ArrayList<HttpHeader> headers, final PostData data, final ParamAction<HttpResponse> success, final ParamAction<HttpResponse> failed) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				HttpResponse response;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					for(HttpHeader header : headers) {
						connection.setRequestProperty(header.name, header.value);
					}
					connection.getOutputStream().write(data.toString().getBytes("UTF-8"));

					int status = connection.getResponseCode();
					InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					response = new HttpResponse(status, body == null ? "" : new String(body.readAllBytes(), "UTF-8"));
				} catch (IOException e) {
					response = new HttpResponse(0, "");
				}

				final HttpResponse answer = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						(answer.Status() / 100 == 2 ? success : failed).Do(answer);
					}
				});
			}
		});
	}
}
