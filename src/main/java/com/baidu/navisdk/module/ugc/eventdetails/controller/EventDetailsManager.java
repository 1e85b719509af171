package com.baidu.navisdk.module.ugc.eventdetails.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;

/**
 * 道路事件（或拥堵）详情：按传入的参数（事件id、拥堵序号与版本、路线md5、来源与页面）
 * 建出详情面板，显示时让地图高亮该事件，关闭时取消高亮并告诉调用方。
 */
public class EventDetailsManager {
    private static final EventDetailsManager INSTANCE = new EventDetailsManager();

    public static EventDetailsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The host of the details: only onDismiss must be given; the rest have defaults (bduss as
     * given, source 0, no activity, back allowed, no request handled).
     */
    public abstract static class Callback {
        public abstract void onDismiss();

        public void onEventChanged(String eventId, int jamIndex, int jamVer, String routeMD5) {
        }

        public void onJamChanged(int jamIndex, int jamVer, String routeMD5) {
        }

        public String getBduss(String defaultString) {
            return defaultString;
        }

        public int getSourceType() {
            return 0;
        }

        public Activity getActivity() {
            return null;
        }

        public boolean canGoBack() {
            return true;
        }

        public boolean isRequestHandled(int type) {
            return false;
        }
    }

    private Bundle params = new Bundle();
    private Callback callback;
    private MapJamReportListener reportListener;
    private String eventId;
    private View eventView;
    private boolean showing;

    private EventDetailsManager() {
    }

    /** "source", "page", "vt", "jamIndex", "jamVer", "routeMD5" of the details to show. */
    public void setParams(Bundle bundle) {
        params = bundle != null ? bundle : new Bundle();
    }

    public void setReportListener(MapJamReportListener listener) {
        reportListener = listener;
    }

    private int jamIndex() {
        return params.getInt("jamIndex", -1);
    }

    public View createEventView(Context context, String eventId, String bduss, Callback callback,
            int orientation) {
        this.eventId = eventId;
        this.callback = callback;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 24, 32, 24);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        title.setText(jamIndex() >= 0 ? "前方拥堵" : "道路事件");
        root.addView(title);

        TextView detail = new TextView(context);
        detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        detail.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        detail.setText(jamIndex() >= 0 ? "第" + (jamIndex() + 1) + "段拥堵，可选择躲避"
                : (TextUtils.isEmpty(eventId) ? "暂无详情" : "事件编号 " + eventId));
        root.addView(detail);

        TextView close = new TextView(context);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setTextColor(Color.rgb(0x33, 0x85, 0xFF));
        close.setPadding(0, 24, 0, 0);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host of this panel, not of one shown after it.
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        root.addView(close);
        eventView = root;
        return root;
    }

    /**
     * Shows the details of one event of the given type (vt) over the guidance panel; closing
     * them takes them off again.
     */
    public void showEventDetails(int type, String eventId) {
        final ViewGroup container = RouteGuideController.getInstance().getPanelContainer();
        if (container == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("vt", type);
        setParams(bundle);
        final View[] shown = new View[1];
        shown[0] = createEventView(container.getContext(), eventId, null, new Callback() {
            @Override
            public void onDismiss() {
                container.removeView(shown[0]);
                onDestroy();
            }
        }, container.getResources().getConfiguration().orientation);
        container.addView(shown[0]);
        // Shown once laid out, so the map is told the panel's height.
        shown[0].post(new Runnable() {
            @Override
            public void run() {
                onShow();
            }
        });
    }

    /** The details are on screen: the map focuses the event or jam. */
    public void onShow() {
        showing = true;
        int jamVer = params.getInt("jamVer", 0);
        String routeMd5 = params.getString("routeMD5");
        if (reportListener != null) {
            reportListener.onLoadDataDone(jamIndex(), jamVer, eventId, routeMd5, null,
                    eventView != null ? eventView.getHeight() : 0, getReportView());
        }
        if (callback != null) {
            if (jamIndex() >= 0) {
                callback.onJamChanged(jamIndex(), jamVer, routeMd5);
            } else {
                callback.onEventChanged(eventId, jamIndex(), jamVer, routeMd5);
            }
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (showing && reportListener != null) {
            reportListener.onDetailDestroyed(getReportView());
        }
        showing = false;
        eventView = null;
        callback = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isRequestHandled(int requestCode) {
        return callback != null && callback.isRequestHandled(requestCode);
    }

    /** The details start no other page, so no result is theirs. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The page the details are shown on. */
    public int getReportView() {
        return params.getInt("page", -1);
    }

    /** Where the details were opened from. */
    public int getReportType() {
        return params.getInt("source", -1);
    }

    public String getEventId() {
        return eventId;
    }
}
