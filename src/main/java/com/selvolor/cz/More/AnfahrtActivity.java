/*
 * Shows a map centred on one fixed point, marked by a single pin that carries a title and an
 * address snippet. onCreate takes the MapView's controller, builds a MapItemizedOverlay from the
 * red marker drawable, adds the one item and then appends the overlay to the map's overlay list.
 */
package com.selvolor.cz.More;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.selvolor.cz.R;

import java.util.List;

public class AnfahrtActivity extends MapActivity {
	private MapController myMapController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anfahrt);

		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		myMapController = mapView.getController();
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.redm);
		MapItemizedOverlay itemizedoverlay = new MapItemizedOverlay(drawable,
				this);

		// GeoPoint takes latitude and longitude as integers in microdegrees, that is degrees times
		// one million.
		GeoPoint point = new GeoPoint(50537463, 12101269);
		OverlayItem overlayItem = new OverlayItem(point, "Tanzhaus Muster",
				"Musterstra\u00dfe 1, 01234 Musterstadt");
		// The camera moves to the same point that carries the pin, so the marker starts in view at
		// zoom level 16.
		myMapController.animateTo(point);
		myMapController.setZoom(16);
		itemizedoverlay.addOverlay(overlayItem);
		mapOverlays.add(itemizedoverlay);

		mapView.setFocusable(true);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Returning false tells the Maps library that this map shows no route.
		return false;
	}
}
