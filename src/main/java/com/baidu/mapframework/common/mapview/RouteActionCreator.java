/*
 * Wraps one optional action button, found by id under a parent view, and controls its visibility
 * and highlight image. Each method checks for a missing button, so a failed lookup makes them do
 * nothing.
 */
package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapframework.util.acd.Stateful;

/**
 * 路线规划动作基类
 */
public class RouteActionCreator implements Stateful {

    /** 动作按钮视图 */
    protected View actionBtn;

    /**
     * A null parent, or any Throwable from the lookup, leaves actionBtn null.
     */
    public RouteActionCreator(View parent, int id) {
        if (parent != null) {
            try {
                actionBtn = parent.findViewById(id);
            } catch (Throwable e) {
                actionBtn = null;
            }
        }
    }

    public View getView(){
        return actionBtn;
    }

    public boolean isShown() {
        return actionBtn == null ? false : actionBtn.isShown();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (actionBtn != null && listener != null) {
            actionBtn.setOnClickListener(listener);
        }
    }

    @Override
    public void onStateCreate() {

    }

    @Override
    public void onStateDestroy() {
        // Destroying the state hides the button with GONE; onStateCreate does nothing.
        if (actionBtn != null) {
            actionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Showing also resets alpha to 1; hiding uses GONE, so the button takes no layout space.
     */
    public void setIconVisible(boolean visible) {
        if (actionBtn != null) {
            actionBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                actionBtn.setAlpha(1);
            }
        }
    }

    /**
     * Integer.MIN_VALUE marks a resource id that is not set; highlight does nothing until both ids
     * are set.
     */
    protected int mNormalResId = Integer.MIN_VALUE;
    protected int mSelectedResId = Integer.MIN_VALUE;
    protected boolean mHighlight = false;

    public void setHighlightRcs(int normal, int selected) {
        mNormalResId = normal;
        mSelectedResId = selected;
    }

    /**
     * 设置高亮状态
     * 
     * @param context 上下文
     * @param selected 高亮
     */
    public void highlight(Context context, boolean selected) {
        // mHighlight changes only when the image is actually swapped, so for a non-ImageButton, a
        // null context or unset ids, isHighlight keeps returning the same value.
        if (actionBtn instanceof ImageButton && context != null && actionBtn != null) {
            if (mNormalResId != Integer.MIN_VALUE && mSelectedResId != Integer.MIN_VALUE) {
                mHighlight = selected;
                int id = selected ? mSelectedResId : mNormalResId;
                ((ImageButton) actionBtn).setImageDrawable(context.getResources().getDrawable(id));
            }
        }
    }

    public boolean isHighlight() {
        return mHighlight;
    }

    /**
     * Flips the last applied state: after highlight(context, true) this shows the normal image.
     */
    public void toggleHighlightState(Context context) {
        highlight(context, !mHighlight);
    }
}
