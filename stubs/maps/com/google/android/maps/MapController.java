/* Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: only what the app uses. */
package com.google.android.maps;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void animateTo(GeoPoint point) {
		map.center = point;
		map.invalidate();
	}

	public int setZoom(int zoomLevel) {
		map.zoom = zoomLevel;
		map.invalidate();
		return map.zoom;
	}
}
