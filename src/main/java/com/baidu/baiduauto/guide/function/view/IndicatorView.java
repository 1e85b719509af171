/*
 * Draws a row of background dots, one per pager page, plus a marker dot over the current page.
 * setupViewPager records the page count and the pager. onMeasure sizes the row from radius,
 * padding and count, and updateBounds places the dots. Pager callbacks forwarded by the host move
 * indicatorX according to indicatorType: TYPE_SELECT jumps on selection, TYPE_SCROLL follows
 * scroll offsets, and every type except TYPE_SELECT snaps to the current item when scrolling goes
 * idle. onDraw paints nothing unless there are at least two pages and they fit.
 */
package com.baidu.baiduauto.guide.function.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.BaiduMap.R;

import java.lang.ref.SoftReference;

/**
 * Dot indicator showing the current page of a ViewPager
 */

public class IndicatorView extends View {

	private static final int TYPE_SELECT = 0x12;
	private static final int TYPE_STATIC = 0x13;
	private static final int TYPE_SCROLL = 0x14;

	/**
	 * Pixel fallback for both radius and padding when the attribute is absent.
	 */
	private static final int DEFAULT_SIZE = 20;

	private int indicatorType;
	private int backgroundColor;
	private int indicatorColor;
	private int radius;
	private int padding;
	private int pageCount;

	/**
	 * Center x of the first dot; itemSpacing is the center-to-center distance between dots, and
	 * indicatorX is the current center of the marker.
	 */
	private int startX;
	private int itemSpacing;
	private int indicatorX;

	private Paint indicatorPaint;
	private Paint backgroundPaint;
	private Rect bounds;
	private Rect innerRect;

	private SoftReference<ViewPager> viewPagerRef;

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);

	}

	private void initAttributes(Context context, @Nullable AttributeSet attrs) {
		indicatorPaint = new Paint();
		backgroundPaint = new Paint();
		bounds = new Rect();
		innerRect = new Rect();

		indicatorPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setStyle(Paint.Style.FILL);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
		// Attributes are read by position in the IndicatorView styleable array, so these indices
		// follow that array's declared order.
		backgroundColor = typedArray.getColor(0, Color.BLUE);
		indicatorColor = typedArray.getColor(2, Color.GREEN);
		radius = typedArray.getDimensionPixelSize(3, DEFAULT_SIZE);
		padding = typedArray.getDimensionPixelSize(1, DEFAULT_SIZE);
		indicatorType = typedArray.getInt(4, TYPE_STATIC);
		typedArray.recycle();

		indicatorPaint.setColor(indicatorColor);
		backgroundPaint.setColor(backgroundColor);

		// innerRect is still empty here, so startX equals radius until updateBounds adds the left
		// padding.
		indicatorX = startX = innerRect.left + radius;
		itemSpacing = radius * 2 + padding;
	}

	public void setupViewPager(ViewPager viewPager) {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}

		PagerAdapter adapter = viewPager.getAdapter();
		pageCount = adapter.getCount();
		if (viewPagerRef != null) {
			viewPagerRef.clear();
		}
		viewPagerRef = new SoftReference<>(viewPager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A single page needs no indicator, so the view takes no space.
		if (pageCount == 1) {
			setMeasuredDimension(0, 0);
			return;
		}

		// With radius 20, padding 20 and 3 pages, this gives 3*40 + 2*20 = 160 px, plus the
		// horizontal padding.
		int width = radius * pageCount * 2 + (pageCount - 1) * padding;
		width += getPaddingLeft() + getPaddingRight();
		int minWidth = width;

		int height = radius * 2 + getPaddingTop() + getPaddingBottom();

		width = resolveDimension(widthMeasureSpec, width);
		height = resolveDimension(heightMeasureSpec, height);

		// When the spec forces a width narrower than the row, measuring falls back to the default
		// View sizing and bounds are left unchanged.
		if (width < minWidth) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			updateBounds(width, height);
			setMeasuredDimension(width, height);
		}
	}

	private void updateBounds(int width, int height) {

		bounds.left = 0;
		bounds.top = 0;
		bounds.right = width;
		bounds.bottom = height;

		innerRect.top = getPaddingTop();
		innerRect.left = getPaddingLeft();
		innerRect.right = bounds.right - getPaddingRight();
		innerRect.bottom = bounds.bottom - getPaddingBottom();

		// Example: old startX 20, spacing 60 and indicatorX 80 (page 1), with new startX 30 and
		// spacing 50, give 30 + 60*50/60 = 80, which is still page 1's center.
		int oldStartX = startX;
		int oldSpacing = itemSpacing;
		startX = innerRect.left + radius;
		itemSpacing = radius * 2 + padding;
		// Keeps the indicator at the same page position relative to the new dot layout.
		indicatorX = oldSpacing == 0 ? startX
				: startX + (indicatorX - oldStartX) * itemSpacing / oldSpacing;
	}

	private int resolveDimension(int measureSpec, int dimension) {

		int result = dimension;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		// AT_MOST caps the wanted size, EXACTLY takes the spec size as given and UNSPECIFIED keeps
		// the wanted size.
		switch (mode) {
			case MeasureSpec.AT_MOST:
				result = Math.min(size, dimension);
				break;

			case MeasureSpec.UNSPECIFIED:
				result = dimension;
				break;

			case MeasureSpec.EXACTLY:
				result = size;
				break;
		}

		return result;
	}

	/**
	 * Requires at least two pages, room for a full dot height inside the padding, and the whole
	 * row within the inner width.
	 */
	private boolean shouldDraw() {
		if (pageCount >= 2 && innerRect.height() >= radius * 2
				&& radius * pageCount * 2 + (pageCount - 1) * padding <= innerRect.width()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (shouldDraw() == false) {
			return;
		}

		drawBackgroundDots(canvas);
		drawIndicator(canvas);

	}

	/**
	 * Dots start at the left edge of innerRect, so they are not centered when the view is wider
	 * than the row.
	 */
	private void drawBackgroundDots(Canvas canvas) {

		int x = innerRect.left + radius;
		int y = innerRect.centerY();
		for (int i = 0; i < pageCount; i++) {
			canvas.drawCircle(x, y, radius, backgroundPaint);
			x += itemSpacing;
		}

	}

	private void drawIndicator(Canvas canvas) {

		int x = indicatorX;
		int y = innerRect.centerY();

		canvas.drawCircle(x, y, radius, indicatorPaint);

	}

	/**
	 * ViewPager#OnPageChangeListener onPageScrolled trigger
	 *
	 * @param position current position page
	 * @param offset   fraction of the scroll toward the next page
	 */
	public void onPageScrolled(int position, float offset) {
		// An offset of 0 is skipped, leaving a settled pager to onPageScrollStateChanged. Example:
		// spacing 60, position 1 and offset 0.5 put the marker 90 px right of startX.
		if (indicatorType == TYPE_SCROLL && offset != 0) {
			indicatorX = startX + itemSpacing * position;
			indicatorX = (int) (indicatorX + itemSpacing * offset);
			postInvalidate();
		}
	}

	/**
	 * ViewPager#OnPageChangeListener onPageSelected trigger
	 *
	 * @param position selected page
	 */
	public void onPageSelected(int position) {
		if (indicatorType == TYPE_SELECT) {
			setIndicatorSelect(position);
		}
	}

	/**
	 * ViewPager#OnPageChangeListener onPageScrollStateChanged trigger
	 *
	 * @param state current state
	 */
	public void onPageScrollStateChanged(int state) {
		// TYPE_SELECT has already moved the marker in onPageSelected; the other types snap to the
		// pager's current item once scrolling is idle.
		if (viewPagerRef == null || viewPagerRef.get() == null || indicatorType == TYPE_SELECT) {
			return;
		}

		if (state == ViewPager.SCROLL_STATE_IDLE) {
			setIndicatorSelect(viewPagerRef.get().getCurrentItem());
		}
	}

	private void setIndicatorSelect(int current) {
		indicatorX = startX + itemSpacing * current;
		postInvalidate();
	}

	/**
	 * Values other than the three TYPE constants are ignored.
	 */
	public void setIndicatorType(int indicatorType) {
		switch (indicatorType) {
			case TYPE_SCROLL:
			case TYPE_SELECT:
			case TYPE_STATIC:
				this.indicatorType = indicatorType;
				break;
			default:
				break;
		}
	}

	public void setIndicatorBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		backgroundPaint.setColor(backgroundColor);
		postInvalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		indicatorPaint.setColor(indicatorColor);
		postInvalidate();
	}

	/**
	 * requestLayout makes onMeasure and updateBounds recompute startX and itemSpacing from the new
	 * value.
	 */
	public void setIndicatorRadius(int radius) {
		this.radius = radius;
		requestLayout();
		postInvalidate();
	}

	public void setIndicatorPadding(int padding) {
		this.padding = padding;
		requestLayout();
		postInvalidate();
	}

}
