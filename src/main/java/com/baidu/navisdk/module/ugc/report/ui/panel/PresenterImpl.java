/*
 * Connects a report view to a layout model and a navigation callback. Queries about grid items are
 * answered from the UgcLayout, and actions such as selecting an item, closing or opening a link
 * are forwarded to the NavCallback. The constructor registers this object with the view, so the
 * view has its presenter as soon as construction finishes. Actions do nothing without a callback,
 * and queries return 0 or null, or load nothing, without a layout.
 */
package com.baidu.navisdk.module.ugc.report.ui.panel;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.navisdk.bridge.api.NavCallback;
import com.baidu.navisdk.module.ugc.config.UgcUrlConfig;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;
import com.baidu.navisdk.module.ugc.report.data.model.ReportConfig;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.support.ImageLoader;
import com.baidu.navisdk.version.StatisticsManager;

import java.io.Serializable;

public class PresenterImpl implements ReportContract.Presenter, Serializable {

    private static final long serialVersionUID = -4117642688886118172L;

    private UgcReportView<ReportContract.Presenter> rootView = null;

    private NavCallback callback = null;

    private UgcLayout ugcLayout = null;

    // 模式定义
    public static final int FLAG_BIT_1 = 0x01;
    /**
     * Each constant sets one bit, and the constants are ORed together; FLAG_BIT_1 | FLAG_BIT_4
     * gives 0x05, the combination used for item and contribute links.
     */
    public static final int FLAG_BIT_2 = 0x02;
    public static final int FLAG_BIT_4 = 0x04;
    public static final int FLAG_BIT_8 = 0x08;
    public static final int FLAG_BIT_16 = 0x10;
    public static final int FLAG_BIT_32 = 0x20;
    public static final int FLAG_BIT_64 = 0x40;
    public static final int FLAG_BIT_128 = 0x80;

    /**
     * mRootView must be non-null. setPresenter runs last so the view receives a fully initialised
     * presenter.
     */
    public PresenterImpl(UgcReportView<ReportContract.Presenter> mRootView, UgcLayout mUgcLayout, NavCallback mUgcReportCallback) {

        rootView = mRootView;
        callback = mUgcReportCallback;
        ugcLayout = mUgcLayout;

        mRootView.setPresenter(this);
    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    public boolean canGoBack() {
        return false;
    }

    public void onResume() {

    }

    @Override
    public void onReport() {

        if (rootView != null) {
            // Delegates to the view, which reloads its content from config.
            rootView.onReport();
        }


    }

    @Override
    public void onItemSelected(int index) {


        if (callback != null) {
            // The index is the grid position that GridItemAdapter stored in the tapped cell.
            callback.setStatus(index);
        }


    }

    @Override
    public int getItemCount() {

        return ugcLayout != null ? ugcLayout.getMainItemCount() : 0;

    }

    @Override
    public void loadImage(int index, ImageView imageView) {

        // Looks up the icon for the given grid index and loads it with the true option.
        if (ugcLayout != null)
            ImageLoader.loadPageIcon(true, ugcLayout.getMainItemIcon(index), imageView);


    }

    @Override
    public void loadImageOfType(int type, ImageView imageView, String url) {
        // Does nothing when no layout was given, even though the URL is passed in directly.
        if (ugcLayout != null)
            ImageLoader.loadIconFromUrl(type, imageView, url);
    }

    @Override
    public String getItemName(int index) {
        return ugcLayout != null ? ugcLayout.getMainItemName(index) : null;
    }

    @Override
    public void openItem(int index) {
        try {
            // A null item list or an out-of-range index throws here; the exception is printed and
            // nothing is opened.
            openUrlWithFlags(ReportConfig.getInstance().getItems().get(index).link,
                    FLAG_BIT_1 | FLAG_BIT_4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose() {

        if (callback != null) {
            callback.start();
        }
    }

    @Override
    public void openContribute() {
        // Without a callback, neither the URL is opened nor the event recorded.
        if (callback != null) {
            String url = UgcUrlConfig.getContributeUrl();
            openUrlWithFlags(url, FLAG_BIT_1 | FLAG_BIT_4);
            StatisticsManager.getInstance()
                    .onEvent("3.u.4", "1", "94", null);
        }
    }

    @Override
    public void openUrl(String uriStr) {
        if (callback != null) {
            // Passes the URL on through setText, without any flags.
            callback.setText(uriStr);
        }
    }

    @Override
    public void openUrlWithFlags(String url, int flag) {
        if (callback != null) {
            callback.setTextWithMode(url, flag);
        }
    }

}
