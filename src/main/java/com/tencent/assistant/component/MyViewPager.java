/*
 * A ViewPager that paints a wide background bitmap behind its pages and slides it slower than the
 * pages, so the whole bitmap width is crossed once over all pages. It can also be shielded so
 * drags stop moving the pages. setShielded flips touchEnabled. While touchEnabled is false, only
 * ACTION_DOWN reaches the pager's own intercept logic. Every later event instead writes its X into
 * the pager's private last and initial motion X fields through reflection.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager implements Shieldable {

	private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap indicatorBitmap;

	private boolean touchEnabled = true;
	
	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (indicatorBitmap != null) {
			int indicatorBmpHeight = indicatorBitmap.getHeight();
			int indicatorBmpWidth = indicatorBitmap.getWidth();
			int layoutCount = getAdapter().getCount();// 获得总页数
			int viewwidth = getWidth();// 获得viewpager的宽度
			int offset = getScrollX();// 获得页面的左偏移量
			// Width of the bitmap slice that keeps the view's aspect ratio. For a 900x100 bitmap
			// in a 480x200 view this is 100*480/200 = 240.
			int indicatorViewWidth = indicatorBmpHeight * viewwidth / getHeight();
			int indicatorMoveTotalDistance = indicatorBmpWidth - indicatorViewWidth;
			// Needs at least two pages. In the example with 4 pages, (900-240)/3 = 220 bitmap
			// pixels per page.
			int indicatorMoveEachDistance = indicatorMoveTotalDistance / (layoutCount - 1);
			// Scaled by scroll progress. At scrollX 480 (page 1 of a 480-wide view) this is
			// 220*480/480 = 220.
			int distance = indicatorMoveEachDistance * offset / viewwidth;
			Rect src = new Rect(distance, 0, distance + indicatorViewWidth, indicatorBmpHeight);
			// The destination starts at scrollX because the canvas is already scrolled, so the
			// slice always covers the visible page area.
			Rect dst = new Rect(offset, 0, offset + getWidth(), getHeight());
			canvas.drawBitmap(indicatorBitmap, src, dst, indicatorPaint);
		}
		// Drawn after the bitmap so the pages appear on top of it.
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		// Down is always forwarded, even when shielded, so the pager records the touch start. Any
		// exception is swallowed and the event is not intercepted.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				intercept = super.onInterceptTouchEvent(event);
			} catch (Exception e) {}
		} else {
			if (touchEnabled) {
				try {
					intercept = super.onInterceptTouchEvent(event);
				} catch (Exception e) {}
			} else {
				try {
					Field field = ViewPager.class.getDeclaredField("mLastMotionX");
					field.setAccessible(true);
					field.set(this, event.getX());
					Field field2 = ViewPager.class.getDeclaredField("mInitialMotionX");
					field2.setAccessible(true);
					field2.set(this, event.getX());
				} catch (SecurityException e) {
				} catch (NoSuchFieldException e) {
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			}
		}
		return intercept;
	}

	@Override
	public void setShielded(boolean shielded) {
		touchEnabled = !shielded;
	}

}
