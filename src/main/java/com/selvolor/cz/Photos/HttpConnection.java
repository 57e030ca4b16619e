package com.selvolor.cz.Photos;

import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GET requests off the UI thread, one at a time in the order asked, and sends each result to
 * the handler: what 2 with the body String or the decoded Bitmap in obj and the index in arg1, or
 * what 1 with the Exception in obj.
 */
public class HttpConnection {

	private static final ExecutorService queue = Executors.newSingleThreadExecutor();
	private final Handler handler;

	public HttpConnection(Handler handler) {
		this.handler = handler;
	}

	public void get(String url, int index) {
		request(url, index, false);
	}

	public void bitmap(String url) {
		request(url, 0, true);
	}

	private void request(final String url, final int index, final boolean bitmap) {
		queue.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try {
						in.transferTo(body);
					} finally {
						in.close();
					}
					Object result = bitmap ? BitmapFactory.decodeByteArray(body.toByteArray(), 0, body.size()) : body.toString("UTF-8");
					handler.sendMessage(handler.obtainMessage(2, index, 0, result));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1, e));
				}
			}
		});
	}
}
