/*
 * Drives the offline map download panel shown over the route result page for the selected route.
 * It reads city and province packages from OfflineDownloadManager, groups them by download state
 * and derives one status (0 not started, 1 downloading, 2 paused, 3 finished), a percentage and
 * total and downloaded sizes. execute() hands this object to the view and makes it inflate its
 * layout, and onDownloadStart then loads the data and shows the panel. While the panel shows, a
 * main-looper handler recomputes the data and refreshes the view every second until status 3. Taps
 * on the status button go through refreshView, which learns the network type from a manager
 * callback and may ask for confirmation in a dialog before starting.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.network.NetworkTypeCallback;
import com.baidu.navisdk.ui.toast.ClickDebounce;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.CommonDialog;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.StorageUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.ArrayList;

/**
 * 离线地图流程
 */
class OfflineDownloadPresenter implements OfflineDownloadContract.OfflineDownloadView {
    private static final String TAG = "OfflineDownloadPresenter";

    // 刷新消息
    private static final int MSG_REFRESH = 0;

    /**
     * Host page: it supplies the selected route index, context and activity, and its overview is
     * reset on show and cleared on hide.
     */
    private RouteResultPage viewContext;
    /**
     * The panel view. In OfflineDownloadView, onStartClicked shows and fully refreshes the panel,
     * onCancelClicked refreshes the changing texts and progress, onPauseClicked hides it and
     * onResumeClicked removes its views.
     */
    private OfflineDownloadContract.OfflineDownloadPresenter rootView;

    /**
     * Source of route package info and target of start, pause and resume requests; most methods do
     * nothing or return defaults when it is null.
     */
    private OfflineDownloadManager dataManager;
    /**
     * Route info that updateData last read for the selected route index.
     */
    private OfflineSingleRouteInfo routeInfo;

    /**
     * Packages of the current route bucketed by download state 0..3, holding OfflineCityInfo and
     * OfflineProvinceInfo objects. updateData rebuilds them from scratch, so they reflect the
     * manager only as of the last refresh.
     */
    private ArrayList<Object> notStartedList = new ArrayList<>();
    private ArrayList<Object> downloadingList = new ArrayList<>();
    private ArrayList<Object> pausedList = new ArrayList<>();
    private ArrayList<Object> finishedList = new ArrayList<>();

    /**
     * Sums of total and downloaded sizes over every package of the route, recomputed by
     * updateData.
     */
    private long totalSize;
    private long downloadedSize;
    /**
     * Percentage from 0 to 100, capped in updateData.
     */
    private int progressPercent;
    /**
     * Panel state: 0 not started, 1 downloading, 2 paused, 3 all finished. It selects the labels,
     * the progress value and what a status tap does.
     */
    private int downloadStatus;

    /**
     * True from onDownloadStart until the panel is hidden or removed; keeps the refresh loop going
     * and is what isDownloading reports.
     */
    private boolean isShowing;

    /**
     * Per-route flags indexed by the selected route index 0..2; other indexes read as the defaults
     * and are ignored by the setters. This one stays true until the panel has been shown once for
     * that route.
     */
    private boolean firstShowFlags[] = {
            true, true, true
    };

    /**
     * Whether a download was started from status 0 for that route. onDownloadStart uses it to
     * decide whether the live status is kept or reset to 0.
     */
    private boolean clickedStartFlags[] = {
            false, false, false
    };

    /**
     * Set after the dialog with the wifi notification message is confirmed for that route.
     */
    private boolean mobileConfirmFlags[] = {
            false, false, false
    };

    /**
     * Set after the hotspot dialog is confirmed for that route.
     */
    private boolean hotspotConfirmFlags[] = {
            false, false, false
    };

    /**
     * 状态更新Handler
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Each MSG_REFRESH recomputes the data and pushes new texts and progress to the view. It
        // posts the next refresh 1000 ms later while the panel shows and the status is not 3;
        // updateData itself removes pending refreshes once the status becomes 3.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    updateData();

                    // 刷新UI
                    if (rootView != null) {
                        rootView.onCancelClicked();
                    }

                    // 页面显示中且未全部下载完成时，继续定时刷新
                    if (isShowing && downloadStatus != 3) {
                        scheduleUpdate();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Stores the collaborators and notifies the view at once, so rootView must be non-null here
     * even though later methods check it.
     */
    public OfflineDownloadPresenter(RouteResultPage viewContext, OfflineDownloadContract.OfflineDownloadPresenter rootView, OfflineDownloadManager offlineDownLoadDataManager) {
        this.viewContext = viewContext;
        this.rootView = rootView;
        this.dataManager = offlineDownLoadDataManager;

        rootView.onViewAttached();
    }

    /**
     * Gives the view a reference back to this object, then has it inflate the layout and bind
     * listeners. This must run before onDownloadStart, or the view's widgets do not exist.
     */
    @Override
    public void execute() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "start!!!");
        }

        if (rootView != null) {
            rootView.accept(this);
            rootView.onViewDetached();
        }
    }

    /**
     * Shows the panel for the selected route. It returns without showing if the host or manager is
     * missing or the route has no package data.
     */
    @Override
    public void onDownloadStart() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "show --> mViewContext = " + viewContext + ", mOfflineDownLoadDataManager" + dataManager);
        }
        if (viewContext == null || dataManager == null) {
            return;
        }
        OfflineSingleRouteInfo offlineSingleRouteInfo = dataManager.getOfflineSingleRouteInfo(viewContext.getSelectedRouteIndex());
        if (offlineSingleRouteInfo == null || !offlineSingleRouteInfo.hasData()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "show --> offlineSingleRouteInfo = " + offlineSingleRouteInfo);
            }
            return;
        }

        // Read before setFirstShow(false) below, so this call still sees whether the route was
        // shown before.
        boolean firstShow = isFirstShow();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "show --> firstShow = " + firstShow);
        }
        StatisticsManager.getInstance().onEvent("2.f.7.4");

        // Interaction is disabled while the panel shows; onDownloadPause and onDownloadResume turn
        // it back on.
        BdussHelper.setInteractionEnabled(false);

        BdussHelper.onShowOfflinePage();

        viewContext.resetOverview();

        // Fresh data is needed before the free space check and before the view reads sizes and
        // labels.
        updateData();

        // 如果点击过下载，又打开过页面则不修改当前进度状态；
        if (firstShow || !isClickedStart()) {
            // Unless a download was started and the panel reopened, any status other than finished
            // is forced to 0 with a full bar, so the button reads as a fresh start. The toast
            // warns when total minus downloaded exceeds free space; for example 500 total, 200
            // downloaded and 250 free shows it.
            if (downloadStatus != 3) {
                // 剩余空间不足
                if (totalSize - downloadedSize > StorageUtils.getFreeSpace()) {
                    // 空间不足提示
                    ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_offline_download_lack_of_space);
                }
                downloadStatus = 0;
                progressPercent = 100;
            }
        }

        // 如果点击过下载，又打开过页面则继续启动进度更新；
        if (!firstShow && isClickedStart()) {
            // 开始更新进度
            scheduleUpdate();
        }

        // 展示页面
        if (rootView != null) {
            rootView.onStartClicked();
        }

        // Only the selected route's flag is cleared; other routes still count as first shows.
        setFirstShow(false);
        isShowing = true;
    }

    /**
     * Hides the panel but keeps its views; the back button calls it. It re-enables interaction,
     * stops the refresh loop and clears the host overview.
     */
    @Override
    public void onDownloadPause() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "hide!!!");
        }

        BdussHelper.setInteractionEnabled(true);

        cancelUpdate();

        // 收起面板
        if (rootView != null) {
            rootView.onPauseClicked();
        }

        if (viewContext != null) {
            viewContext.clearOverview();
        }

        isShowing = false;
    }

    /**
     * Removes the panel's views and stops refreshing. Unlike onDownloadPause, it leaves the host
     * overview as it is.
     */
    @Override
    public void onDownloadResume() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "destroy!!!");
        }
        BdussHelper.setInteractionEnabled(true);
        cancelUpdate();

        // 移除页面
        if (rootView != null) {
            rootView.onResumeClicked();
        }

        isShowing = false;
    }

    /**
     * Resets every per-route flag to its initial value, so each route counts as never shown and
     * never started. Sizes, lists and status stay until the next updateData.
     */
    @Override
    public void onDownloadCancel() {
        firstShowFlags = new boolean[]{
                true, true, true
        };

        clickedStartFlags = new boolean[]{
                false, false, false
        };

        mobileConfirmFlags = new boolean[]{
                false, false, false
        };

        hotspotConfirmFlags = new boolean[]{
                false, false, false
        };
    }

    /**
     * Text for the panel's total size line: a fixed prefix plus totalSize formatted by
     * RouteResultUtils.
     */
    @Override
    public String getCityName() {
        return "途经省市离线地图共" + RouteResultUtils.formatSize(totalSize);
    }

    /**
     * Text for the storage line, free over total device space, read fresh on each call.
     */
    @Override
    public String getCityId() {
        return "手机可用空间" + getFreeStorageText() + "/" + getTotalStorageText();
    }

    private String getTotalStorageText() {
        return RouteResultUtils.formatSize(StorageUtils.getTotalSpace());
    }

    private String getFreeStorageText() {
        return RouteResultUtils.formatSize(StorageUtils.getFreeSpace());
    }

    @Override
    public String getCityStatus() {
        // 起点省或城市
        return dataManager != null ? dataManager.getFirstCityName() : "";
    }

    @Override
    public String getCityPath() {
        // 终点省或城市
        return dataManager != null ? dataManager.getLastCityName() : "";
    }

    /**
     * Package list for the selected route; an empty list when there is no manager.
     */
    @Override
    public ArrayList<WeatherInfo> getApproachCities() {
        // 地图包信息
        return dataManager != null ? dataManager.getApproachCityInfos(viewContext.getSelectedRouteIndex()) : new ArrayList<WeatherInfo>(0);
    }

    /**
     * Tip text chosen by downloadStatus. Statuses 1 and 2 include the downloaded and total sizes,
     * and unknown values fall back to the status 0 text.
     */
    @Override
    public String getStartCityName() {
        switch (downloadStatus) {
            case 0:
                return "下载后没网也能导航";

            case 1:
                return "下载中 " + RouteResultUtils.formatSize(downloadedSize) + "/" + RouteResultUtils.formatSize(totalSize);

            case 2:
                return "已暂停 " + RouteResultUtils.formatSize(downloadedSize) + "/" + RouteResultUtils.formatSize(totalSize);

            case 3:
                return "途经城市地图已全部下载完毕";

            default:
                return "下载后没网也能导航";
        }
    }

    /**
     * Button label chosen by downloadStatus, with the same fallback to the status 0 label.
     */
    @Override
    public String getEndCityName() {
        switch (downloadStatus) {
            case 0:
                return "开始下载";

            case 1:
                return "暂停";

            case 2:
                return "继续下载";

            case 3:
                return "下载已完成";

            default:
                return "开始下载";
        }
    }

    /**
     * Progress bar value: the computed percentage only while downloading or paused. Otherwise it
     * is 100, which fills the bar both when finished and in the not-started state set by
     * onDownloadStart.
     */
    @Override
    public int getRouteCount() {
        int ret = 100;

        switch (downloadStatus) {
            case 1:
            case 2:
                ret = progressPercent;
                break;

            default:
                break;
        }

        return ret;
    }

    /**
     * Handles a tap on the status button; taps within 300 ms of the previous one are dropped.
     * Status 0 checks the network and starts, 1 pauses, 2 checks the network and resumes, and 3
     * does nothing.
     */
    @Override
    public void refreshView() {
        if (ClickDebounce.isRapidClickWithin(300L)) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "changeDownloadStatus --> forbid quick click!!!");
            }
            return;
        }

        // 改变下载状态
        switch (downloadStatus) {
            case 0:
                // 下载
                StatisticsManager.getInstance().onEvent("2.f.7.5");
                checkWifiAndDownload();
                break;

            case 1:
                resumeDownload();
                break;

            case 2:
                checkHotspotAndDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the manager to start the not-started packages and resume the paused ones, both as
     * bucketed by the last updateData. It then re-reads the data, sets status 1 whatever
     * updateData derived, refreshes the view and starts the one-second refresh loop.
     */
    private void startDownload() {
        if (dataManager != null) {
            dataManager.startDownload(notStartedList);
            dataManager.resumeDownload(pausedList);
        }

        updateData();

        downloadStatus = 1;

        // 刷新view
        if (rootView != null) {
            rootView.onCancelClicked();
        }

        scheduleUpdate();
    }

    /**
     * Pauses the packages bucketed as downloading and shows status 2. The refresh loop is not
     * cancelled, so later refreshes derive the status from the manager again.
     */
    private void pauseDownload() {
        if (dataManager != null) {
            dataManager.pauseDownload(downloadingList);
        }

        downloadStatus = 2;

        // 刷新view
        if (rootView != null) {
            rootView.onCancelClicked();
        }
    }

    // 无网络
    private void showNoNetworkToast() {
        ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_offline_download_no_net_toast);
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "showNoNetworkToast --> no network, return");
        }
    }

    // wifi对话框
    private void showWifiDialog(final int status) {
        // status is the panel status the tap came from, and only 0 marks the route as started and
        // shows the start toast. Confirm records network type 1, stores the non-wifi confirmation
        // setting, starts the download and sets the mobile flag. Cancel records type 1 through
        // setNonWifiNetworkType and, from status 0, clears the started flag. Any exception while
        // building or showing the dialog is only logged when debug logging is on.
        try {
            CommonDialog commonDialog = new CommonDialog(viewContext.getActivity())
                    .setTitleText(ViewInflater.getResources().getString(R.string.nsdk_string_common_alert_notification))
                    .setMessageText(ViewInflater.getResources().getString(R.string.nsdk_route_result_is_wifi_notification))
                    // 确定
                    .setSecondButtonText(ViewInflater.getResources().getString(R.string.nsdk_string_common_alert_confirm))
                    .setSecondListener(new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClick() {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> click conform!!!");
                            }
                            if (status == 0) {
                                setClickedStart(true);
                                ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_offline_download_start_toast);
                            }

                            // 更新策略
                            if (dataManager != null) {
                                dataManager.setDownloadNetworkType(1);
                            }

                            com.baidu.navisdk.comapi.setting.BNSettingManager.setNonWifiDownloadConfirmed(true);

                            startDownload();
                            setMobileConfirmed(true);
                        }
                    })
                    // 取消
                    .setFirstButtonText(ViewInflater.getResources().getString(R.string.nsdk_string_common_alert_cancel))
                    .setFirstListener(new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClick() {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> click cancel!!!");
                            }
                            if (dataManager != null) {
                                dataManager.setNonWifiNetworkType(1);
                            }
                            if (status == 0) {
                                setClickedStart(false);
                            }
                        }
                    });
            commonDialog.show();

        } catch (Exception e) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> exception = " + e.toString());
            }
        }
    }

    // hotspot对话框
    private void showHotspotDialog(final int status) {
        // Same flow as showWifiDialog, but with the hotspot message, network type 3 and the
        // hotspot flag.
        try {
            CommonDialog commonDialog = new CommonDialog(viewContext.getActivity())
                    .setTitleText(ViewInflater.getResources().getString(R.string.nsdk_string_common_alert_notification))
                    .setMessageText(ViewInflater.getResources().getString(R.string.nsdk_route_result_is_hotspot_notification))
                    // 确定
                    .setSecondButtonText(ViewInflater.getResources().getString(R.string.nsdk_string_common_alert_confirm))
                    .setSecondListener(new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClick() {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> click conform!!!");
                            }
                            if (status == 0) {
                                setClickedStart(true);
                                ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_offline_download_start_toast);
                            }

                            // 更新策略
                            if (dataManager != null) {
                                dataManager.setDownloadNetworkType(3);
                            }

                            com.baidu.navisdk.comapi.setting.BNSettingManager.setNonWifiDownloadConfirmed(true);

                            startDownload();
                            setHotspotConfirmed(true);
                        }
                    })
                    // 取消
                    .setFirstButtonText(ViewInflater.getResources().getString(R.string.nsdk_string_common_alert_cancel))
                    .setFirstListener(new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClick() {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> click cancel!!!");
                            }
                            if (dataManager != null) {
                                dataManager.setNonWifiNetworkType(3);
                            }
                            if (status == 0) {
                                setClickedStart(false);
                            }
                        }
                    });
            commonDialog.show();

        } catch (Exception e) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> exception = " + e.toString());
            }
        }
    }

    /**
     * 启动更新
     */
    private void scheduleUpdate() {
        // Posts one MSG_REFRESH after 1000 ms; because the handler reposts it, one call starts a
        // loop that runs until cancelUpdate or a stop condition.
        Message message = uiHandler.obtainMessage(MSG_REFRESH);
        uiHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 取消更新
     */
    private void cancelUpdate() {
        // Removes every pending MSG_REFRESH, which ends the refresh loop.
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Rebuilds lists, sizes, progress and status from the manager's info for the selected route.
     * It is synchronized with the dispatch methods, so they do not iterate a list while it is
     * being cleared and refilled. If the manager or the route info is null, the previous values
     * stay.
     */
    private synchronized void updateData() {
        if (dataManager != null) {
            routeInfo = dataManager.getOfflineSingleRouteInfo(viewContext.getSelectedRouteIndex());
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "updateData --> mOfflineSingleRouteInfo = " + routeInfo);
            }
            if (routeInfo != null) {
                // 各状态多个子项，添加至对应的list
                notStartedList.clear();
                downloadingList.clear();
                pausedList.clear();
                finishedList.clear();

                // 部分字段作复位
                totalSize = 0;
                downloadedSize = 0;

                // Cities and provinces are summed and bucketed the same way. A package whose state
                // is outside 0..3 still counts toward the sizes but joins no list.
                if (routeInfo.getCityInfoList() != null) {
                    for (OfflineCityInfo offlineCityInfo : routeInfo.getCityInfoList()) {
                        totalSize += offlineCityInfo.getTotalOfflineSize();
                        downloadedSize += offlineCityInfo.getDownloadedOfflineSize();

                        switch (offlineCityInfo.getDownloadState()) {
                            case 0:
                                notStartedList.add(offlineCityInfo);
                                break;
                            case 1:
                                downloadingList.add(offlineCityInfo);
                                break;
                            case 2:
                                pausedList.add(offlineCityInfo);
                                break;
                            case 3:
                                finishedList.add(offlineCityInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (routeInfo.getProvinceInfoList() != null) {
                    for (OfflineProvinceInfo offlineProvinceInfo : routeInfo.getProvinceInfoList()) {
                        totalSize += offlineProvinceInfo.getTotalOfflineSize();
                        downloadedSize += offlineProvinceInfo.getDownloadedOfflineSize();

                        switch (offlineProvinceInfo.getDownloadState()) {
                            case 0:
                                notStartedList.add(offlineProvinceInfo);
                                break;
                            case 1:
                                downloadingList.add(offlineProvinceInfo);
                                break;
                            case 2:
                                pausedList.add(offlineProvinceInfo);
                                break;
                            case 3:
                                finishedList.add(offlineProvinceInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Percentage by integer division; for example 30 of 120 gives 3000/120 = 25. A
                // route with total 0 counts as 100, and values over 100 are capped.
                long temp = 100;
                // 进度
                if (totalSize != 0) {
                    temp = downloadedSize * 100 / totalSize;
                }
                if (temp > 100) {
                    temp = 100;
                }
                // The status is then chosen by precedence: any downloading package gives 1, else
                // any paused package gives 2, else no not-started package gives 3, else 0.
                progressPercent = (int) temp;

                // 状态
                if (downloadingList != null && !downloadingList.isEmpty()) { //  有下载中的项
                    downloadStatus = 1;
                } else if (pausedList != null && !pausedList.isEmpty()) { // 有暂停的项
                    downloadStatus = 2;
                } else if (notStartedList != null && notStartedList.isEmpty()) { // 既没有下载项 也没有未开始的项
                    // Reached only when nothing is downloading, paused or waiting, which includes
                    // a route with no packages; the loop stops here even if a refresh was pending.
                    downloadStatus = 3;
                    progressPercent = 100;
                    // 全部下载完成之后停止刷新数据
                    cancelUpdate();
                } else {
                    downloadStatus = 0;
                }
            }
        }
    }

    /**
     * 为一个包列表的列表项进行排序，基础包排列在第一位
     */
    private static final ArrayList<Object> sortBasePackageFirst(
            ArrayList<Object> arrayList) {
        // Null or empty input is returned as it is. Otherwise a new list is built that drops null
        // entries and inserts each province with id 0 at the front; for example [cityA, prov5,
        // prov0] becomes [prov0, cityA, prov5]. Several id-0 provinces end up in reverse order.
        if (arrayList == null || arrayList.size() < 1) {
            return arrayList;
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "getBasePackageFirstAtList,start");
            printIds(arrayList);
        }
        ArrayList<Object> newList = new ArrayList<Object>();

        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                if ((arrayList.get(i) instanceof OfflineProvinceInfo) &&
                        (((OfflineProvinceInfo) arrayList.get(i)).getProvinceId() == 0)) {// 基础包ID为0
                    newList.add(0, arrayList.get(i));
                } else {
                    newList.add(arrayList.get(i));
                }
            }
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "getBasePackageFirstAtList,final");
            printIds(newList);
        }
        return newList;
    }

    /**
     * Logs each entry's province or city id with its index, only when debug logging is on.
     */
    private static final void printIds(ArrayList<Object> arrayList) {
        if (NavLogUtils.debugEnabled) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i) != null) {
                    if (arrayList.get(i) instanceof OfflineProvinceInfo) {
                        int id = ((OfflineProvinceInfo) arrayList.get(i))
                                .getProvinceId();
                        NavLogUtils.logDebug(TAG, "printIds,index:" + i
                                + ",ProvinceId:" + id);
                    }
                    if (arrayList.get(i) instanceof OfflineCityInfo) {
                        int id = ((OfflineCityInfo) arrayList.get(i)).getCityId();
                        NavLogUtils.logDebug(TAG, "printIds,index:" + i + ",cityId:" + id);
                    }
                }
            }
        }
    }

    /**
     * 检查网络后开始下载
     */
    private void checkWifiAndDownload() {
        // Registers a callback on the manager, and the actions run when the manager calls onResult
        // with a type. Type 0 shows the no-network toast, 1 and 3 ask in a dialog first, and 2
        // starts at once with network type 2 and marks the route as started. Without a manager
        // nothing happens.
        if (dataManager != null) {
            dataManager.setNetworkCallback(new NetworkTypeCallback() {
                @Override
                public void onResult(int type) {
                    switch (type) {
                        case 0:
                            showNoNetworkToast();
                            break;
                        case 1:
                            showWifiDialog(0);
                            break;
                        case 2:
                            // 开始下载
                            ToastUtil.showToastRes(viewContext.getContext(),
                                    R.string.nsdk_route_result_offline_download_start_toast);

                            if (dataManager != null) {
                                dataManager.setDownloadNetworkType(2);
                            }
                            setClickedStart(true);

                            startDownload();
                            break;

                        case 3:
                            // 已经连接热点
                            showHotspotDialog(0);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 检查网络后继续下载
     */
    private void checkHotspotAndDownload() {
        // Resume counterpart of checkWifiAndDownload. The dialogs receive status 2, so they leave
        // the started flag alone, and type 2 resumes without the start toast or the started flag.
        if (dataManager != null) {
            dataManager.setNetworkCallback(new NetworkTypeCallback() {
                @Override
                public void onResult(int type) {
                    switch (type) {
                        case 0:
                            showNoNetworkToast();
                            break;
                        case 1:
                            showWifiDialog(2);
                            break;
                        case 2:
                            // 开始下载

                            if (dataManager != null) {
                                dataManager.setDownloadNetworkType(2);
                            }

                            startDownload();
                            break;

                        case 3:
                            // 已经连接热点
                            showHotspotDialog(2);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * A tap in the downloading state comes through here and ends in pauseDownload.
     */
    private void resumeDownload() {
        // 暂停
        pauseDownload();
    }

    /**
     * 开始和暂停对大礼包分发处理
     */
    public synchronized void dispatchStartPause() {
        // 分发等待下载列表
        ArrayList<Object> sortingList = sortBasePackageFirst(notStartedList);
        // Not-started packages go out base package first: cities to the manager callback's
        // isCityDownloading and provinces to startDownloadTask by id. The paused list below goes
        // to isCityPaused and resumeDownloadTask. Both use the buckets of the last updateData.
        if (sortingList != null) {
            for (Object offlineInfo : sortingList) {
                if (offlineInfo instanceof OfflineCityInfo) {
                    if (dataManager != null && dataManager.getCallback() != null) {
                        dataManager.getCallback().isCityDownloading(((OfflineCityInfo) offlineInfo).getCityId());
                    }

                } else if (offlineInfo instanceof OfflineProvinceInfo) {
                    if (dataManager != null && dataManager.getDataManager() != null) {
                        dataManager.getDataManager().startDownloadTask(((OfflineProvinceInfo) offlineInfo).getProvinceId());
                    }
                }
            }
        }

        // 分发暂停列表
        sortingList = sortBasePackageFirst(pausedList);
        if (sortingList != null) {
            for (Object offlineInfo : sortingList) {
                if (offlineInfo instanceof OfflineCityInfo) {
                    if (dataManager != null && dataManager.getCallback() != null) {
                        dataManager.getCallback().isCityPaused(((OfflineCityInfo) offlineInfo).getCityId());
                    }

                } else if (offlineInfo instanceof OfflineProvinceInfo) {
                    if (dataManager != null && dataManager.getDataManager() != null) {
                        dataManager.getDataManager().resumeDownloadTask(((OfflineProvinceInfo) offlineInfo).getProvinceId());
                    }
                }
            }
        }
    }

    /**
     * 分发下载中列表
     */
    public synchronized void dispatchDownloading() {
        // Downloading packages go out in list order: cities to the callback's isCityDownloaded and
        // provinces to pauseDownloadTask, with no base-package sorting.
        if (downloadingList != null) {
            for (Object offlineInfo : downloadingList) {
                if (offlineInfo instanceof OfflineCityInfo) {
                    if (dataManager != null && dataManager.getCallback() != null) {
                        dataManager.getCallback().isCityDownloaded(((OfflineCityInfo) offlineInfo).getCityId());
                    }

                } else if (offlineInfo instanceof OfflineProvinceInfo) {
                    if (dataManager != null && dataManager.getDataManager() != null) {
                        dataManager.getDataManager().pauseDownloadTask(((OfflineProvinceInfo) offlineInfo).getProvinceId());
                    }
                }
            }
        }
    }

    /**
     * Reports whether the panel is currently shown, not whether a transfer is running.
     */
    @Override
    public boolean isDownloading() {
        return isShowing;
    }

    /**
     * Reads the flag for the selected route. Without a host, or for indexes outside 0..2, the
     * route always counts as first shown.
     */
    private boolean isFirstShow() {
        if (viewContext == null) {
            return true;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            return firstShowFlags[viewContext.getSelectedRouteIndex()];
        }

        return true;
    }

    /**
     * Defaults to false outside 0..2 or without a host, so onDownloadStart always resets such
     * routes to status 0.
     */
    private boolean isClickedStart() {
        if (viewContext == null) {
            return false;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            return clickedStartFlags[viewContext.getSelectedRouteIndex()];
        }

        return false;
    }

    /**
     * Same indexing rules as isClickedStart, applied to the hotspot flag here and the mobile flag
     * below.
     */
    private boolean isHotspotConfirmed() {
        if (viewContext == null) {
            return false;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            return hotspotConfirmFlags[viewContext.getSelectedRouteIndex()];
        }

        return false;
    }

    private boolean isMobileConfirmed() {
        if (viewContext == null) {
            return false;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            return mobileConfirmFlags[viewContext.getSelectedRouteIndex()];
        }

        return false;
    }

    /**
     * The setters write the selected route's flag only for indexes 0..2 and ignore a missing host
     * or any other index.
     */
    private void setFirstShow(boolean firstShow) {
        if (viewContext == null) {
            return;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            firstShowFlags[viewContext.getSelectedRouteIndex()] = firstShow;
        }
    }

    private void setClickedStart(boolean clickedStartDownloadBtn) {
        if (viewContext == null) {
            return;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            clickedStartFlags[viewContext.getSelectedRouteIndex()] = clickedStartDownloadBtn;
        }
    }

    private void setHotspotConfirmed(boolean clickedHotspotNetworkDialogConform) {
        if (viewContext == null) {
            return;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            hotspotConfirmFlags[viewContext.getSelectedRouteIndex()] = clickedHotspotNetworkDialogConform;
        }
    }

    private void setMobileConfirmed(boolean clickedMobileNetworkDialogConform) {
        if (viewContext == null) {
            return;
        }

        if (viewContext.getSelectedRouteIndex() >= 0 && viewContext.getSelectedRouteIndex() < 3) {
            mobileConfirmFlags[viewContext.getSelectedRouteIndex()] = clickedMobileNetworkDialogConform;
        }
    }
}
