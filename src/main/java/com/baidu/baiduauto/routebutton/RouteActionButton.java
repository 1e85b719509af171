/*
 * Treats a container view, an action image and a label as one route action that can be shown,
 * hidden, highlighted and clicked together. The constructor finds the container and the label
 * under the parent and passes the action button id to the superclass. Each method skips its work
 * when a view it needs is missing. Highlighting also needs setColors to have been called, because
 * both colors start at Integer.MIN_VALUE as an unset marker.
 */
package com.baidu.baiduauto.routebutton;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.common.mapview.RouteActionCreator;

public class RouteActionButton extends RouteActionCreator {
    protected View view;
    protected TextView textView;
    private int normalColor = Integer.MIN_VALUE;
    private int selectedColor = Integer.MIN_VALUE;

    public RouteActionButton(View parent, int viewId, int actionBtnId, int textId) {
        super(parent, actionBtnId);
        if (parent != null) {
            try {
                view = parent.findViewById(viewId);
                textView = (TextView) parent.findViewById(textId);
            } catch (Throwable throwable) {
                // A failed lookup, or a label that is not a TextView, leaves both fields null.
                view = null;
                textView = null;
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isShown() {
        return view == null ? false : view.isShown();
    }

    @Override
    public void onStateDestroy() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIconVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // Showing restores full opacity, so a view faded earlier does not stay invisible.
                view.setAlpha(1);
            }
        }
    }

    @Override
    public void highlight(Context context, boolean highlight) {
        if (context == null
                || actionBtn == null
                || view == null
                || textView == null
                || normalColor == Integer.MIN_VALUE
                || selectedColor == Integer.MIN_VALUE) {

            return;
        }

        mHighlight = highlight;
        int resId = highlight ? mSelectedResId : mNormalResId;
        int colorId = highlight ? selectedColor : normalColor;
        ((ImageView) actionBtn).setImageDrawable(context.getResources().getDrawable(resId));
        // colorId goes to getColor, so setColors takes color resource ids, not color values.
        textView.setTextColor(context.getResources().getColor(colorId));
    }

    public void setColors(int normalId, int selectedId) {
        normalColor = normalId;
        selectedColor = selectedId;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored instead of clearing an existing one.
        if (view != null && onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
    }
}
