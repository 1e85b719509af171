/*
 * Process-wide singleton that builds the UGC report or detail view, keeps its Activity and mode,
 * and forwards lifecycle calls to that view. createEventView or createDetailView must run first,
 * because getActivity, restoreData, restoreEditData and handleActivityResult use activityRef or
 * contentView without a null check. Form data lives in the UgcDataManager singleton, which the
 * controller updates on save, restore, submit and clearState. Registered listeners receive type
 * changes through notifyType and close requests through onSubmitClick.
 */
package com.baidu.navisdk.module.ugc.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.navisdk.common.LogUtil2;

import java.lang.ref.WeakReference;

/**
 * Description:UGC 上报及详情界面的控制器。
 */

public class UgcController {
    private static final String TAG = UgcController.class.getSimpleName();

    /**
     * 当前Activity
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * 视图
     */
    private UgcEventView contentView = null;

    /**
     * 监听界面布局类型
     */
    private TypeListener typeListener = null;
    /**
     * 监听退出UGC界面回调
     */
    private CloseListener closeListener = null;
    /**
     * 数据管理
     */
    private UgcDataManager dataManager = null;

    /**
     * true--报告模式 false--查看详情模式
     */
    private boolean isReportMode = true;

    /**
     * 上报页面黄条是否关闭
     */
    private boolean yellowBarClosed = false;

    /**
     * The raw type from the last create call, kept unchanged for getIntentType. Only the value 1
     * also switches isReportMode on.
     */
    private int intentType;

    /**
     * Caches the data manager singleton for later calls. The create methods still call
     * UgcDataManager.getInstance() directly, which reaches the same object.
     */
    private UgcController() {
        dataManager = UgcDataManager.getInstance();
    }

    /**
     * INSTANCE is built only when getInstance first touches InstanceHolder, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static UgcController INSTANCE = new UgcController();
    }

    public static UgcController getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 重置，释放视图
     */
    public void reset() {
        // Releases only the view. The data manager and yellowBarClosed keep their values, and
        // clearState is the call that resets those.
        LogUtil2.logDebug(TAG, "reset: -->> Data Reset!");

        if (contentView != null) {
            contentView.onDestroy();
            contentView = null;
        }

    }

    public void clearState() {
        dataManager.reset();
        // 重置黄条关闭状态
        yellowBarClosed = false;
    }


    /**
     * 打开上报报告界面
     *
     * @param activity Activity
     */
    public View createEventView(Activity activity, int type) {

        // Type 1 selects report mode. Any other value, such as 2, selects detail-viewing mode.
        intentType = type;
        // true--上报 false--查看
        isReportMode = type == 1;

        activityRef = new WeakReference<>(activity);
        // Cached state is cleared only when viewing, so a report-mode view opens with whatever the
        // data manager still holds.
        if (!isReportMode) {
            UgcDataManager.getInstance().clearCachedState();
        }
        contentView = new UgcEventView(activity);

        // 设置报告界面的模式
        UgcDataManager.getInstance().getReportParams().reportMode = isReportMode;
        return contentView.getReportView();
    }

    /**
     * 打开其他界面
     *
     * @param activity Activity
     */
    public View createDetailView(Activity activity, int type) {

        // true--上报 false--查看
        isReportMode = type == 1;

        intentType = type;

        activityRef = new WeakReference<>(activity);
        // Unlike createEventView, this clears the cached state for every type, including 1.
        UgcDataManager.getInstance().clearCachedState();

        // The false argument and the getDetailView call below are what distinguish this view from
        // the report view built in createEventView.
        contentView = new UgcEventView(activity, false);

        // 设置报告界面的模式
        UgcDataManager.getInstance().getReportParams().reportMode = isReportMode;
        return contentView.getDetailView();
    }

    /**
     * 注册视图状态监听器。
     */
    public void setTypeListener(TypeListener callback) {
        typeListener = callback;
    }


    /**
     * 注册关闭监听器。
     */
    public void setCloseListener(CloseListener callback) {
        closeListener = callback;
    }

    public Activity getActivity() {
        // Throws if neither create method has run yet. After the Activity is garbage-collected,
        // this returns null.
        return activityRef.get();
    }


    public RelativeLayout getContentLayout() {
        return contentView == null ? null : contentView.getContentLayout();
    }


    public ViewGroup getContainerView() {
        return contentView == null ? null : contentView.getContainerView();
    }

    /**
     * 获得报告界面的坐标
     */
    public int[] getLocation() {
        return contentView == null ? null : contentView.getLocation();
    }

    /**
     * 消息派发：视图状态更改。
     */
    public void notifyType(int type) {
        // Does nothing when no listener is registered.
        if (typeListener != null) {
            typeListener.onTypeChanged(type);
        }
    }

    /**
     * 消息派发：关闭界面。
     */
    public void onSubmitClick() {
        // Edit data is cleared only when a close listener exists; with none registered, the click
        // changes nothing.
        if (closeListener != null) {
            closeListener.onClose();
            dataManager.setEditData((Bundle) null);
        }
    }


    public void onResume() {
        if (contentView != null) {
            contentView.onResume();
        }
    }


    public void onPause() {
        if (contentView != null) {
            contentView.onPause();
        }
    }


    public void destroy() {
        if (contentView != null) {
            contentView.onDestroy();
            contentView = null;
        }
    }

    /**
     * 是否可以退出
     */
    public boolean canExit() {
        // Returns false when no view has been created or after destroy.
        return contentView == null ? false : contentView.canExit();
    }

    /**
     * 配置变化。
     *
     * @param newConfig 新配置
     */
    public void onConfigChanged(Configuration newConfig) {
        if (contentView != null) {
            contentView.onConfigurationChanged(newConfig);
        }
    }


    public boolean isYellowBarClosed() {
        return yellowBarClosed;
    }

    public void setYellowBarClosed(boolean closed) {
        yellowBarClosed = closed;
    }

    public int getIntentType() {
        return intentType;
    }

    public boolean isReportModeFlag() {
        return isReportMode;
    }

    /**
     * 恢复数据信息
     */
    public void restoreData(Bundle bundle) {
        dataManager.updateData(bundle);
        // Puts the view's state controller into state 1 after loading the bundle, which saveData
        // does not do. contentView must already exist.
        contentView.getStateController().setState(1);
    }

    /**
     * 存储界面数据
     */
    public void saveData(Bundle bundle) {
        dataManager.updateData(bundle);
    }

    /**
     * 恢复编辑数据信息
     */
    public void restoreEditData(Bundle bundle) {
        // The bundle must be non-null. It is accepted only when it holds exactly two entries; any
        // other size is ignored and the view state is left unchanged.
        if (bundle.size() == 2) {
            dataManager.setEditData(bundle);
            contentView.getStateController().setState(1);
        }
    }

    public void setReportCount(int reportCount) {
        dataManager.setReportCount(reportCount);
    }

    /**
     * Activity 结果回调
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // contentView is used without a null check, so this is valid only between a create call
        // and destroy or reset.
        contentView.onActivityResult(requestCode, resultCode, data);
    }


    public void onYawPointsChanged(int yawPointNumber) {
        if (contentView != null) {
            contentView.onYawPointsChanged(yawPointNumber);
        }
    }

    /**
     * 关闭监听器。
     */
    public interface CloseListener {

        void onClose();
    }

    public interface TypeListener {

        int STATE_1 = 1;

        int STATE_2 = 2;

        int STATE_3 = 3;

        int STATE_4 = 4;

        int STATE_5 = 5;

        int STATE_6 = 6;

        int STATE_7 = 7;

        int STATE_8 = 8;

        int STATE_9 = 9;

        int STATE_10 = 10;

        int STATE_11 = 11;

        int STATE_12 = 12;

        int STATE_13 = 13;

        int STATE_14 = 14;

        int STATE_15 = 15;

        int STATE_16 = 16;

        int STATE_17 = 17;

        /**
         * Receives, unchanged, the int passed to notifyType.
         */
        void onTypeChanged(int type);
    }

}
