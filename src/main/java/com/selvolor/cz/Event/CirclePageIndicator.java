package com.selvolor.cz.Event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvolor.cz.R;

/**
 * One circle per page of the bound pager's adapter, the current page's filled. It is the pager's
 * page-change listener and forwards what it receives to the listener set on it.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public CirclePageIndicator(Context context) {
		super(context);
		Resources res = getResources();
		radius = res.getDimension(R.dimen.default_circle_indicator_radius);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(res.getDimension(R.dimen.default_circle_indicator_stroke_width));
		stroke.setColor(res.getColor(R.color.default_circle_indicator_stroke_color));
		fill.setColor(res.getColor(R.color.default_circle_indicator_fill_color));
	}

	public void setViewPager(ViewPager view) {
		pager = view;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.ceil(2 * radius + stroke.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float step = 3 * radius;
		float x = (getWidth() - step * (count - 1)) / 2f, y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += step)
			canvas.drawCircle(x, y, radius, i == current ? fill : stroke);
	}
}
