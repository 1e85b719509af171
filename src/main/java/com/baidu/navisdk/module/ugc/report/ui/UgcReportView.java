/*
 * Defines a view with a typed presenter setter and two optional no-op hooks, the lifecycle that a
 * report presenter must answer, and the root view that a panel hosts. The root view fixes its
 * presenter type to UgcReportPresenter.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

/**
 * 上报页面的View与Presenter约定。View持有其Presenter；ReportRootView是可放进面板容器的上报页面，
 * UgcReportPresenter是它的Presenter的生命周期。
 */
public interface UgcReportView<P> {

    void setPresenter(P presenter);

    default void show() {
    }

    default void onReport() {
    }

    interface UgcReportPresenter {
        void start();

        void onShow();

        void release();

        void onDetach();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Configuration newConfig);

        boolean handleBackPress();
    }

    /**
     * Binding the type parameter here is what lets BaseReportView.setPresenter accept any
     * UgcReportPresenter.
     */
    interface ReportRootView extends UgcReportView<UgcReportPresenter> {
        Context getContext();

        int getOrientation();

        View getContentView();

        void onStart();

        void onShow();

        /**
         * The reported place: its name and a line describing it (either may be null).
         */
        void setPositionInfo(String address, String description);

        void showAddress(String address, String description);
    }
}
