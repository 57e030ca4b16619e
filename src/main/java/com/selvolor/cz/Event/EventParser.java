package com.selvolor.cz.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ListIterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds an EventFeed. Items are only filtered, sorted and their descriptions
 * parsed once the document ends.
 */
public class EventParser extends DefaultHandler {
	EventFeed _feed;
	EventItem _item;
	String _lastElementName = "";
	boolean bFoundChannel = false;
	
	final int Event_TITLE = 1;
	final int Event_SUBTITLE = 2;
	final int Event_DESCRIPTION = 3;
	final int Event_EVENTDATE = 4;
	final int Event_EVENTPRICE = 5;
	final int Event_EVENTSTART = 6;

	
	int depth = 0;

	int currentState = 0;
	// This is a buffer so that we don't have to create new
		// strings every time
		private StringBuffer buffer = new StringBuffer();

	public EventFeed getFeed() {
		return _feed;
	}

	@Override
	public void startDocument() throws SAXException
	{
		_feed = new EventFeed();
		// A placeholder item exists before the first <item>, so a channel-level <title> ends up in
		// that placeholder and not in the feed.
		_item = new EventItem();
	}

	@Override
	public void endDocument() throws SAXException
	{
		orderEvents();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Elements are matched on localName, which SAX fills only when the parser is
		// namespace-aware.
		depth++;

		// Clear the buffer for the text of the new element.
		buffer.setLength(0);

		if (localName.equals("channel")) {
			// Entering the <channel> element...
			currentState = 0;
		}
		else if (localName.equals("item")) {
			// Entering the <item> element...
			_item = new EventItem();
		}
		else if (localName.equals("title")) {
			// Entering the <title> element...
			currentState = Event_TITLE;
		}
		else if (localName.equals("preis")) {
			// Entering the <preis> element...
			currentState = Event_EVENTPRICE;
		}
		else if (localName.equals("start")) {
			// Entering the <start> element...
			currentState = Event_EVENTSTART;
		}
		else if (localName.equals("description")) {
			// Entering the <description> element...
			currentState = Event_DESCRIPTION;
		}
		else if (localName.equals("datum")) {
			// Entering the <datum> element...
			currentState = Event_EVENTDATE;
		}
		else {
			currentState = 0;
		}

	}


	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		depth--;

		if (localName.equals("title")) {
			// Encountered </title>. Extract the characters...
			_item.setTitle(buffer.toString());
	
		}
		else if (localName.equals("preis")) {
			// Encountered </preis>. Extract the characters...
			_item.setPrice(buffer.toString());			
		}
		else if (localName.equals("start")) {
			// Encountered </start>. Extract the characters...
			_item.setStart(buffer.toString());			
		}
		else if (localName.equals("description")) {
			// Encountered </description>. Extract the characters...
			_item.setDescription(buffer.toString());
		
		}
		else if (localName.equals("datum")) {
			// Encountered </datum>. Extract the characters...
			_item.setEventDate(makingDate(buffer.toString()));
		}
		else if (localName.equals("item")) {
			// Encountered the </item> - this is the end of the item and
			// its time to save it off with the feed
			_feed.addItem(_item);		
		}

	}
	
	@Override
	public void characters(char ch[], int start, int length) 
    { 
        // SAX may deliver one element's text in several pieces, so they are appended. The buffer
        // is cleared at every start tag, so it holds only the text since the last opening tag.
        this.buffer.append(ch, start, length); 
    }
	
	/**
	 * Removes events that are already over. An event counts as past once now is later than its
	 * date (parsed as midnight) plus 1 day and 5 hours, that is, 05:00 on the following day.
	 */
	public void orderEvents(){
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		
		Date now = c.getTime();
		ArrayList<EventItem> preList = _feed.getAllItems();
		ListIterator<EventItem> it = preList.listIterator();
		ArrayList<Integer> pastPositions = new ArrayList<Integer>();
		int zahl = 0;
		while(it.hasNext()){
			Date test = null;
			Date testn = null;
			try {
				test = formatter.parse(it.next().getEventDate());
				c1.setTime(test);
				c1.add(Calendar.DATE, 1);
                c1.add(Calendar.HOUR,5);
				testn = c1.getTime();
			} catch (ParseException e) {
			}
			// An unreadable date is kept; it sorts after the readable ones.
			if (testn != null && now.getTime() > testn.getTime()){
				// Positions are collected in ascending order, which removeItems relies on when it
				// removes from the back.
				pastPositions.add(zahl);
			}

			zahl++;
		}
		_feed.removeItems(pastPositions);
		
	}
	/**
	 * Keeps the raw text as the list date. If it contains "tag", or "woch" for Mittwoch, everything
	 * through it plus one separator character is dropped, so "Montag dd.MM.yyyy" becomes
	 * "dd.MM.yyyy". The result is used as the event date.
	 */
	public String makingDate(String stringDate){
		String newS;

		String tag = stringDate.contains("woch") ? "woch" : "tag";
        _item.setEventListDate(stringDate);
		
		if (stringDate.contains(tag)){
			int tagn = stringDate.indexOf(tag);
			stringDate = stringDate.substring(tagn+tag.length()+1);
			newS = stringDate;
		}else{
			newS = stringDate;
		}
		
		return newS;
	}

}
