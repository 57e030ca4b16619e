package com.selvolor.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.selvolor.cz.Photos.HttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The loaders that the screens rest on. */
public class ComponentsTest extends AppTest {

	@Test
	public void requestsAnswerInTheOrderAskedAndFailuresAreReported() throws Exception {
		List<Message> replies = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message message) {
				replies.add(Message.obtain(message));
			}
		};
		new HttpConnection(handler).get("http://www.nightvenue.example/eventsrss", 0);
		new HttpConnection(handler).get("http://www.nightvenue.example/nothing", 1);
		new HttpConnection(handler).get("http://api.flickr.com/services/rest/?method=flickr.photosets.getList", 2);
		idle(() -> replies.size() == 3);
		assertEquals(2, replies.get(0).what);
		assertEquals(0, replies.get(0).arg1);
		assertTrue(((String) replies.get(0).obj).contains("<rss"));
		assertEquals(1, replies.get(1).what);
		assertTrue(replies.get(1).obj instanceof Exception);
		assertEquals(2, replies.get(2).what);
		assertEquals(2, replies.get(2).arg1);
	}

	@Test
	public void aRecycledImageViewShowsOnlyTheImageItWasGivenLast() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader loader = new ImageLoader(view.getContext());
		loader.DisplayImage("http://www.nightvenue.example/images/flyer1.jpg", view);
		Thread.sleep(1000);
		loader.DisplayImage("http://www.nightvenue.example/images/missing.jpg", view);
		settle();
		assertNull(view.getDrawable());
		loader.DisplayImage("http://www.nightvenue.example/images/banner1.jpg", view);
		settle();
		assertEquals(80, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
	}
}
