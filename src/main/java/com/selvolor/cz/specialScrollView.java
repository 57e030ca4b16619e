package com.selvolor.cz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves sideways drags to its children, such as the photo pagers inside it,
 * and scrolls on vertical ones.
 */
public class specialScrollView extends ScrollView {

	private float downX, downY;

	public specialScrollView(Context context) {
		super(context);
	}

	public specialScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
