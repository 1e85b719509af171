/*
 * Shows a multi-select route-preference panel inside a caller's container, with an optional
 * overlay container behind it. show inflates the panel once, loads the stored preference, and lays
 * out the options in rows. Option taps change only a working value through
 * PreferencePrefs.mergePreferFlag. "OK" writes that value back, also writes the default when "save
 * as default" is toggled on, and calls the listener; the panel does not hide itself. hide and
 * destroy detach the panel, and destroy drops the listener before its final onDismiss.
 */
package com.baidu.navisdk.module.routepreference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;

/**
 * 路线偏好面板：在给定的内层容器里列出偏好选项，可多选，点"确定"后把结果交给监听者；
 * 外层容器是面板显示时的蒙层，点蒙层或"取消"关闭面板。
 */
public class RoutePreferPanel implements View.OnClickListener {

    private final Context context;
    private final View anchorView;
    private final ViewGroup outerContainer;
    private final ViewGroup innerContainer;
    private RoutePreferListener listener;
    private final int source;
    private final int columns;
    private View panelView;
    private LinearLayout optionsLayout;
    private TextView saveDefaultView;
    /**
     * The working selection, reset from the stored preference on every show, so unconfirmed taps
     * from an earlier opening are discarded.
     */
    private int selectedPrefer;
    /**
     * Not reset in show, so the toggle survives closing and reopening the panel.
     */
    private boolean saveAsDefault;
    private boolean nightMode;
    private boolean showing;

    /**
     * @param source  where the panel is opened from (1: navigation)
     * @param columns how many options a row holds
     */
    public RoutePreferPanel(Context context, View anchorView, ViewGroup outerContainer, ViewGroup innerContainer,
                            RoutePreferListener listener, int source, int columns) {
        this.context = context;
        this.anchorView = anchorView;
        this.outerContainer = outerContainer;
        this.innerContainer = innerContainer;
        this.listener = listener;
        this.source = source;
        // A non-positive column count falls back to 4, which also keeps the modulo in buildOptions
        // from dividing by zero.
        this.columns = columns <= 0 ? 4 : columns;
    }

    public boolean needShowSaveDefault() {
        return true;
    }

    public boolean isFromLightNavi() {
        return false;
    }

    public boolean needShowPlateSetting() {
        return true;
    }

    public void setNightMode(boolean night) {
        this.nightMode = night;
        // Before the first show there is no view, so the flag is only stored; show applies it
        // after inflating.
        if (panelView != null) {
            panelView.setBackgroundResource(night ? R.color.nsdk_route_prefer_bg_night : R.color.nsdk_light_navi_panel_bg);
        }
    }

    public void show() {
        if (innerContainer == null) {
            return;
        }
        // Loaded before the view exists because refreshOptions below needs it.
        selectedPrefer = PreferencePrefs.getInstance().getPreferValue();
        if (panelView == null) {
            panelView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_route_prefer_panel, innerContainer, false);
            optionsLayout = (LinearLayout) panelView.findViewById(R.id.route_prefer_options);
            saveDefaultView = (TextView) panelView.findViewById(R.id.route_prefer_save_default);
            panelView.findViewById(R.id.route_prefer_ok).setOnClickListener(this);
            panelView.findViewById(R.id.route_prefer_cancel).setOnClickListener(this);
            saveDefaultView.setOnClickListener(this);
            saveDefaultView.setVisibility(needShowSaveDefault() ? View.VISIBLE : View.GONE);
            buildOptions();
            setNightMode(nightMode);
        }
        refreshOptions();
        // panelView is reused across shows. Clearing the container first detaches it, since adding
        // a view that still has a parent throws.
        innerContainer.removeAllViews();
        innerContainer.addView(panelView);
        innerContainer.setVisibility(View.VISIBLE);
        if (outerContainer != null) {
            outerContainer.setVisibility(View.VISIBLE);
        }
        showing = true;
    }

    private void buildOptions() {
        int[] values = PreferNames.getValues();
        LinearLayout row = null;
        for (int i = 0; i < values.length; i++) {
            // A new row starts every columns items. Index 0 always starts one, so row is never
            // null when used. With 8 options and 3 columns the rows hold 3, 3 and 2.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                optionsLayout.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.nsdk_layout_route_prefer_item, row, false);
            option.setText(PreferNames.nameOf(values[i]));
            // The tag carries the option's bit, which refreshOptions and onClick read back as an
            // Integer.
            option.setTag(values[i]);
            option.setOnClickListener(this);
            row.addView(option);
        }
    }

    private void refreshOptions() {
        for (int r = 0; r < optionsLayout.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) optionsLayout.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View option = row.getChildAt(c);
                int value = (Integer) option.getTag();
                // Selection is tested by bit, so one stored value such as 20 (16 | 4) marks two
                // options.
                option.setSelected((selectedPrefer & value) != 0);
            }
        }
        saveDefaultView.setSelected(saveAsDefault);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.route_prefer_ok) {
            // Read before writing, so change compares the stored value with the new one.
            int before = PreferencePrefs.getInstance().getPreferValue();
            boolean change = before != selectedPrefer;
            PreferencePrefs.getInstance().setPreferValue(selectedPrefer);
            RoutePreferListener l = listener;
            if (l != null) {
                if (saveAsDefault) {
                    // Compared before setDefaultPrefer, and this listener call reports either kind
                    // of change as one flag.
                    boolean defaultChange = PreferencePrefs.getInstance().getDefaultPrefer() != selectedPrefer;
                    PreferencePrefs.getInstance().setDefaultPrefer(selectedPrefer);
                    l.onDefaultPreferChanged(change || defaultChange, selectedPrefer);
                } else {
                    l.onItemSelected(change, selectedPrefer);
                }
            }
        } else if (id == R.id.route_prefer_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.route_prefer_save_default) {
            saveAsDefault = !saveAsDefault;
            refreshOptions();
        } else if (v.getTag() instanceof Integer) {
            int value = (Integer) v.getTag();
            // A tap turns an unset bit on and a set bit off. Example: from 16, tapping 4 gives 20;
            // tapping 4 again gives 16; tapping 1 gives 1 whatever was set.
            boolean open = (selectedPrefer & value) == 0;
            selectedPrefer = PreferencePrefs.getInstance().mergePreferFlag(selectedPrefer, value, open);
            refreshOptions();
        }
    }

    public void hide() {
        // The guard keeps repeated calls from notifying the listener twice.
        if (!showing) {
            return;
        }
        showing = false;
        if (innerContainer != null) {
            innerContainer.removeView(panelView);
        }
        if (outerContainer != null) {
            outerContainer.setVisibility(View.GONE);
        }
        if (listener != null) {
            // Reports the current toggle even when "OK" was never pressed.
            listener.onDefaultPreferDismissed(saveAsDefault);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public int getSource() {
        return source;
    }

    public void destroy() {
        RoutePreferListener l = listener;
        // Cleared before hide, so destroy skips onDefaultPreferDismissed and sends only onDismiss,
        // through the saved reference.
        listener = null;
        hide();
        // The next show inflates a fresh panel, and the saved night mode is applied to it.
        panelView = null;
        if (l != null) {
            l.onDismiss();
        }
    }
}
