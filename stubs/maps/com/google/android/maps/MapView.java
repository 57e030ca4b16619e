/* Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: only what the app uses. */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * No map tiles: a plain surface on which the overlays draw, in a flat projection around the centre
 * (256 pixels span 360 degrees at zoom 0, doubling with each level). A tap goes to the overlays.
 */
public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	private double pixelsPerE6() {
		return 256 * Math.pow(2, zoom) / 360e6;
	}

	Point toPixels(GeoPoint p) {
		return new Point((int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerE6()),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) * pixelsPerE6()));
	}

	private GeoPoint fromPixels(float x, float y) {
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2) / pixelsPerE6()),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2) / pixelsPerE6()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xffe8e4d8);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint tap = fromPixels(event.getX(), event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(tap, this))
					return true;
		}
		return true;
	}
}
