package com.selvolor.cz;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The launcher: one tab per screen. Events comes first, so the feed is loaded and handed to czApp
 * before More > Artwork reads it.
 */
public class MainActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addTab("Events", EventsActivity.class);
		addTab("Club", ClubActivity.class);
		addTab("Photos", PhotosActivity.class);
		addTab("More", MoreActivity.class);
	}

	private void addTab(String name, Class<?> screen) {
		TabHost tabs = getTabHost();
		tabs.addTab(tabs.newTabSpec(name).setIndicator(name).setContent(new Intent(this, screen)));
	}
}
