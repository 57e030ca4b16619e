package com.selvolor.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.cz.Event.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Job 7: the club page. */
public class ClubTest extends AppTest {

	/** The index of the filled circle among the circles that the indicator draws. */
	private static int filledCircle(CirclePageIndicator indicator, int circles) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888));
		indicator.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		assertEquals(circles, drawn.getCirclePaintHistoryCount());
		int filled = -1;
		for (int i = 0; i < circles; i++)
			if (drawn.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL)
				filled = filled == -1 ? i : -2;
		return filled;
	}

	@Test
	public void showsTheTextsAndTheClubPhotosAndScrollsToItsEnd() throws Exception {
		ClubActivity club = tab(launch(), "Club");
		settle();
		specialScrollView page = (specialScrollView) club.findViewById(R.id.cScrollView);
		String[] texts = {"Der Club", "Die Geschichte dahinter", "Klang & Licht", "Hören was passiert!"};
		int[] ids = {2, 3, 47, 48};
		for (int i = 0; i < ids.length; i++)
			assertEquals(texts[i], ((TextView) page.findViewById(ids[i])).getText().toString());
		assertTrue(((TextView) page.findViewById(5)).getText().toString().startsWith("Vom Lufthansa Verkehrsflughafen"));

		ViewPager photos = (ViewPager) page.findViewById(43);
		assertEquals(5, photos.getAdapter().getCount());
		BitmapDrawable first = (BitmapDrawable) ((ImageView) photos.getChildAt(photos.getChildCount() - 1)).getDrawable();
		assertEquals(235, first.getBitmap().getHeight());
		CirclePageIndicator circles = (CirclePageIndicator) page.findViewById(6690);
		assertEquals(0, filledCircle(circles, 5));

		drag(page, 300, photos.getTop() + 150, -250, -100);
		assertEquals(1, photos.getCurrentItem());
		assertEquals(0, page.getScrollY());
		assertEquals(1, filledCircle(circles, 5));

		for (int i = 0; i < 4; i++)
			drag(page, 100, 300, 0, -250);
		assertEquals(page.getChildAt(0).getHeight() - page.getHeight(), page.getScrollY());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void theBannerSits68dpDownAtHigherDensities() throws Exception {
		ClubActivity club = tab(launch(), "Club");
		settle();
		ViewGroup layout = (ViewGroup) ((ViewGroup) club.findViewById(R.id.cScrollView)).getChildAt(0);
		assertEquals(136, layout.getChildAt(1).getTop());
	}
}
