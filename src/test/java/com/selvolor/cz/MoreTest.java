/*
 * Opens the More tab before each test and walks its four list entries. Each test taps one row
 * through open(), takes the activity that row starts and checks what that screen shows. The tests
 * cover, in turn, the residents pager and its arrows, the map with its single marker and the
 * dialog a tap on it opens, the flyer pager, and the imprint texts. The list field is set by
 * openMore and read by open and the entry tests.
 */
package com.selvolor.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.selvolor.cz.More.AnfahrtActivity;
import com.selvolor.cz.More.ImpressumActivity;
import com.selvolor.cz.More.MapItemizedOverlay;
import com.selvolor.cz.More.ResidentsActivity;
import com.selvolor.cz.Photos.PhotoSetViewer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 11 to 15: the More list and its screens. */
public class MoreTest extends AppTest {
	private ListView list;

	@Before
	public void openMore() throws Exception {
		MoreActivity more = tab(launch(), "More");
		// The list is reached by position, as the first child of the first child of the content
		// view, so a change to the layout's nesting breaks this lookup.
		list = (ListView) ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/**
	 * row serves as child index, position and id alike, so it must name a row that is laid out.
	 * settle is called before the screen is returned, ahead of any check.
	 */
	private <T extends Activity> T open(int row, Class<T> screen) throws Exception {
		list.performItemClick(list.getChildAt(row), row, row);
		T activity = started(screen);
		settle();
		return activity;
	}

	@Test
	public void listsItsFourEntries() {
		String[] entries = {"Residents", "Anfahrt", "Artwork", "Impressum"};
		assertEquals(entries.length, list.getCount());
		for (int i = 0; i < entries.length; i++)
			assertEquals(entries[i], ((TextView) list.getChildAt(i)).getText().toString());
	}

	@Test
	public void residentsPageThroughSevenWithWrappingArrows() throws Exception {
		ResidentsActivity residents = open(0, ResidentsActivity.class);
		ViewPager pager = (ViewPager) residents.findViewById(1134);
		TextView label = (TextView) residents.findViewById(R.id.res_number);
		// Seven residents; the label below reads the page position plus one, over seven.
		assertEquals(7, pager.getAdapter().getCount());
		// Views on the first page are found by the numeric ids set on them; the image must come
		// from the pk45 drawable resource.
		View first = pager.getChildAt(0);
		TextView name = (TextView) first.findViewById(2);
		assertEquals("pk45", name.getText().toString());
		assertEquals(residents.getResources().getColor(R.color.weaint), name.getCurrentTextColor());
		assertEquals("We ain't DJs / Club Zooma", ((TextView) first.findViewById(3)).getText().toString());
		assertTrue(((TextView) first.findViewById(5)).getText().toString().startsWith("Gern kann man rätseln"));
		assertEquals(R.drawable.pk45, shadowOf(((ImageView) first.findViewById(1)).getDrawable()).getCreatedFromResId());

		// Left from the first page wraps to the last page, index 6, shown as 7/7. Right from there
		// wraps back to 1/7, and a further right gives index 1, shown as 2/7.
		residents.findViewById(R.id.leftarrownav).performClick();
		assertEquals("7/7", label.getText().toString());
		assertEquals(6, pager.getCurrentItem());
		residents.findViewById(R.id.rightarrownav).performClick();
		assertEquals("1/7", label.getText().toString());
		residents.findViewById(R.id.rightarrownav).performClick();
		assertEquals("2/7", label.getText().toString());
		assertEquals(1, pager.getCurrentItem());
		// The second left arrow closes the screen instead of paging.
		residents.findViewById(R.id.leftarrow2nav).performClick();
		assertTrue(residents.isFinishing());
	}

	@Test
	public void anfahrtCentresTheMapOnTheVenueAndItsMarkerTellsTheAddress() throws Exception {
		MapView map = (MapView) open(1, AnfahrtActivity.class).findViewById(R.id.mapview);
		// The expected centre is in micro-degrees, as GeoPoint holds it; the stub controller
		// stores both centre and zoom exactly as they are passed to it.
		assertEquals(50537463, map.getMapCenter().getLatitudeE6());
		assertEquals(12101269, map.getMapCenter().getLongitudeE6());
		assertEquals(16, map.getZoomLevel());
		assertEquals(1, ((MapItemizedOverlay) map.getOverlays().get(0)).size());

		// With the map centred on the venue, its one item maps to the view centre.
		// ItemizedOverlay.onTap tests the tap's offset from that point against the marker's
		// bounds. A tap 40 pixels below misses and opens no dialog, while a tap 10 pixels above
		// hits.
		tap(map, map.getWidth() / 2, map.getHeight() / 2 + 40);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(map, map.getWidth() / 2, map.getHeight() / 2 - 10);
		// The hit opens an alert dialog whose title and message must carry the venue's name and
		// address.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Tanzhaus Muster", dialog.getTitle().toString());
		assertEquals("Musterstraße 1, 01234 Musterstadt", dialog.getMessage().toString());
	}

	/**
	 * Sends a down and an up at one point, 50 ms apart. MapView acts only on ACTION_UP, where it
	 * turns the pixel back into a GeoPoint for the overlays, so a down alone would do nothing.
	 */
	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void artworkShowsTheFlyersOfTheLoadedEventsInFeedOrder() throws Exception {
		PhotoSetViewer artwork = open(2, PhotoSetViewer.class);
		ViewPager pager = (ViewPager) artwork.findViewById(R.id.photopager);
		// Three pages, one for each loaded event, as the feed holds three items.
		assertEquals(3, pager.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Each page is selected without animation. The page on view is the child whose left
			// edge equals the pager's scroll offset, because the pager can keep neighbouring pages
			// as children too.
			pager.setCurrentItem(i, false);
			settle();
			ImageView shown = null;
			for (int c = 0; c < pager.getChildCount(); c++)
				if (pager.getChildAt(c).getLeft() == pager.getScrollX())
					shown = (ImageView) pager.getChildAt(c);
			// Widths of 200, 210 and 220 for pages 0, 1 and 2 tell the flyers apart, so a wrong
			// order fails here.
			assertEquals(200 + 10 * i, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void impressumShowsTheImprint() throws Exception {
		ImpressumActivity impressum = open(3, ImpressumActivity.class);
		String[] texts = {"Impressum", "Tanzhaus Muster\nHome of delicate Music", "Infos & Kontakt:\ninfo@tanzhaus.example", "Umsetzung",
				"Konzept & Gestaltung\nJane Roe / studio.example", "Programmierung & Entwicklung\nJohn Doe / dev.example"};
		// Each id is paired with the text at the same index of texts.
		int[] ids = {1, 3, 7, 8, 10, 12};
		for (int i = 0; i < ids.length; i++)
			assertEquals(texts[i], ((TextView) impressum.findViewById(ids[i])).getText().toString());
		// The text at id 5 only has to contain this line, not match it whole.
		assertTrue(((TextView) impressum.findViewById(5)).getText().toString().contains("Max Mustermann & Erika Musterfrau GbR"));
	}
}
