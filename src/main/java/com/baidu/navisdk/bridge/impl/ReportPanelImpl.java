/*
 * Builds a navigation report panel as a ViewProvider. The constructor creates a ReportNaviMainView
 * and a ReportNaviPresenter and links them both ways. createPanelView later swaps in a fresh view
 * on the same presenter. Close events reach the caller's ReportPanelListener through an internal
 * ReportNaviListener. Most queries ask the presenter, onPause goes to the UgcController singleton,
 * isActive always returns false, and onShow, onHide and onResume do nothing.
 */
package com.baidu.navisdk.bridge.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.navisdk.bridge.api.ViewProvider;
import com.baidu.navisdk.module.ugc.control.UgcController;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviMainView;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviPresenter;

public class ReportPanelImpl implements ViewProvider {

    /**
     * Replaced on each createPanelView call; getPanelView returns the latest one.
     */
    private ReportNaviMainView reportViewHolder;

    private ReportNaviPresenter reportManager;

    private ReportPanelListener panelListener;

    /**
     * Passed to the presenter at construction. It reads panelListener at close time, so with a
     * null listener the close event is dropped.
     */
    private ReportNaviPresenter.ReportNaviListener naviListener =
            new ReportNaviPresenter.ReportNaviListener() {
                @Override
                public void onClose() {
                    if (panelListener != null) {
                        panelListener.onClose();
                    }
                }
            };

    public ReportPanelImpl(Context context, ReportPanelListener listener, int orientation, int comeFrom) {
        panelListener = listener;
        reportViewHolder = new ReportNaviMainView(context, orientation);
        reportManager = new ReportNaviPresenter(reportViewHolder,
                UgcLayoutHelper.createSubLayout(), naviListener, comeFrom);
        // View and presenter reference each other: the presenter receives the view in its
        // constructor, and the view receives the presenter here.
        reportViewHolder.setPresenter(reportManager);
    }

    @Override
    public void setOrientation(int orientation) {
        if (reportManager != null) {
            reportManager.setOrientation(orientation);
        }
    }

    @Override
    public boolean isRequestHandled(int requestCode) {
        if (reportManager != null) {
            return reportManager.isRequestHandled(requestCode);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reportManager != null) {
            reportManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isShowing() {
        if (reportManager != null) {
            return reportManager.isShowing();
        }
        return false;
    }

    @Override
    public boolean isActive() {
        // Always false, unlike isShowing and isPanelShown, which ask the presenter.
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPause() {
        // Pause goes to the UgcController singleton, not to this presenter.
        UgcController.getInstance().onPause();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (reportManager != null) {
            reportManager.onDestroy();
        }
    }

    @Override
    public View createPanelView(Context context, int orientation) {
        // A new view is built for the given orientation and attached to the existing presenter.
        // The presenter object carries over and the previous view is no longer referenced.
        reportViewHolder = new ReportNaviMainView(context, orientation);
        reportManager.setView(reportViewHolder);
        reportViewHolder.setPresenter(reportManager);
        return reportViewHolder.getView();
    }

    @Override
    public View getPanelView() {
        return reportViewHolder != null ? reportViewHolder.getView() : null;
    }

    @Override
    public boolean isPanelShown() {
        if (reportManager != null) {
            return reportManager.isPanelShown();
        }
        return false;
    }

    @Override
    public void hidePanel() {
        if (reportManager != null) {
            reportManager.hidePanel();
        }
    }

    /**
     * Receives the close signal relayed from the presenter.
     */
    public interface ReportPanelListener {
        void onClose();
    }
}
