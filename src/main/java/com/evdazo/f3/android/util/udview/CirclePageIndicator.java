/*
 * Draws a row of dots, one per page, centred horizontally, with the current dot in the darker
 * paint. setItemCount sets the dot count, and setViewPager makes page selection move the current
 * dot. setViewPager replaces any listener already set on the pager.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示器：每页一个圆点，当前页的圆点为实心深色，随 ViewPager 翻页。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mItemCount;
	private int mCurrentItem;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintPage.setColor(Color.LTGRAY);
		mPaintCurrent.setColor(Color.DKGRAY);
	}

	public void setViewPager(ViewPager viewPager) {
		viewPager.setOnPageChangeListener(this);
	}

	public void setCurrentItem(int item) {
		mCurrentItem = item;
		invalidate();
	}

	public void setItemCount(int count) {
		mItemCount = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = getHeight() / 4f;
		float gap = radius * 4;
		// Dots sit gap apart and the row is centred. For example, height 20 and width 100 with 3
		// pages give radius 5, gap 20 and centres at 30, 50 and 70.
		float left = (getWidth() - gap * (mItemCount - 1)) / 2;
		// With no items, nothing is drawn.
		for (int i = 0; i < mItemCount; i++) {
			canvas.drawCircle(left + gap * i, getHeight() / 2f, radius,
					i == mCurrentItem ? mPaintCurrent : mPaintPage);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
