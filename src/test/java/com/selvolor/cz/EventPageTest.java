package com.selvolor.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvolor.cz.Event.CVPager;
import com.selvolor.cz.Event.EventDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/** Jobs 4, 5 and 6: an event's page, paging through the events, sharing one. */
public class EventPageTest extends AppTest {
	private EventDetailActivity page;
	private CVPager pager;
	private TextView label;

	@Before
	public void openTheSecondRow() throws Exception {
		ListView list = ((EventsActivity) launch().getLocalActivityManager().getActivity("Events")).getListView();
		list.performItemClick(list.getChildAt(2), 2, 2);
		page = started(EventDetailActivity.class);
		settle();
		pager = (CVPager) page.findViewById(R.id.eventspager);
		label = (TextView) page.findViewById(R.id.event_number);
	}

	private static void texts(View view, List<String> into) {
		if (view instanceof TextView)
			into.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), into);
	}

	@Test
	public void showsTheTappedEvent() {
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", label.getText().toString());
		View shown = (View) pager.findViewById(3324).getParent();
		List<String> texts = new ArrayList<String>();
		texts(shown, texts);
		for (String expected : new String[] {"Samstag 19.04.2099", "My Lucky Revolutions Open Air", "SONNENDECK", "Quirin Beat",
				"[ALL NIGHT LONG]", "Rosa Groove", "VISUALS", "Uwe Strahl", "Vera Farbe", "[LIVE VISUALS]", "KANTINE", "Sven Loop",
				"Tina Echo", "START", "EINTRITT", "23 Uhr", "12 Euro", "MY LUCKY REVOLUTIONS", "OPEN AIR @ CLUB ZOOMA",
				"Unter freiem Himmel bis zum Morgen.\n"})
			assertTrue(expected + " in " + texts, texts.contains(expected));
		TextView date = (TextView) shown.findViewById(211);
		assertEquals(page.getResources().getColor(R.color.lucky), date.getCurrentTextColor());
		ViewPager photos = (ViewPager) pager.findViewById(3324);
		assertEquals(2, photos.getAdapter().getCount());
		assertTrue(shown.findViewById(6690).getHeight() > 0);
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The texts of an event page stand one below the other in this order. */
	private void assertStacked(int event, String... texts) {
		View shown = (View) pager.findViewById(3323 + event).getParent();
		int top = Integer.MIN_VALUE;
		for (String text : texts) {
			View view = withText(shown, text);
			assertTrue(text + " below the text before it", view.getTop() > top);
			top = view.getTop();
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void rowsWithAndWithoutInfoAndEmptySectionsStackInOrder() throws Exception {
		Path feed = new File(data, "eventsrss").toPath();
		Files.writeString(feed, Files.readString(feed).replace("\"Rosa Groove\":", "\"Rosa Groove\":<br>\"Rudi Ruhe\":")
				.replace("_(live visuals)_", "_(live visuals)_<br>\"Wim Welle\":").replace("\"Sven Loop\":", "\"Sven Loop\": _(b2b)_")
				.replace("\"Tina Echo\":", "\"Tina Echo\":<br>\"Till Takt\":")
				.replace("<sonnendeck>\"Anna Beispiel\": _(live)_<br>\"Bert Probe\":</sonnendeck>", "<sonnendeck></sonnendeck>")
				.replace("<kantine>\"Carla Test\":<br>\"Dora Muster\":</kantine>", "<kantine></kantine>"));
		openTheSecondRow();
		assertStacked(1, "Samstag 19.04.2099", "My Lucky Revolutions Open Air", "SONNENDECK", "Quirin Beat", "[ALL NIGHT LONG]",
				"Rosa Groove", "Rudi Ruhe", "VISUALS", "Uwe Strahl", "Vera Farbe", "[LIVE VISUALS]", "Wim Welle", "KANTINE", "Sven Loop",
				"[B2B]", "Tina Echo", "Till Takt", "START", "23 Uhr");
		assertStacked(2, "Freitag 25.04.2099", "Freitagsklub Disco Edition", "SONNENDECK", "VISUALS", "Licht AG", "Bildwerk", "KANTINE",
				"START", "23 Uhr");
	}

	@Test
	public void theArrowsWrapAndTheBackButtonCloses() throws Exception {
		View right = page.findViewById(R.id.rightarrow), left = page.findViewById(R.id.leftarrow);
		String[] forward = {"3/3", "1/3", "2/3"};
		for (String expected : forward) {
			right.performClick();
			assertEquals(expected, label.getText().toString());
			assertEquals(Integer.parseInt(expected.substring(0, 1)) - 1, pager.getCurrentItem());
		}
		left.performClick();
		left.performClick();
		assertEquals("3/3", label.getText().toString());
		assertEquals(2, pager.getCurrentItem());
		page.findViewById(R.id.leftarrow2).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void swipingThePhotosMovesThePhotosNotTheEvents() throws Exception {
		ViewPager photos = (ViewPager) pager.findViewById(3324);
		((ScrollView) photos.getParent().getParent()).scrollTo(0, photos.getTop() - 20);
		settle();
		int[] at = new int[2], origin = new int[2];
		photos.getLocationOnScreen(at);
		pager.getLocationOnScreen(origin);
		drag(pager, 300, at[1] - origin[1] + 40, -250, 0);
		assertEquals(1, photos.getCurrentItem());
		assertEquals(1, pager.getCurrentItem());
		drag(pager, 300, at[1] - origin[1] + photos.getHeight() + 20, -250, 0);
		assertEquals(2, pager.getCurrentItem());
	}

	private void assertShared() {
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("My Lucky Revolutions", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		for (String part : new String[] {"My Lucky Revolutions - Open Air", "Samstag 19.04.2099", "23 Uhr", "12 Euro"})
			assertTrue(text, text.contains(part));
	}

	@Test
	public void theShareButtonAndTheMenuItemShareTheShownEvent() {
		page.findViewById(R.id.sharebutton).performClick();
		assertShared();
		RoboMenu menu = new RoboMenu(page);
		page.onCreateOptionsMenu(menu);
		assertTrue(page.onOptionsItemSelected(menu.findItem(R.id.share_item)));
		assertShared();
	}
}
