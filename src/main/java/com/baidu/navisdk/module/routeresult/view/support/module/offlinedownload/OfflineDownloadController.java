/*
 * Drives the offline-package panel on the route result page by coordinating a data manager, a
 * presenter built on first use and a loading dialog. startDownload shows the panel at once when
 * the route is long distance and the data is initialized. Otherwise it shows a progress dialog and
 * arms a ten-second timeout. requestOfflineData loads the city data; if a request is still pending
 * when the data arrives, it closes the dialog, disarms the timeout and shows the panel. Two
 * volatile flags decide which path wins: isDownloading marks a pending request, and isCancelled
 * makes the timeout do nothing.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.module.routeresult.framework.helper.ThreadHelper;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

/**
 * 离线包下载UI相关的Controller类
 */
public class OfflineDownloadController extends BaseSubModule {

    private static final String TAG = "BNRROfflineDownLoadController";

    private OfflineDownloadPresenter offlineView;
    // 数据管理类
    private OfflineDownloadManager dataManager = new OfflineDownloadManager();
    private OfflineDownloadCallback offlineCallback;

    /**
     * Set while a request is pending, and cleared once the panel is shown, the request is
     * cancelled or the timeout fires. The flags are volatile so that writes from the timeout task
     * and from posted runnables are seen across threads.
     */
    private volatile boolean isDownloading;
    private volatile boolean isCancelled;
    private AsyncTask2<String, String> timeOutTask = new AsyncTask2<String, String>("BNRROfflineDownLoadController-timeOutTask", null) {

        @Override
        protected String execute() {
            // This check lets a timeout that runs late do nothing after the user has cancelled or
            // the data has arrived.
            if (!isCancelled) {
                isDownloading = false;
                // 停止并隐藏加载框
                MProgressDialog.dismiss();
                // 提示获取失败
                if (viewContext != null) {
                    ToastUtil.showToast(viewContext.getContext(), "信息获取失败，请重试");
                }
            }
            return null;
        }
    };

    public OfflineDownloadController(RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState state) {
        // On LOADING, any shown panel is told the download is cancelled, and the manager's data is
        // reset.
        switch (state) {
            case LOADING:
                if (offlineView != null) {
                    offlineView.onDownloadCancel();
                }
                if (dataManager != null) {
                    dataManager.reset();
                }
                break;
            default:
                break;
        }
    }

    public void onDownloadFailed() {
    }

    /**
     * Acts only while a request is pending. It marks the request cancelled so that a timeout that
     * still runs stays silent, then drops the timeout task and the dialog.
     */
    public void cancelDownload() {
        if (isDownloading) {
            isCancelled = true;
            isDownloading = false;
            TaskScheduler.getInstance().cancel(timeOutTask, false);
            MProgressDialog.dismiss();
        }
    }

    /**
     * Both flags are reset first. If the data is already there, the panel opens directly.
     * Otherwise the timeout fires after 1000 * 10 = 10000 ms, unless the data callback in
     * requestOfflineData or a dialog cancel disarms it first.
     */
    public void startDownload() {
        isDownloading = true;
        isCancelled = false;
        if (LongDistanceState.getInstance().isLongDistance() && dataManager.isInitialized()) {
            showOfflineView();
        } else {
            TaskScheduler.getInstance().executeDelayed(timeOutTask, new Listener(3, 0), 1000 * 10);
            // Cancelling the dialog clears the pending request, so a later data callback does not
            // open the panel.
            MProgressDialog.show((FragmentActivity) viewContext.getActivity(), null, "加载中", new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    isDownloading = false;
                    isCancelled = true;
                    TaskScheduler.getInstance().cancel(timeOutTask, false);
                }
            });
        }
    }

    /**
     * 展示离线view
     */
    private void showOfflineView() {
        // The presenter and its view are built only on the first show, and only when container
        // params for the offline sub-module exist. Later calls reuse the same presenter.
        if (offlineView == null) {
            ViewModuleParams offlineViewParams = (ViewModuleParams) getModuleParams(SubModule.SUB_OFFLINE_DOWNLOAD);
            if (offlineViewParams != null) {
                OfflineDownloadView view = new OfflineDownloadView(viewContext.getContext(), offlineViewParams.containerView);
                offlineView = new OfflineDownloadPresenter(viewContext, view, dataManager);
                offlineView.execute();
            }
        }
        if (offlineView != null) {
            offlineView.onDownloadStart();
        }
        // Clearing the flag ends the pending request, so a later cancelDownload does nothing.
        isDownloading = false;
    }

    /**
     * 隐藏离线view
     */
    public void hideOfflineView() {
        if (offlineView != null) {
            offlineView.onDownloadPause();
        }
    }

    /**
     * 释放资源
     */
    private void releaseOfflineView() {
        if (offlineView != null) {
            offlineView.onDownloadResume();
        }
    }

    /**
     * 判断当前离线UI是否可见，隐藏离线Ui
     *
     * @return 是否隐藏了离线UI
     */
    @Override
    public boolean isVisible() {
        // Doubles as a close action: when the panel is showing, it is paused and true is returned,
        // so the caller treats the event as handled.
        if (offlineView != null && offlineView.isDownloading()) {
            offlineView.onDownloadPause();
            return true;
        }
        return super.isVisible();
    }

    /**
     * 判断当前离线UI是否可见
     *
     * @return 离线UI是否可见
     */
    public boolean isOfflineViewShowing() {
        if (offlineView != null && offlineView.isDownloading()) {
            return true;
        }
        return false;
    }

    /**
     * 请求离线相关的数据，用于展示
     */
    public void requestOfflineData() {
        // Only long-distance routes load offline data. The callback is fetched again on each call;
        // if the page offers none, the field keeps its previous value, which may be null.
        if (LongDistanceState.getInstance().isLongDistance()) {
            if (viewContext != null && viewContext.getCallback() != null) {
                offlineCallback = viewContext.getCallback().getOfflineDownloadCallback();
            }
            dataManager.initData(LongDistanceState.getInstance().cityInfoArray, offlineCallback, new DataInitListener() {
                @Override
                public void onDataReady() {
                    // Ignored when the page is gone or no request is waiting; otherwise the UI
                    // work is posted at low priority.
                    if (RouteResultDimens.getPageExist() && isDownloading) {
                        ThreadHelper.runOrPostLowPriority("BNRROfflineDownLoadController-onDataInitComplete", new Runnable() {

                            @Override
                            public void run() {
                                // Checked again because a cancel can arrive between posting this
                                // runnable and running it.
                                if (!isDownloading) {
                                    return;
                                }
                                // 停止并隐藏加载框
                                MProgressDialog.dismiss();
                                // Setting isCancelled keeps a timeout that is already running from
                                // showing the failure toast.
                                isCancelled = true;
                                TaskScheduler.getInstance().cancel(timeOutTask, false);
                                showOfflineView();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // On exit, the presenter receives onDownloadResume and is kept rather than cleared.
        releaseOfflineView();
    }

}
