/*
 * Shows the highway facilities ahead as text lines read from RouteGuideModel. When none are known
 * it falls back to the next-manoeuvre text from RouteGuideInfo. A tap switches between the nearest
 * facility and the full list and redraws at once. pause freezes the text until show clears it, and
 * refresh redraws before the base refresh runs. At construction the view attaches itself, hidden,
 * to the given container.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.widget.BaseWidgetView;

/**
 * 高速诱导的默认样式：前方设施（服务区、出口）逐条列出名称与剩余距离；点按展开/收起全部条目。
 * 前方没有设施时显示下一步诱导。
 */
public class DefaultModeGuideView extends BaseWidgetView {
    private final TextView content;
    private boolean expanded;
    private boolean paused;

    public DefaultModeGuideView(Context context, ViewGroup container, SubViewEventListener listener) {
        super(context);
        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.setPadding(24, 16, 24, 16);
        addView(content);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The toggle still flips while paused, but update then returns early, so the new
                // state only appears on the next show.
                expanded = !expanded;
                update();
            }
        });
        setDayMode(true);
        setVisibility(GONE);
        setContainer(container, 0);
    }

    public void setContainer(ViewGroup container, int orientation) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (container != null) {
            container.addView(this);
        }
    }

    public void setDayMode(boolean day) {
        setBackgroundColor(day ? Color.argb(0xF2, 0xFF, 0xFF, 0xFF) : Color.argb(0xF2, 0x23, 0x28, 0x33));
        content.setTextColor(day ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
    }

    public boolean show() {
        paused = false;
        update();
        showGuideView();
        return true;
    }

    public void hide() {
        hideGuideView();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void pause() {
        paused = true;
    }

    /** Writes the facilities ahead: all of them when expanded, else the nearest. */
    public void update() {
        if (paused) {
            return;
        }
        int[] types = RouteGuideModel.getInstance().getCanShowTypes();
        StringBuilder sb = new StringBuilder();
        // Null types give no lines; collapsed shows at most the first entry. For example, three
        // types give one line, or three lines when expanded.
        int count = types == null ? 0 : (expanded ? types.length : Math.min(1, types.length));
        for (int i = 0; i < count; i++) {
            // Name and distance are looked up by type, not by position, so a repeated type shows
            // its first matching entry each time.
            String name = RouteGuideModel.getInstance().getName(types[i]);
            int dist = RouteGuideModel.getInstance().getRemainDist(types[i]);
            if (sb.length() > 0) {
                sb.append('\n');
            }
            // From 1000 m the distance is cut, not rounded, to tenths of a kilometre: 1250 gives
            // 12 tenths, printed as 1.2公里, and 2000 prints as 2.0公里. Below 1000 m it prints in
            // metres.
            sb.append(TextUtils.isEmpty(name) ? "前方设施" : name).append("  ")
                    .append(dist >= 1000 ? (dist / 100) / 10.0 + "公里" : dist + "米");
        }
        if (sb.length() == 0) {
            // Nothing ahead on a highway: the next manoeuvre of the guidance instead.
            String next = RouteGuideInfo.getInstance().getSimpleGuideText();
            sb.append(TextUtils.isEmpty(next) ? "沿当前道路行驶" : next);
        }
        content.setText(sb.toString());
    }

    @Override
    public void refresh() {
        update();
        super.refresh();
    }
}
