/*
 * Hosts the map report panel as a ViewPanel. The constructor builds a MapReportView and a
 * PresenterImpl with the main layout and the caller's NavCallback, links them, and runs a first
 * report pass. refresh repeats that pass. onDestroy tears down the presenter and drops both
 * references, after which the view getters return null and isShowing returns false.
 */
package com.baidu.navisdk.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.bridge.api.NavCallback;
import com.baidu.navisdk.bridge.api.ViewPanel;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.ui.panel.MapReportView;
import com.baidu.navisdk.module.ugc.report.ui.panel.PresenterImpl;

public class ReportViewImpl implements ViewPanel {

    private PresenterImpl reportManager;

    private MapReportView reportView;

    public ReportViewImpl(Context context, NavCallback callback) {
        reportView = new MapReportView(context);
        reportManager =
                new PresenterImpl(reportView, UgcLayoutHelper.createMainLayout(), callback);
        reportView.setPresenter(reportManager);
        if (reportManager != null) {
            // The first report pass runs immediately, so the panel has content before refresh is
            // ever called.
            reportManager.onReport();
        }
    }

    @Override
    public View getContentView() {
        return reportView != null ? reportView.getRootView() : null;
    }

    @Override
    public ViewGroup getContainer() {
        // The container handed out is the view's title bar.
        return reportView != null ? reportView.getTitleBar() : null;
    }

    @Override
    public void refresh() {
        if (reportManager != null) {
            reportManager.onReport();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (reportManager != null) {
            reportManager.onDestroy();
            // Nulling the presenter makes later refresh, onActivityResult and isShowing calls
            // no-ops.
            reportManager = null;
        }
        reportView = null;
    }

    @Override
    public boolean isRequestHandled(int requestCode) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 4640 destroys the presenter. Unlike
        // onDestroy, the reference is kept.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4640) {
                if (reportManager != null) {
                    reportManager.onDestroy();
                }
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Showing is judged by whether the presenter can go back.
        return reportManager != null && reportManager.canGoBack();
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
