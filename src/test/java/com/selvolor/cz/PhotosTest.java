/*
 * Opens the Photos tab against the served set list and checks the grid of sets and the case of
 * fewer sets. It also checks that the wait ends when the list never comes or the network is down,
 * and that a set opens and its shown photo can be shared. The grid helper returns the tab's grid
 * once an adapter is set. Tests that change what the server holds do so before launch.
 */
package com.selvolor.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.cz.Photos.PhotoSetViewer;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 8, 9 and 10: the photo sets, a set's photos, sharing a photo. */
public class PhotosTest extends AppTest {

	private static GridView grid(MainActivity main) throws Exception {
		PhotosActivity photos = tab(main, "Photos");
		GridView grid = (GridView) photos.findViewById(R.id.grid);
		// The idle condition is an adapter on the grid; settle follows before any cell is read.
		idle(() -> grid.getAdapter() != null);
		settle();
		return grid;
	}

	private static int height(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
	}

	@Test
	public void listsTenPhotoSetsWithCategoryDateAndSmallPhoto() throws Exception {
		GridView grid = grid(launch());
		assertEquals(10, grid.getAdapter().getCount());
		String[][] cells = {{"WE AIN'T DJS", "05.01.13"}, {"MY LUCKY REVOLUTIONS", "12.01.13"}, {"GUTE NACHT", "19.01.13"},
				{"FREITAGSKLUB", "25.01.13"}, {"BOOMBOXX", "02.02.13"}, {"SPECIAL", "09.02.13"}, {"MY LUCKY REVOLUTIONS", "16.02.13"},
				{"Sommerfest", "23.02.13"}, {"GUTE NACHT", "02.03.13"}, {"FREITAGSKLUB", "09.03.13"}};
		for (int i = 0; i < cells.length; i++) {
			// Each cell comes from the adapter with no view to reuse, so all ten are checked
			// whether laid out or not.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(cells[i][0], ((TextView) cell.findViewById(R.id.screentext)).getText().toString());
			assertEquals(cells[i][1], ((TextView) cell.findViewById(R.id.screendatum)).getText().toString());
		}
		// Child 0 is the first laid-out cell; a height of 90 shows its small photo was loaded.
		assertEquals(90, height((ImageView) grid.getChildAt(0).findViewById(R.id.screenimage)));
	}

	@Test
	public void fewerThanTenSetsAreListed() throws Exception {
		// Set folders whose names sort after this one by String.compareTo are moved to the
		// temporary folder. Since the server lists only the folders left in data/flickr, three
		// sets remain.
		for (File set : new File(data, "flickr").listFiles())
			if (set.getName().compareTo("72157003") > 0)
				set.renameTo(new File(tmp.getRoot(), set.getName()));
		GridView grid = grid(launch());
		assertEquals(3, grid.getAdapter().getCount());
		// The loading dialog must be closed even though fewer than ten sets came back.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void whenTheSetListDoesNotComeTheWaitEnds() throws Exception {
		// With the server stopped, the set list request fails. The dialog must still close, and
		// the grid stays without an adapter.
		server.stop(0);
		PhotosActivity photos = tab(launch(), "Photos");
		idle(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(((GridView) photos.findViewById(R.id.grid)).getAdapter());
	}

	@Test
	public void withoutNetworkShowsTheEmptyGridScreen() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi report DISCONNECTED before launch, so the app finds no network.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		MainActivity main = launch();
		// Dialogs from the launch are dropped, so the null check below concerns only what opening
		// Photos does.
		ShadowDialog.reset();
		PhotosActivity photos = tab(main, "Photos");
		settle();
		assertNull(((GridView) photos.findViewById(R.id.grid)).getAdapter());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aTappedSetOpensItsPhotosAndTheShownPhotoIsShared() throws Exception {
		GridView grid = grid(launch());
		// Position 2 is the third set. The viewer it starts pages through that set's three photos,
		// the first one 240 pixels high.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		PhotoSetViewer viewer = started(PhotoSetViewer.class);
		settle();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.photopager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(240, height((ImageView) pager.getChildAt(0)));

		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// A stream opened for image id 1 of external storage goes into stored, so the photo the
		// share saves becomes visible; the test expects it under that id.
		shadowOf(viewer.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored);
		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		assertTrue(viewer.onOptionsItemSelected(menu.findItem(R.id.share_item)));
		// Only after bytes reach stored is the started chooser read; its inner intent must be
		// ACTION_SEND, pointing at the same URI.
		idle(() -> stored.size() > 0);
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
