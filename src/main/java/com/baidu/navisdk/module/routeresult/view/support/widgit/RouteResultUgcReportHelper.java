/*
 * Wraps one UgcReportButton so route-result screens can move it into a RelativeLayout above a
 * chosen sibling, toggle it from engine results and forward click listeners and tags.
 * changePosition remembers the last anchor id and parent top, so a repeat call with the same
 * parent, id and top does nothing. Each move also records how much vertical space the button
 * takes, which callers read through getOccupiedSpace.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportButton;

/**
 * UGC上报按钮的辅助类：负责移动按钮位置、控制显示隐藏及设置点击监听。
 */
public class RouteResultUgcReportHelper {
    private static final String TAG = "BNRRUgcReportButton";

    /**
     * May be null; every method that uses it checks for null first.
     */
    private UgcReportButton reportButton;
    // 占用的空间
    private int occupiedSpace = 0;
    // 父布局的top
    private int parentTop = 0;
    // 按钮位于其上方的view id
    @IdRes
    private int aboveViewId = 0;

    public RouteResultUgcReportHelper(UgcReportButton reportButton) {
        this.reportButton = reportButton;
    }

    public void setClickListener(View.OnClickListener listener) {
        if (reportButton != null) {
            reportButton.setOnClickListener(listener);
        }
    }

    public void changePosition(RelativeLayout parent, @IdRes int aboveId) {
        if (reportButton == null || parent == null) {
            return;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "RouteResultUgcReportEvent changePosition parent: " + parent.getClass().getName() + ", " + aboveId);
        }

        // A button already attached to a ViewGroup is detached first, because a view can have only
        // one parent.
        if (reportButton.getParent() instanceof ViewGroup) {
            ViewGroup oldParent = (ViewGroup) reportButton.getParent();
            // The parent's top is part of the check, so a parent that moved during layout still
            // causes the button to be added again.
            if (oldParent == parent && aboveViewId == aboveId && parentTop == parent.getTop()) {
                // 相关信息未有变动，不处理
                return;
            }
            oldParent.removeView(reportButton);
        }
        aboveViewId = aboveId;
        parentTop = parent.getTop();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reportButton.getLayoutParams();
        // Without existing params a 40dp square with a 4dp bottom margin and 9dp left margin is
        // built, and occupiedSpace is increased by 40dp plus 4dp, that is 44dp, on top of its
        // previous value.
        if (null == params) {
            int width = ScreenUtils2.getInstance().dip2px(40);
            occupiedSpace += width;

            params = new RelativeLayout.LayoutParams(width, width);
            params.bottomMargin = ScreenUtils2.getInstance().dip2px(4);
            params.leftMargin = ScreenUtils2.getInstance().dip2px(9);
            occupiedSpace += params.bottomMargin;
        } else {
            // 占用空间，包含 自身高度 和 底部边距
            occupiedSpace = params.height + params.bottomMargin;
        }

        // ABOVE places the button's bottom edge at the top of the anchor view, with the bottom
        // margin as the gap between them.
        params.addRule(RelativeLayout.ABOVE, aboveId);
        parent.addView(reportButton, params);
    }

    public int getOccupiedSpace() {
        return occupiedSpace;
    }

    public void setVisibilityFromEngine(boolean visible) {
        // Only plan mode 0 acts on the engine result; in any other mode the call changes nothing.
        if (RouteResultUtils.getRoutePlanMode() == 0) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "setVisibilityFromEngine isShow: " + visible);
            }
            if (reportButton != null) {
                reportButton.setVisibility(visible ? View.VISIBLE : View.GONE);

                // Alpha is reset to fully opaque only when showing; hiding leaves the alpha as it
                // was.
                if (visible) {
                    reportButton.setAlpha(1.0f);
                }
            }
        }
    }

    public UgcReportButton getReportButton() {
        return reportButton;
    }

    /**
     * The tag goes on the button itself, not on this helper.
     */
    public void setTag(Object tag) {
        if (reportButton != null) {
            reportButton.setTag(tag);
        }
    }
}
