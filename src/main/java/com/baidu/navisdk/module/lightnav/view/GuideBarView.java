/*
 * Implements the top guide bar by reusing the GuideBarCallback setters for guide content, as the
 * class comment maps out. Most text setters go through showOnly, which sets title, subtitle and
 * icon together, hides the loading spinner and clears the over-speed state; setRichText instead
 * hides subtitle and icon and leaves loading alone, and small setters such as setSubtitle,
 * setEnabled, setSelected and setLoading change one view and leave the rest. The close button asks
 * the host to hide the panel, and the bar starts on the default title.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.lightnav.contract.GuideBarView.GuideBarCallback;
import com.baidu.navisdk.module.lightnav.contract.GuideBarView.GuideBarHost;

/**
 * 轻导航顶部引导条。顶部面板按优先级往里填内容：默认标题（setChecked）、快速引导（setSelected +
 * setText）、转向引导（setIconText）、超速（setTextEnabled）、躲避拥堵（setSubtitle + setEnabled）、
 * 限行（setHint + setLoading），黄条时底色变黄（setPressed）并显示黄条文字（setRichText）。
 */
public class GuideBarView implements GuideBarCallback {

    private final Context context;
    private GuideBarHost host;
    private View rootView;
    private View closeView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private View indicatorView;
    private TextView actionView;
    private ProgressBar loadingView;

    public GuideBarView(Context context) {
        this.context = context;
        // The constructor needs a non-null context, since it inflates here and reads the default
        // title string at the end.
        rootView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_light_navi_guide_bar, null, false);
        closeView = rootView.findViewById(R.id.light_navi_guide_close);
        iconView = (ImageView) rootView.findViewById(R.id.light_navi_guide_icon);
        titleView = (TextView) rootView.findViewById(R.id.light_navi_guide_title);
        subtitleView = (TextView) rootView.findViewById(R.id.light_navi_guide_subtitle);
        indicatorView = rootView.findViewById(R.id.light_navi_guide_indicator);
        actionView = (TextView) rootView.findViewById(R.id.light_navi_guide_action);
        loadingView = (ProgressBar) rootView.findViewById(R.id.light_navi_guide_loading);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // host is null until setCallback and again after release, when a click does
                // nothing.
                if (host != null) {
                    host.hidePanel();
                }
            }
        });
        setChecked(true);
    }

    public View getView() {
        return rootView;
    }

    public void release() {
        host = null;
        rootView = null;
    }

    /**
     * A null or empty subtitle hides the subtitle view and a null icon hides the icon, so each
     * call clears what the previous content showed.
     */
    private void showOnly(String title, String subtitle, Drawable icon) {
        titleView.setText(title == null ? "" : title);
        subtitleView.setText(subtitle == null ? "" : subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        // Every showOnly caller gets a hidden spinner, so a spinner for a hint must be turned on
        // by setLoading(true) after setHint.
        loadingView.setVisibility(View.GONE);
        // Resets the over-speed state, which setTextEnabled sets again after calling this.
        titleView.setEnabled(true);
    }

    @Override
    public void setIconText(String title, Drawable icon, String road) {
        showOnly(title, road, icon);
    }

    @Override
    public void setRichText(Spanned spanned, String text) {
        // A span wins over the plain text; with both null the title is emptied.
        if (spanned != null) {
            titleView.setText(spanned);
        } else {
            titleView.setText(text == null ? "" : text);
        }
        subtitleView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    @Override
    public void setText(String text) {
        showOnly(text, null, null);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle == null ? "" : subtitle);
        // Shown even for an empty or null subtitle, unlike in showOnly.
        subtitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCallback(GuideBarHost host) {
        this.host = host;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    @Override
    public View getIndicatorView() {
        return indicatorView;
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    @Override
    public View getIconView() {
        return iconView;
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    @Override
    public View getSubtitleView() {
        return subtitleView;
    }

    @Override
    public void setHint(String hint) {
        showOnly(hint, null, null);
    }

    /**
     * The avoid-jam tip: the action to take it is offered.
     */
    @Override
    public void setEnabled(boolean b) {
        actionView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClickable(boolean clickable) {
        rootView.setClickable(clickable);
    }

    /**
     * Focus is held while the welcome text shows.
     */
    @Override
    public void setFocusable(boolean b) {
        if (b) {
            // Only true shows the welcome text; false leaves the bar as it is.
            showOnly(context.getString(R.string.nsdk_light_navi_welcome), null, null);
        }
    }

    @Override
    public void setVisible(boolean b) {
        rootView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * A quick guide is showing.
     */
    @Override
    public void setSelected(boolean selected) {
        indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to the default title.
     */
    @Override
    public void setChecked(boolean checked) {
        // false does nothing; only true resets the title and hides the quick-guide indicator and
        // the avoid-jam action.
        if (checked) {
            showOnly(context.getString(R.string.nsdk_light_navi_default_title), null, null);
            indicatorView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }
    }

    /**
     * The yellow tip background.
     */
    @Override
    public void setPressed(boolean pressed) {
        // Uses the root view's selected state, leaving the title view's enabled state free for
        // over speed.
        rootView.setSelected(pressed);
    }

    /**
     * The speed text; enabled=false marks it as over the limit.
     */
    @Override
    public void setTextEnabled(String text, boolean overSpeed) {
        showOnly(text, null, null);
        // Example: setTextEnabled("80", true) shows 80 with the title disabled, marking the speed
        // as over the limit.
        titleView.setEnabled(!overSpeed);
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getPanelView() {
        return rootView;
    }

    @Override
    public void dismissPanel() {
        // Drops the host and the root view; the child view fields stay set.
        release();
    }
}
