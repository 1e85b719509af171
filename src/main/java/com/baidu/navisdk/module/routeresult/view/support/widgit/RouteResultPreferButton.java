/*
 * A route-preference button that inflates its own title and arrow views and, on refreshText,
 * chooses a title and then restyles itself. The title comes from one of three sources, depending
 * on whether the preference guide has been clicked and whether the current plan mode is online;
 * the style step then enables or disables the button, dims it when offline and picks a blue or
 * gray look when online. Both steps read global settings and managers rather than fields of this
 * view, and nothing here observes them, so refreshText has to be called again when they change.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.config.RouteDataManager;

/**
 * 路线偏好按钮
 */
public class RouteResultPreferButton extends LinearLayout {
    private static final String TAG = RouteResultPreferButton.class.getSimpleName();
    private TextView titleView;
    private ImageView arrowView;

    public RouteResultPreferButton(Context context) {
        super(context);
        initView(context);
    }

    public RouteResultPreferButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RouteResultPreferButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = ViewInflater.inflate(context, R.layout.nsdk_layout_rr_route_prefer_button, this);
        if (rootView != null) {
            // Lookups run on this view, which is the parent the layout was inflated into.
            titleView = (TextView) findViewById(R.id.route_prefer_tv);
            arrowView = (ImageView) findViewById(R.id.route_prefer_iv);
        }
    }

    public void refreshText() {
        String str;
        // Order matters: before the guide is clicked the sort title wins even when offline; after
        // it, offline mode shows the default item text, and only online mode uses the stored
        // preference name.
        if (!BNSettingManager.isClickRoutePreferGuid()) {
            str = ViewInflater.getContext().getString(R.string.nsdk_string_route_sort_title);
        } else if (!RouteDataManager.isOnline(RouteDataManager.getCurrentPlanMode())) {
            str = getResources().getString(R.string.nsdk_string_route_sort_item_default);
        } else {
            str = PreferNames.getInstance().getName();
        }

        // An empty string leaves both the text and the style untouched.
        if (!TextUtils.isEmpty(str)) {
            if (titleView != null) {
                titleView.setText(str);
            }
            updateStyle();
        }
    }

    private void updateStyle() {
        // Returns early if either child view was not found after inflation.
        if (titleView == null || arrowView == null) {
            return;
        }

        // Offline: the button is disabled, both views drop to 0.3 alpha, and the text and arrow
        // turn gray.
        if (!RouteDataManager.isOnline(RouteDataManager.getCurrentPlanMode())) {
            LogUtil.e(TAG, "updateRouteSortEntrance is offline");
            setEnabled(false);
            titleView.setAlpha(0.3f);
            arrowView.setAlpha(0.3f);
            titleView.setTextColor(Color.parseColor("#444444"));
            arrowView.setImageResource(R.drawable.nsdk_rr_route_prefer_arrow);
        } else {
            LogUtil.e(TAG, "updateRouteSortEntrance isonline " + PreferNames.getInstance().getName());
            setEnabled(true);
            titleView.setAlpha(1f);
            arrowView.setAlpha(1f);

            // Blue needs the lowest bit of the preference flags clear and the guide already
            // clicked; for example flags 2 with the guide clicked gives blue, while flags 3 gives
            // gray.
            if ((PreferencePrefs.getInstance().getFlags() & 1) == 0 && BNSettingManager.isClickRoutePreferGuid()) {
                titleView.setTextColor(Color.parseColor("#3385ff"));
                arrowView.setImageResource(R.drawable.nsdk_rr_route_prefer_arrow_blue);
            } else {
                titleView.setTextColor(Color.parseColor("#444444"));
                arrowView.setImageResource(R.drawable.nsdk_rr_route_prefer_arrow);
            }
        }
    }
}
