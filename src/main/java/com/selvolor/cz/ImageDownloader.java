package com.selvolor.cz;

import android.widget.ImageView;

/**
 * Loads full-size photos for PhotoSetViewer; the work is ImageLoader's.
 */
public class ImageDownloader {

	public void download(String url, ImageView imageView) {
		new ImageLoader(imageView.getContext()).DisplayImage(url, imageView);
	}
}
