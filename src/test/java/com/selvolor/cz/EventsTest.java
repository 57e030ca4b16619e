/*
 * Drives the events tab through launch() and checks the rows built from the served feed. It also
 * checks that the tab comes up while the feed is still held back, the message shown when no server
 * answers, and both ways to refresh. After each refresh, changeFeed's edit to the data file must
 * show. Row 0 of the list is the pull-to-refresh header, so event rows start at 1. The server and
 * data fields come from AppTest, and some tests stop or rewrite them before launching.
 */
package com.selvolor.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolor.cz.Event.PullToRefreshListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: the events list and its refresh. */
public class EventsTest extends AppTest {

	/**
	 * The Events tab's activity is looked up by its tag in the launcher's LocalActivityManager;
	 * the cast holds only while that tag names an EventsActivity.
	 */
	private static EventsActivity events(MainActivity main) {
		return (EventsActivity) main.getLocalActivityManager().getActivity("Events");
	}

	/**
	 * Rows already laid out are read from their child view, and rows at or past getChildCount are
	 * built afresh by the adapter, so an off-screen row can still be checked. The id must name a
	 * TextView inside that row.
	 */
	private static String text(ListView list, int row, int id) {
		View view = row < list.getChildCount() ? list.getChildAt(row) : list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheComingEventsInDateOrder() throws Exception {
		ListView list = events(launch()).getListView();
		// Four entries: the header plus three events.
		assertEquals(4, list.getCount());
		String[][] rows = {{"We Ain't DJs", "Season Opening", "Samstag 12.04.2099"},
				{"My Lucky Revolutions", "Open Air", "Samstag 19.04.2099"}, {"Freitagsklub", "Disco Edition", "Freitag 25.04.2099"}};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i][0], text(list, i + 1, R.id.eventlabel));
			assertEquals(rows[i][1], text(list, i + 1, R.id.eventsub));
			assertEquals(rows[i][2], text(list, i + 1, R.id.eventdate));
		}
		// Child 1 is the first event row; a bitmap height of 80 shows its banner image was fetched
		// and decoded.
		BitmapDrawable banner = (BitmapDrawable) ((ImageView) list.getChildAt(1).findViewById(R.id.eventbann)).getDrawable();
		assertEquals(80, banner.getBitmap().getHeight());
	}

	@Test
	public void theScreenIsUpBeforeTheFeedArrives() throws Exception {
		// The default server is replaced by one on the same address whose handler waits on the
		// latch, for up to ten seconds, before sending the feed file.
		server.stop(0);
		CountDownLatch answer = new CountDownLatch(1);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", exchange -> {
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			byte[] feed = Files.readAllBytes(new File(data, "eventsrss").toPath());
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		server.start();
		ListView list = events(launch()).getListView();
		// With the reply held back, the activity is already up but has no adapter yet; counting
		// down the latch lets the feed through and fills the list.
		assertNull(list.getAdapter());
		answer.countDown();
		idle(() -> list.getAdapter() != null);
		assertEquals("We Ain't DJs", text(list, 1, R.id.eventlabel));
	}

	@Test
	public void saysSoWhenTheSiteDoesNotAnswer() throws Exception {
		// Nothing listens any more, so the launch's feed request fails and the latest toast must
		// carry this text.
		server.stop(0);
		launch();
		assertEquals("Keine Internetverbindung vorhanden!", ShadowToast.getTextOfLatestToast());
	}

	private void changeFeed() throws Exception {
		Path feed = new File(data, "eventsrss").toPath();
		// The served file is edited after launch, so only a fresh load can show the changed
		// subtitle of the second event, which is row 2.
		Files.writeString(feed, Files.readString(feed).replace("Open Air", "Open Air Zugabe"));
	}

	private static void assertRefreshed(ListView list) throws Exception {
		// The refresh runs behind a progress dialog. Once that dialog is no longer showing, the
		// list must hold the new text and the header must be back at its tap prompt.
		idle(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("Open Air Zugabe", text(list, 2, R.id.eventsub));
		assertEquals("Zum Aktualisieren tippen…", text(list, 0, R.id.pull_to_refresh_text));
	}

	@Test
	public void pullingTheListLoadsTheFeedAgain() throws Exception {
		ListView list = events(launch()).getListView();
		changeFeed();
		// The last argument, 400 here against 60 in the short-pull test, is the only difference
		// between the drag that refreshes and the one that does not.
		drag(list, 100, 10, 0, 400);
		assertRefreshed(list);
	}

	@Test
	public void theRefreshMenuItemLoadsTheFeedAgain() throws Exception {
		EventsActivity events = events(launch());
		changeFeed();
		RoboMenu menu = new RoboMenu(events);
		events.onCreateOptionsMenu(menu);
		assertEquals("Refresh", menu.getItem(0).getTitle());
		// A true result means the item was handled; whether a refresh happened is proved by
		// assertRefreshed.
		assertTrue(events.onOptionsItemSelected(menu.getItem(0)));
		assertRefreshed(events.getListView());
	}

	@Test
	public void aShortPullOrATapWhileRefreshingDoesNotRefresh() throws Exception {
		PullToRefreshListView list = (PullToRefreshListView) events(launch()).getListView();
		drag(list, 100, 10, 0, 60);
		assertEquals("Zum Aktualisieren tippen…", text(list, 0, R.id.pull_to_refresh_text));
		// No dialog at all means the short pull started no load.
		assertNull(ShadowDialog.getLatestDialog());

		AtomicInteger refreshes = new AtomicInteger();
		// The listener is swapped for a counter, so the header taps below are counted instead of
		// reaching the activity's own refresh.
		list.setOnRefreshListener(refreshes::incrementAndGet);
		list.getChildAt(0).performClick();
		assertEquals("Lädt…", text(list, 0, R.id.pull_to_refresh_text));
		// A second tap while the header shows the loading text must not call the listener again;
		// onRefreshComplete then resets the header to its prompt.
		list.getChildAt(0).performClick();
		assertEquals(1, refreshes.get());
		list.onRefreshComplete();
		assertEquals("Zum Aktualisieren tippen…", text(list, 0, R.id.pull_to_refresh_text));
	}
}
