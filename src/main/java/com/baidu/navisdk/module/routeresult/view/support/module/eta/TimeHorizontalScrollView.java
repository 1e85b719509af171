/*
 * Horizontal scroll view that reports scroll changes to a single listener and flings at half
 * speed. It can also clip to a given Rect in place of its normal drawing.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TimeHorizontalScrollView extends HorizontalScrollView{
	private ScrollListener scrollListener;
	private boolean clipEnabled = false;
	/**
	 * Starts as an empty Rect until setClipRect replaces it.
	 */
	private Rect clipRect = new Rect();
	public TimeHorizontalScrollView(Context context) {
		super(context);
	}
	
	public TimeHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TimeHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置滚动接口
	 */
	public void setScrollViewListener(ScrollListener listener) {
		scrollListener = listener;
	}
	
	public void setClipRect(Rect rect){
		// Keeps the caller's Rect object itself, so changes made to it later affect clipping.
		clipRect = rect;
	}
	
	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null){
			// Called after the superclass has updated the scroll, with the new and previous
			// offsets.
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
	
	public void setRect(boolean isRect){
		this.clipEnabled = isRect;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// When clipping is on, the canvas is clipped and the superclass onDraw is skipped.
		if (this.clipEnabled) {
			canvas.clipRect(clipRect);
		} else {
			super.onDraw(canvas);
		}
	}
	
	/**
	 * 让滑动变慢一半
	 */
	@Override
	public void fling(int velocityX) {
		// Uses integer division, so a velocity of 4001 becomes 2000.
		super.fling(velocityX / 2);
	}
	
	public interface ScrollListener {
		void onScrollChanged(
				TimeHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
	}

}
