package com.selvolor.cz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the UI thread and sets them on their ImageViews on the UI thread.
 * A recycled ImageView only takes the image of the URL it was given last.
 */
public class ImageLoader {

	private static final ExecutorService loader = Executors.newFixedThreadPool(3);
	private static final Map<ImageView, String> lastUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		lastUrls.put(imageView, url);
		loader.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				uiHandler.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(lastUrls.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Returns null when the URL can't be read or holds no image.
	 */
	static Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
