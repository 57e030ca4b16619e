package com.selvolor.cz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() throws Exception {
		HttpServer server = stubs.SiteServer.start(new File("stubs/data"));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
			EventsActivity events = (EventsActivity) main.getLocalActivityManager().getActivity("Events");
			assertNotNull(events);
			ListView list = events.getListView();
			System.out.println("count " + list.getCount() + " feed " + events.getFeed());
			for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
		} finally { server.stop(0); }
	}
	static void dump(View v, String in) {
		System.out.println(in + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
	}
}
