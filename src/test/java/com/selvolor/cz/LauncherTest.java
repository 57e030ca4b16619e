/*
 * Launches the app and checks the four tabs by title and order, that the Events tab opens first
 * with an EventsActivity, and that the application object holds the parsed feed.
 */
package com.selvolor.cz;

import static org.junit.Assert.assertEquals;

import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;

/** Job 1: the launcher starts the app. */
public class LauncherTest extends AppTest {

	@Test
	public void startsWithTheEventsTabAndHandsTheFeedToTheApp() throws Exception {
		MainActivity main = launch();
		TabWidget tabs = main.getTabHost().getTabWidget();
		String[] names = {"Events", "Club", "Photos", "More"};
		assertEquals(names.length, tabs.getTabCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		assertEquals("Events", main.getTabHost().getCurrentTabTag());
		assertEquals(EventsActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		// Three items, matching the three event rows the events tab lists.
		assertEquals(3, ((czApp) main.getApplication()).getFeed().getAllItems().size());
	}
}
