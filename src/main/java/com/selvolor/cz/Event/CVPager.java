package com.selvolor.cz.Event;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The events pager. Touches that land on the view with the child id (the shown page's photo
 * pager) are left to that view, so swiping the photos does not page the events.
 */
public class CVPager extends ViewPager {

	private int childId;

	public CVPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildId(int id) {
		childId = id;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View child = findViewById(childId);
		if (child != null) {
			int[] pager = new int[2], inner = new int[2];
			getLocationOnScreen(pager);
			child.getLocationOnScreen(inner);
			float x = event.getX() + pager[0] - inner[0], y = event.getY() + pager[1] - inner[1];
			if (x >= 0 && y >= 0 && x < child.getWidth() && y < child.getHeight())
				return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
