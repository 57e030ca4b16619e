package com.selvolor.cz.Event;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The rules by which a feed becomes events: what is dropped, the order, the fields of a description. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

	private static EventFeed parse(String items) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		EventParser parser = new EventParser();
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader("<rss><channel><title>Feed</title>" + items + "</channel></rss>")));
		return parser.getFeed();
	}

	/** Every item has a banner and a flyer: the parser takes no item without them. */
	private static String item(String title, int daysFromToday, String description) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysFromToday);
		return "<item><title>" + title + "</title><preis>5 Euro</preis><start>22 Uhr</start><datum>Sonntag "
				+ new SimpleDateFormat("dd.MM.yyyy").format(day.getTime()) + "</datum><description><![CDATA[<banner><img src=\"http://x/b.jpg\">"
				+ "</banner><flyer><img src=\"http://x/f.jpg\"></flyer>" + description
				+ "]]></description></item>";
	}

	@Test
	public void pastEventsAreDroppedAndTheRestSortedByDate() throws Exception {
		EventFeed feed = parse(item("later", 10, "") + item("gone", -2, "") + item("today", 0, "") + item("soon", 3, ""));
		assertEquals(3, feed.getItemCount());
		String[] titles = new String[3];
		for (int i = 0; i < 3; i++)
			titles[i] = feed.getItem(i).getTitle();
		assertEquals(Arrays.asList("today", "soon", "later"), Arrays.asList(titles));
		assertEquals(feed.getItem(0).getEventListDate().substring("Sonntag ".length()), feed.getItem(0).getEventDate());
	}

	@Test
	public void aWednesdayIsReadAndAnUnreadableDateComesLast() throws Exception {
		EventFeed feed = parse(item("soon", 3, "") + item("bald", 2, "").replaceAll("<datum>.*</datum>", "<datum>bald</datum>")
				+ item("wednesday", 1, "").replace("Sonntag", "Mittwoch") + item("gone", -2, "").replace("Sonntag", "Mittwoch"));
		assertEquals(3, feed.getItemCount());
		assertEquals(Arrays.asList("wednesday", "soon", "bald"), Arrays.asList(feed.getItem(0).getTitle(), feed.getItem(1).getTitle(), feed.getItem(2).getTitle()));
	}

	@Test
	public void aDescriptionIsSplitIntoItsFields() throws Exception {
		EventItem e = parse(item("Party", 1, "<stitle>Sub</stitle><text>Words</text><ad>Ad</ad><sonnendeck>\"Ann\": _(live)_<br>\"Bob\":</sonnendeck>"
				+ "<kantine>\"Cid\":<br>\"Dan\": _(b2b)_</kantine><visuals>\"Eve\":<br>plain</visuals>"
				+ "<fotos><img src=\"http://x/1.jpg\">,<img src=\"http://x/2.jpg\"></fotos><push>one<br>two</push>")).getItem(0);
		assertEquals("Sub", e.getSubtitle());
		assertEquals("http://x/b.jpg", e.getBannerURL());
		assertEquals("http://x/f.jpg", e.getFlyer());
		assertEquals("Words", e.getText());
		assertEquals("Ad", e.getAd());
		assertEquals(Arrays.asList("Ann", "Bob"), e.getAllSonnendeck());
		assertEquals(Arrays.asList("live", "no Info"), e.getAllSonnendeckInfo());
		assertEquals(Arrays.asList("Cid", "Dan"), e.getAllKantine());
		assertEquals(Arrays.asList("no Info", "b2b"), e.getAllKantineInfo());
		assertEquals(Arrays.asList("Eve", "plain"), e.getAllVisuals());
		assertEquals(Arrays.asList("http://x/1.jpg", "http://x/2.jpg"), e.getAllPhotoURL());
		assertEquals(Arrays.asList("one", "two"), e.getAllPush());
	}

	@Test
	public void theFeedSurvivesTheParcelThatTakesItToTheEventPage() throws Exception {
		EventFeed feed = parse(item("A", 1, "<sonnendeck>\"Ann\": _(live)_<br>\"Bob\":</sonnendeck>") + item("B", 2, ""));
		Parcel parcel = Parcel.obtain();
		feed.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		EventFeed copy = EventFeed.CREATOR.createFromParcel(parcel);
		assertEquals(2, copy.getItemCount());
		assertEquals("B", copy.getItem(1).getTitle());
		assertEquals(Arrays.asList("live", "no Info"), copy.getItem(0).getAllSonnendeckInfo());
		assertEquals("22 Uhr", copy.getItem(0).getStart());
	}
}
