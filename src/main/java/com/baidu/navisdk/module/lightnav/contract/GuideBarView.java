/*
 * Declares the guide bar contract as two nested interfaces. GuideBarCallback is the bar side, with
 * setters for its text, icon and interaction states and getters for its child views. GuideBarHost
 * is the owner side, and the bar receives it through setCallback. Both inherit panel view access
 * and dismissal from PanelView.
 */
package com.baidu.navisdk.module.lightnav.contract;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

public interface GuideBarView {

    interface GuideBarCallback extends PanelView.PanelHost {
        void setIconText(String title, Drawable icon, String road);

        void setRichText(Spanned spanned, String text);

        void setText(String text);

        void setSubtitle(String subtitle);

        void setCallback(GuideBarHost host);

        View getCloseView();

        View getIndicatorView();

        View getActionView();

        View getIconView();

        View getTitleView();

        View getSubtitleView();

        void setHint(String hint);

        void setEnabled(boolean b);

        void setClickable(boolean clickable);

        void setFocusable(boolean b);

        void setVisible(boolean b);

        void setSelected(boolean selected);

        void setChecked(boolean checked);

        void setPressed(boolean pressed);

        void setTextEnabled(String text, boolean enabled);

        void setLoading(boolean loading);

    }

    interface GuideBarHost extends PanelView.PanelHolder {
        void hidePanel();
    }
}
