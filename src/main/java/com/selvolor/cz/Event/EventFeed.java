/*
 * Collects the events of one feed, cuts structured fields out of each event's description markup,
 * and can be sent through a Parcel. EventParser adds items one by one with addItem. removeItems
 * then drops the chosen positions, sorts the rest by event date through CustomComparator2 and runs
 * deparsingDATA. deparsingDATA fills each EventItem's subtitle, banner, text, ad, flyer and list
 * fields through parseImg, deparsingBR, deparsingFotos and deparsingPush. _itemList and _titleList
 * are parallel, so index i of one belongs to index i of the other, and order() rebuilds the titles
 * to keep that true after sorting.
 */
package com.selvolor.cz.Event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Holds the parsed items of one feed. _itemList and _titleList are filled in step by addItem, and
 * _itemcount counts what has been added minus what removeItems removed.
 */
public class EventFeed implements Parcelable {

	private String _title = null;
	private String _acDate = null;
	private int _itemcount = 0;
	/**
	 * getAllItems returns this list itself, so changes a caller makes to that list change the
	 * feed.
	 */
	private ArrayList<EventItem> _itemList = new ArrayList<EventItem>();
	private ArrayList<String> _titleList = new ArrayList<String>();

	/**
	 * Appends the item and its title at the same index and returns the new count, for example 3
	 * after the third call.
	 */
	int addItem(EventItem item) {
		_itemList.add(item);
		_titleList.add(item.getTitle());
		_itemcount++;
		return _itemcount;
	}

    /**
     * Each of the positions is an index into getAllItems(), and they must be ascending. Removing
     * from the back keeps the lower positions valid; for positions 1 and 3, removing 3 first
     * leaves 1 pointing at the same item. Afterwards it sorts the items and parses every
     * description.
     */
    public void removeItems(ArrayList<Integer> positions){
        for (int i=positions.size()-1;i>=0;i--) {
            _itemList.remove((int)positions.get(i));
            _titleList.remove((int) positions.get(i));
            _itemcount--;
        }
        order();
        deparsingDATA();
    }

    public void order(){

        // Sorts by event date, oldest first, and the titles with them.
        Collections.sort(_itemList, new CustomComparator2());
        // The titles are rebuilt from the sorted items so that getAllTitles().get(i) again names
        // getAllItems().get(i).
        _titleList.clear();
        for (EventItem item : _itemList)
            _titleList.add(item.getTitle());
    }

	/**
	 * Cuts each item's description into fields, each the text between an opening and a closing
	 * tag. When the closing tag is absent, indexOf gives -1, substring throws, and the catch keeps
	 * the empty default for that field only. Running it twice on the same items appends to the
	 * list fields a second time, because the add methods never replace.
	 */
	public void deparsingDATA(){
		String substringBanner = "<banner>";
		String substringEndBanner = "</banner>";
		String substringST = "<stitle>";
		String substringEndST = "</stitle>";
		String substringSD = "<sonnendeck>";
		String substringEndSD = "</sonnendeck>";
		String substringK = "<kantine>";
		String substringEndK = "</kantine>";
		String substringV = "<visuals>";
		String substringEndV = "</visuals>";
		String substringF = "<fotos>";
		String substringEndF = "</fotos>";
		String substringTx = "<text>";
		String substringEndTx = "</text>";
		String substringAd = "<ad>";
		String substringEndAd = "</ad>";
		String substringPush = "<push>";
		String substringEndPush = "</push>";
        String substringFlyer = "<flyer>";
        String substringEndFlyer = "</flyer>";
		
		for (int i =0; i< _itemList.size(); i++){
			String sub = "";
			try{
				// With the description "<stitle>Live</stitle>", start is 0+8=8 and the closing tag
				// is at 12, so substring(8,12) gives "Live".
				sub = _itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringST)+substringST.length(), _itemList.get(i).getDescription().indexOf(substringEndST));
			}catch(Exception e){
				
			}
			_itemList.get(i).setSubtitle(sub);
			
			String banner = "";
			try{
				banner = _itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringBanner)+substringEndBanner.length(), _itemList.get(i).getDescription().indexOf(substringEndBanner));
			}catch(Exception e){
				
			}
			banner = parseImg(banner);
			_itemList.get(i).setBannerURL(banner);
			
			String text= "";
			try{
				text = _itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringTx)+substringTx.length(), _itemList.get(i).getDescription().indexOf(substringEndTx));
			}catch(Exception e){
				
			}
			_itemList.get(i).setText(text);

			String ad ="";
			try{
				ad = _itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringAd)+substringAd.length(), _itemList.get(i).getDescription().indexOf(substringEndAd));
			}catch(Exception e){
				
			}
			_itemList.get(i).setAd(ad);

            String flyer ="";
            try{
                flyer = _itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringFlyer)+substringFlyer.length(), _itemList.get(i).getDescription().indexOf(substringEndFlyer));
            }catch(Exception e){

            }
            flyer = parseImg(flyer);
            _itemList.get(i).setFlyer(flyer);
			
			try{
				// The same splitter serves three sections: sonnendeck with state 0, kantine with 1
				// and visuals with 2. An exception part-way through keeps the entries already
				// added.
				deparsingBR(_itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringSD)+substringSD.length(), _itemList.get(i).getDescription().indexOf(substringEndSD)),0,i);
			}catch(Exception e){
				
			}
			
			try{
				deparsingBR(_itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringK)+substringK.length(), _itemList.get(i).getDescription().indexOf(substringEndK)),1,i);
			}catch(Exception e){
				
			}

			try{
				// The fotos section is a comma-separated list of image tags.
				deparsingFotos(_itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringF)+substringF.length(), _itemList.get(i).getDescription().indexOf(substringEndF)),i);
			}catch(Exception e){
				
			}
			
			try{
				deparsingBR(_itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringV)+substringV.length(), _itemList.get(i).getDescription().indexOf(substringEndV)),2,i);
			}catch(Exception e){
				
			}
			
			try{
				// The push section is split on "<br>" into separate entries.
				deparsingPush(_itemList.get(i).getDescription().substring(_itemList.get(i).getDescription().indexOf(substringPush)+substringPush.length(), _itemList.get(i).getDescription().indexOf(substringEndPush)),i);
			}catch(Exception e){
				
			}
			
		}
	}
	
	public EventItem getItem(int location) {
		return _itemList.get(location);
	}
	
	public ArrayList<String> getAllTitles(){
		return _titleList;
	}

	public ArrayList<EventItem> getAllItems(){
		return _itemList;
	}
	
	int getItemCount() {
		return _itemcount;
	}

	void setTitle(String title) {
		_title = title;
	}

	void setAcDate(String acDate) {
		_acDate = acDate;
	}

	public String getTitle() {
		return _title;
	}
	public String getAcDate() {
		return _acDate;
	}
	
	/**
	 * Returns the text from one character past "img src=" up to and including the first "jpg", so
	 * the skipped character is normally the opening quote. For <img src="a/b.jpg">, start is
	 * 1+8+1=10 and end is 14+3=17, giving "a/b.jpg". Input lacking either marker gives bad bounds
	 * and usually an exception.
	 */
	public String parseImg(String imgLink){
		String substringImg = "img src=";
		String substringJpg = "jpg";
		String returnImg = imgLink.substring(imgLink.indexOf(substringImg) + substringImg.length() + 1, 
				imgLink.indexOf(substringJpg) + substringJpg.length());
		return returnImg;
	}
	
	/**
	 * Splits brString on "<br>" and adds each piece to the name and info lists of item il that
	 * state selects. For "\"DJ A\": set_(live)_<br>B", the names are DJ A and B and the infos are
	 * live and no Info.
	 */
	public String deparsingBR(String brString, int state, int il){
		String br = "<br>";
		String quote = "\"";
		String quoteEnd = "\":";

		String info = "_(";
		String infoEnd = ")_";
		
		Boolean stop = false;
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> temp2 = new ArrayList<String>();
	
		// The first piece is the text before the first "<br>". Input without any "<br>" makes
		// substring(0,-1) throw, so nothing is added.
		if (state == 0){
			temp.add(brString.substring(0, brString.indexOf(br)));
		}else if (state == 1){
			temp.add(brString.substring(0, brString.indexOf(br)));
		}else {
			temp.add((brString.substring(0, brString.indexOf(br))));
		}
		String zwischen = brString.substring(brString.indexOf(br)+br.length());
		
		// Peels one piece off zwischen per pass until no "<br>" is left. The remainder becomes the
		// last piece, so "a<br>b<br>c" gives a, b, c, and a trailing "<br>" adds an empty piece.
		while(stop==false){
			if (zwischen.contains(br)){
				if (state == 0){
					temp.add((zwischen.substring(0, zwischen.indexOf(br))));
				}else if (state == 1){
					temp.add((zwischen.substring(0, zwischen.indexOf(br))));
				}else {
					temp.add((zwischen.substring(0, zwischen.indexOf(br))));
				}
				zwischen = zwischen.substring(zwischen.indexOf(br)+br.length());
			}else{
				if (state == 0){
					temp.add((zwischen));
				}else if (state == 1){
					temp.add((zwischen));
				}else {
					temp.add((zwischen));
				}
				stop = true;
			}
		}
		
		if (state == 0){

			// The text between "_(" and ")_" becomes the info entry and the whole marker is cut
			// from the piece. A piece without a marker gets "no Info", so the name and info lists
			// grow by the same count.
			for (String nom : temp){
				if (nom.contains(info)){
					_itemList.get(il).addSonnendeckInfo(nom.substring(nom.indexOf(info) + info.length(), nom.indexOf(infoEnd)));
					temp2.add(nom.replace(nom.substring(nom.indexOf(info), nom.indexOf(infoEnd) + infoEnd.length()), ""));
				}else{
					temp2.add(nom);
					_itemList.get(il).addSonnendeckInfo("no Info");
				}
			}

			// A piece containing a quote keeps only the text between that quote and the first
			// "\":". A quote without a following "\":" makes substring throw.
			for (String nome : temp2){
				if (nome.contains(quote)){
					_itemList.get(il).addSonnendeck(nome.substring(nome.indexOf(quote) + quote.length(), nome.indexOf(quoteEnd)));
				}else{
					_itemList.get(il).addSonnendeck(nome);
				}
			}

    		return "ok";
		}else if (state == 1){

			
			// Same steps as state 0, into the kantine lists.
			for (String nom : temp){
				
				if (nom.contains(info)){

					_itemList.get(il).addKantineInfo(nom.substring(nom.indexOf(info) + info.length(), nom.indexOf(infoEnd)));

					temp2.add(nom.replace(nom.substring(nom.indexOf(info), nom.indexOf(infoEnd) + infoEnd.length()), ""));
				}else{
					temp2.add(nom);
					_itemList.get(il).addKantineInfo("no Info");
				}
			}

			for (String nome : temp2){
				if (nome.contains(quote)){
					_itemList.get(il).addKantine(nome.substring(nome.indexOf(quote) + quote.length(), nome.indexOf(quoteEnd)));
				}else{
					_itemList.get(il).addKantine(nome);
				}
			}
			return "ok";
		}else {

			
			// Same steps as state 0, into the visuals lists.
			for (String nom : temp){
				
				if (nom.contains(info)){

					_itemList.get(il).addVisualsInfo(nom.substring(nom.indexOf(info) + info.length(), nom.indexOf(infoEnd)));

					temp2.add(nom.replace(nom.substring(nom.indexOf(info), nom.indexOf(infoEnd) + infoEnd.length()), ""));
				}else{
					
					temp2.add(nom);
					_itemList.get(il).addVisualsInfo("no Info");
				}
			}

			for (String nome : temp2){
				if (nome.contains(quote)){
					_itemList.get(il).addVisuals(nome.substring(nome.indexOf(quote) + quote.length(), nome.indexOf(quoteEnd)));
				}else{
					_itemList.get(il).addVisuals(nome);
				}
			}
			return "ok";
		}
	}

	/**
	 * Splits on commas and passes each piece through parseImg, adding the URLs in input order.
	 * "a,b,c" leads to three calls, and a string without a comma is one image.
	 */
	public String deparsingFotos(String fotoString, int ik){
		boolean stop = false;
		if (fotoString.contains(",")){
			String tempLink = parseImg(fotoString.substring(0, fotoString.indexOf(",")));

			_itemList.get(ik).addPhotoURL(tempLink);
			String second = fotoString;
			while (stop==false){
				second = second.substring(second.indexOf(",")+1);
				if (second.contains(",")){
					_itemList.get(ik).addPhotoURL(parseImg(second.substring(0, second.indexOf(","))));
				}else{
					stop = true;
					_itemList.get(ik).addPhotoURL(parseImg(second));
				}
			}
    		return "okk";
		}else{
			_itemList.get(ik).addPhotoURL(parseImg(fotoString));
    		return "okk";
		}
	}
	/**
	 * Splits on "<br>" like deparsingBR but adds each piece unchanged. A trailing "<br>" adds an
	 * empty entry.
	 */
	public String deparsingPush(String pushString, int im){
		boolean stop = false;
		if (pushString.contains("<br>")){
			_itemList.get(im).addPush(pushString.substring(0, pushString.indexOf("<br>")));
			String second = pushString;
			while (stop==false){
				second = second.substring(second.indexOf("<br>")+"<br>".length());
				if (second.contains("<br>")){
					_itemList.get(im).addPush(second.substring(0, second.indexOf("<br>")));
				}else{
					stop = true;
					_itemList.get(im).addPush(second);
				}
			}
    		return "okkk";
		}else{
			_itemList.get(im).addPush(pushString);
    		return "okkk";
		}
	}
	
	/**
	 * Compares two dd.MM.yyyy strings by calendar date.
	 */
	public class CustomComparator implements Comparator<String> {
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	    @Override
	    public int compare(String o1, String o2) {
	    	Date testDate = null;
			Date testDate1 = null;
			try {
				testDate = formatter.parse(o1);
				testDate1 = formatter.parse(o2);
			} catch (ParseException e) {
			}
	        return testDate.compareTo(testDate1);
	    }
	}

	/**
	 * Orders items by getEventDate() in dd.MM.yyyy form, oldest first; unreadable dates come last.
	 * SimpleDateFormat is not thread-safe, so this instance belongs to one comparator.
	 */
	public class CustomComparator2 implements Comparator<EventItem> {
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        @Override
        public int compare(EventItem o1, EventItem o2) {
            Date testDate = null;
            Date testDate1 = null;
            try {
                testDate = formatter.parse(o1.getEventDate());
            } catch (ParseException e) {
            }
            try {
                testDate1 = formatter.parse(o2.getEventDate());
            } catch (ParseException e) {
            }
            if (testDate == null || testDate1 == null)
                return (testDate == null ? 1 : 0) - (testDate1 == null ? 1 : 0);
            return testDate.compareTo(testDate1);
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel is read back by position, so these writes must stay in the same order as the
		// reads in CREATOR.
		dest.writeString(_title);
		dest.writeString(_acDate);
		dest.writeInt(_itemcount);
		Bundle b = new Bundle();
		// Each item goes into the Bundle through EventItem.writeToParcel.
		b.putParcelableArrayList("items", _itemList);
		dest.writeBundle(b);
		
	}

	// this is used to regenerate your object. All Parcelables must have a 
	// CREATOR that implements these two methods
	public static final Parcelable.Creator<EventFeed> CREATOR = new Parcelable.Creator<EventFeed>() {
	    @Override
	    public EventFeed createFromParcel(Parcel in) {
	        EventFeed fee = new EventFeed();
			fee._title = in.readString();
			fee._acDate = in.readString();
			fee._itemcount = in.readInt();
			
			// EventItem's class loader lets the Bundle rebuild the EventItem objects.
			fee._itemList = in.readBundle(EventItem.class.getClassLoader()).getParcelableArrayList("items");
	        return fee;
	    }

	    @Override
	    public EventFeed[] newArray(int size) {
	        return new EventFeed[size];
	    }
	};
}
