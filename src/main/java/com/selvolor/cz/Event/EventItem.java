/*
 * Holds the fields of one event: strings set through package-private setters, and eight string
 * lists that EventFeed's description parsing appends to. The constructor creates every list empty,
 * so the add methods work on a new item at once. createFromParcel replaces those lists with the
 * ones read back from the Bundle. Parceling writes thirteen strings in a fixed order and then one
 * Bundle holding the eight lists under string keys, and reading follows the same order.
 */
package com.selvolor.cz.Event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventItem implements Parcelable {

	private String _title = null;
	private String _subtitle = null;
	private String _price = null;
	private String _text = null;
	private String _start = null;
	/**
	 * Each of the three name lists has an Info list that the same deparsingBR call fills, so entry
	 * i of _sonnendeckInfo belongs to entry i of _sonnendeck, with "no Info" where the source had
	 * none.
	 */
	private ArrayList<String> _sonnendeck = null;
	private ArrayList<String> _sonnendeckInfo = null;
	private ArrayList<String> _kantine = null;
	private ArrayList<String> _kantineInfo = null;
	private ArrayList<String> _visuals = null;
	private ArrayList<String> _visualsInfo = null;
	private String _linkURL = null;
	private String _mediaURL = null;
	/**
	 * Image URLs, in the order of the comma-separated fotos section.
	 */
	private ArrayList<String> _photoURL = null;
	private String _bannerURL = null;
    /**
     * The date as dd.MM.yyyy after makingDate drops any weekday prefix. CustomComparator2 sorts on
     * it, and orderEvents uses it to drop past events.
     */
    private String _eventDate = null;
    /**
     * The unchanged text of the datum element, with the weekday still in it.
     */
    private String _eventListDate = null;
	private String _ad = null;
	private ArrayList<String> _push = null;
    private String _flyer = null;
	private String _description = null;
	
	/**
	 * Package-private, so only this package and CREATOR create items.
	 */
	EventItem(){
		_sonnendeck = new ArrayList<String>();
		_sonnendeckInfo = new ArrayList<String>();
		_kantine = new ArrayList<String>();
		_kantineInfo = new ArrayList<String>();
		_visuals = new ArrayList<String>();
		_visualsInfo = new ArrayList<String>();
		_photoURL = new ArrayList<String>();
		_push = new ArrayList<String>();
	}

	void setTitle(String title) {
		_title = title;
	}
	
	void setSubtitle(String subtitle){
		_subtitle = subtitle;
	}
	
	void setPrice(String price){
		_price = price;
	}
	
	void setText(String text){
		_text = text;
	}
	
	void setStart(String start){
		_start = start;
	}
	
	/**
	 * This and the other add methods append rather than replace, so calling them again for the
	 * same item adds duplicates.
	 */
	void addSonnendeck(String sonnendeck){
		_sonnendeck.add(sonnendeck);
	}
	
	void addSonnendeckInfo(String sonnendeckInfo){
		_sonnendeckInfo.add(sonnendeckInfo);
	}

	void addKantine(String kantine){
		_kantine.add(kantine);
	}
	
	void addKantineInfo(String kantineInfo){
		_kantineInfo.add(kantineInfo);
	}

	void addVisuals(String visuals){
		_visuals.add(visuals);
	}
	
	void addVisualsInfo(String visualsInfo){
		_visualsInfo.add(visualsInfo);
	}
	
	void setLinkURL(String linkURL){
		_linkURL = linkURL;
	}
	
	void setMediaURL(String mediaURL){
		_mediaURL = mediaURL;
	}
	
	void addPhotoURL(String photoURL){
		_photoURL.add(photoURL);
	}
	
	void setBannerURL(String bannerURL){
		_bannerURL = bannerURL;
	}
	
	void setEventDate(String eventDate){
		_eventDate = eventDate;
	}

    void setEventListDate(String eventListDate){
        _eventListDate = eventListDate;
    }

	void setAd(String ad){
		_ad = ad;
	}
	
	void addPush(String push){
		_push.add(push);
	}

    void setFlyer(String flyer){
        _flyer = flyer;
    }

	void setDescription(String description){
		_description = description;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public String getSubtitle(){
		return _subtitle;
	}
	
	public String getPrice(){
		return _price;
	}
	
	public String getText(){
		return _text;
	}
	
	public String getStart(){
		return _start;
	}
	
	/**
	 * This and the other list getters return the list itself, not a copy, so changes a caller
	 * makes show in the item and in any later parcel of it.
	 */
	public ArrayList<String> getAllSonnendeck(){
		return _sonnendeck;
	}
	
	public ArrayList<String> getAllSonnendeckInfo(){
		return _sonnendeckInfo;
	}

	public ArrayList<String> getAllKantine(){
		return _kantine;
	}
	
	public ArrayList<String> getAllKantineInfo(){
		return _kantineInfo;
	}

	public ArrayList<String> getAllVisuals(){
		return _visuals;
	}
	
	public ArrayList<String> getAllVisualsInfo(){
		return _visualsInfo;
	}
	
	public String getLinkURL(){
		return _linkURL;
	}
	
	public String getMediaURL(){
		return _mediaURL;
	}
	public ArrayList<String> getAllPhotoURL(){
		return _photoURL;
	}
	
	public String getBannerURL(){
		return _bannerURL;
	}
	public String getEventDate(){
		return _eventDate;
	}

    public String getEventListDate(){
        return _eventListDate;
    }

	public String getAd(){
		return _ad;
	}

	public ArrayList<String> getAllPush(){
		return _push;
	}

    public String getFlyer(){
        return _flyer;
    }

	public String getDescription(){
		return _description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The thirteen strings are read back in exactly this order in createFromParcel, so a new
		// field needs the same position in both methods.
		dest.writeString(_title);
		dest.writeString(_subtitle);
		dest.writeString(_price);
		dest.writeString(_text);
		dest.writeString(_start);
		dest.writeString(_linkURL);
		dest.writeString(_mediaURL);
		dest.writeString(_bannerURL);
		dest.writeString(_eventDate);
        dest.writeString(_eventListDate);
		dest.writeString(_ad);
        dest.writeString(_flyer);
		dest.writeString(_description);
		
		// The lists travel by key inside one Bundle, so their order among themselves does not
		// matter, but each key must match the one read back.
		Bundle b = new Bundle();
		b.putStringArrayList("sonnendeck", _sonnendeck);
		b.putStringArrayList("sonnendeckInfo", _sonnendeckInfo);
		b.putStringArrayList("kantine", _kantine);
		b.putStringArrayList("kantineInfo", _kantineInfo);
		b.putStringArrayList("visuals", _visuals);
		b.putStringArrayList("visualsInfo", _visualsInfo);
		b.putStringArrayList("photoURL", _photoURL);
		b.putStringArrayList("push", _push);
		dest.writeBundle(b);
	}
	public static final Parcelable.Creator<EventItem> CREATOR = new Parcelable.Creator<EventItem>() {
	    @Override
	    public EventItem createFromParcel(Parcel in) {
	        EventItem it = new EventItem();
			it._title = in.readString();
			it._subtitle = in.readString();
			it._price = in.readString();
			it._text = in.readString();
			it._start = in.readString();
			it._linkURL = in.readString();
			it._mediaURL = in.readString();
			it._bannerURL = in.readString();
			it._eventDate = in.readString();
            it._eventListDate = in.readString();
			it._ad = in.readString();
            it._flyer = in.readString();
			it._description = in.readString();
			
			// The Bundle holds only string lists, so the loader of String is enough to read it.
			Bundle b = in.readBundle(String.class.getClassLoader());
			it._sonnendeck = b.getStringArrayList("sonnendeck");
			it._sonnendeckInfo	 = b.getStringArrayList("sonnendeckInfo");
			it._kantine = b.getStringArrayList("kantine");
			it._kantineInfo = b.getStringArrayList("kantineInfo");
			it._visuals	= b.getStringArrayList("visuals");
			it._visualsInfo = b.getStringArrayList("visualsInfo");
			it._photoURL = b.getStringArrayList("photoURL");
			it._push = b.getStringArrayList("push");
        
	        return it;	
	    }

	    @Override
	    public EventItem[] newArray(int size) {
	        // Every slot of the new array starts out null.
	        return new EventItem[size];
	    }
	};



	
}
