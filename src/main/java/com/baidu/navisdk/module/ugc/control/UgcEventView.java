package com.baidu.navisdk.module.ugc.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.navisdk.bridge.api.NavCallback;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.ui.panel.MapReportView;
import com.baidu.navisdk.module.ugc.report.ui.panel.PresenterImpl;

/**
 * 上报界面（地图报错：新增地点、位置错误等类型宫格）：MapReportView 与它的 PresenterImpl。
 * 上报流程的状态经 UgcController.notifyType 告诉打开它的一方。
 */
public class UgcEventView {
    private MapReportView reportView;
    private PresenterImpl presenter;
    private final StateController stateController = new StateController();

    /** The screen state set after data is restored (1: show the report again). */
    public class StateController {
        private int state;

        public void setState(int state) {
            this.state = state;
            if (state == 1 && presenter != null) {
                presenter.onReport();
            }
        }

        public int getState() {
            return state;
        }
    }

    private final NavCallback navCallback = new NavCallback() {
        @Override
        public void setText(String text) {
        }

        @Override
        public void setMode(int type) {
        }

        @Override
        public void start() {
        }

        @Override
        public void setTextWithMode(String text, int status) {
            UgcController.getInstance().notifyType(status);
        }

        @Override
        public void setStatus(int status) {
            UgcController.getInstance().notifyType(status);
        }
    };

    public UgcEventView(Activity activity) {
        this(activity, true);
    }

    /**
     * @param fullPage false when the view sits in a page's panel instead of a page of its own
     */
    public UgcEventView(Activity activity, boolean fullPage) {
        reportView = new MapReportView(activity);
        presenter = new PresenterImpl(reportView, UgcLayoutHelper.createMainLayout(), navCallback);
        reportView.setPresenter(presenter);
        presenter.onReport();
    }

    public View getReportView() {
        return reportView != null ? reportView.getRootView() : null;
    }

    public View getDetailView() {
        return getReportView();
    }

    public RelativeLayout getContentLayout() {
        View root = getReportView();
        return root instanceof RelativeLayout ? (RelativeLayout) root : null;
    }

    public ViewGroup getContainerView() {
        return reportView != null ? reportView.getTitleBar() : null;
    }

    /** Where the view is on screen (x, y). */
    public int[] getLocation() {
        int[] loc = new int[2];
        View root = getReportView();
        if (root != null) {
            root.getLocationOnScreen(loc);
        }
        return loc;
    }

    public StateController getStateController() {
        return stateController;
    }

    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        reportView = null;
    }

    /** Leaving is allowed when the report has no step to go back to. */
    public boolean canExit() {
        return presenter == null || !presenter.canGoBack();
    }

    /** The grid lays itself out again; nothing is kept per orientation. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The map report starts no page that answers. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The map report does not depend on the points the route strays from. */
    public void onYawPointsChanged(int yawPointNumber) {
    }
}
