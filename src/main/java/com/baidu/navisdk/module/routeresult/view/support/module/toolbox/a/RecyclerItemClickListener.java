/*
 * Turns taps and long presses on a RecyclerView into item callbacks by passing every touch event
 * to a gesture detector. A single tap finds the child under the finger and hands its String tag to
 * onItemClick. A long press hands that child's view holder to onItemLongClick, which does nothing
 * unless a subclass overrides it.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.a;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(RecyclerView view) {
        recyclerView = view;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the events with the RecyclerView, so scrolling and drag handling
        // still work while the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                // Children whose tag is null or not a String are ignored; ToolboxAdapter stores
                // each item's mark in this tag.
                if (vh.itemView.getTag() instanceof String) {
                    onItemClick((String) vh.itemView.getTag());
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }

    public abstract void onItemClick(String mark);

    public void onItemLongClick(RecyclerView.ViewHolder vh) {
    }

}
