package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.scenefw.SceneLog;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.platform.comapi.AppContext;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the page history of the application and opens pages in the root task (the activity that
 * hosts the page stack). A page opened while another task is in front brings the root task back
 * with an intent that names the page.
 */
public class TaskManager {
    public static final String EXTRA_TARGET_PAGE_NAME = "target_page_name";
    public static final String EXTRA_TARGET_PAGE_TAG = "target_page_tag";
    public static final String EXTRA_TARGET_PAGE_ARGS = "target_page_args";
    public static final String EXTRA_BACK = "com.baidu.map.act.back";
    public static final String EXTRA_BACK_ARGS = "com.baidu.map.act.back_args";

    /**
     * Told after every change of the shown page, whether the page stack is empty.
     */
    public interface IPageStackChangedListener {
        void onPageStackChanged(boolean isEmpty);
    }

    private final Stack<HistoryRecord> records = new Stack<HistoryRecord>();
    private final List<IPageStackChangedListener> listeners = new CopyOnWriteArrayList<IPageStackChangedListener>();
    private String rootTaskName;
    private HistoryRecord rootRecord;
    private BaseTask containerTask;
    private BaseTask foregroundTask;

    TaskManager() {
    }

    public void registerRootTask(String taskClassName) {
        this.rootTaskName = taskClassName;
    }

    /**
     * The task whose container shows the pages.
     */
    public void attach(BaseTask task) {
        this.containerTask = task;
    }

    void detach(BaseTask task) {
        if (containerTask == task) {
            containerTask = null;
        }
        if (foregroundTask == task) {
            foregroundTask = null;
        }
    }

    void onTaskResumed(BaseTask task) {
        foregroundTask = task;
    }

    void onTaskPaused(BaseTask task) {
        if (foregroundTask == task) {
            foregroundTask = null;
        }
    }

    public void setRootRecord(HistoryRecord record) {
        this.rootRecord = record;
    }

    public HistoryRecord getRootRecord() {
        return rootRecord;
    }

    /**
     * Makes the record the root and the only entry of the history.
     */
    public void resetRootRecord(HistoryRecord record) {
        this.rootRecord = record;
        records.clear();
        if (record != null) {
            records.push(record);
        }
    }

    public Activity getContainerActivity() {
        return containerTask;
    }

    public Context getContext() {
        if (containerTask != null) {
            return containerTask;
        }
        return AppContext.getContext();
    }

    /**
     * True when the application's configuration is in night mode.
     */
    public boolean getNightMode() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public Stack<HistoryRecord> getHistoryRecords() {
        return records;
    }

    public HistoryRecord getLatestRecord() {
        return records.isEmpty() ? null : records.peek();
    }

    void pushRecord(HistoryRecord record) {
        records.push(record);
    }

    HistoryRecord popRecord() {
        return records.isEmpty() ? null : records.pop();
    }

    /**
     * Removes the latest record that matches the given one (same task and page, same page tag
     * where the given record names one). Its page leaves the page stack with the next navigation.
     */
    public void removeStackRecord(HistoryRecord record) {
        if (record == null) {
            return;
        }
        for (int i = records.size() - 1; i >= 0; i--) {
            if (record.matches(records.get(i))) {
                records.remove(i);
                return;
            }
        }
    }

    /**
     * Drops every record above the latest record that matches the given one, so that it becomes
     * the latest record again.
     */
    public void resetStackStatus(HistoryRecord record) {
        if (record == null) {
            return;
        }
        for (int i = records.size() - 1; i >= 0; i--) {
            if (record.matches(records.get(i))) {
                while (records.size() > i + 1) {
                    records.pop();
                }
                return;
            }
        }
    }

    /**
     * Drops the latest record.
     */
    public void onGoBack() {
        popRecord();
    }

    public void clear() {
        records.clear();
    }

    public void destroy() {
        records.clear();
        listeners.clear();
        rootRecord = null;
        containerTask = null;
        foregroundTask = null;
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();
        for (int i = records.size() - 1; i >= 0; i--) {
            HistoryRecord record = records.get(i);
            sb.append(record.taskName).append(':').append(record.pageName);
            if (record.pageSignature != null) {
                sb.append('#').append(record.pageSignature);
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    public void registerPageStackChangedListener(IPageStackChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterPageStackChangedListener(IPageStackChangedListener listener) {
        listeners.remove(listener);
    }

    void notifyPageStackChanged(boolean isEmpty) {
        for (IPageStackChangedListener listener : listeners) {
            listener.onPageStackChanged(isEmpty);
        }
    }

    public void navigateTo(Context context, String pageName) {
        navigateTo(context, pageName, null, null);
    }

    public void navigateTo(Context context, String pageName, Bundle args) {
        navigateTo(context, pageName, null, args);
    }

    /**
     * Opens the page of the given class name and tag in the root task.
     */
    public void navigateTo(final Context context, final String pageName, final String pageTag, final Bundle args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Services and background jobs open pages too; the page stack lives on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> navigateTo(context, pageName, pageTag, args));
            return;
        }
        BaseTask task = containerTask;
        if (task != null && !task.isFinishing() && (foregroundTask == null || foregroundTask == task)) {
            task.navigateTo(pageName, pageTag, args);
            return;
        }
        startRootTask(context, pageName, pageTag, args);
    }

    private void startRootTask(Context context, String pageName, String pageTag, Bundle args) {
        if (context == null) {
            context = getContext();
        }
        String taskName = rootTaskName;
        if (taskName == null && rootRecord != null) {
            taskName = rootRecord.taskName;
        }
        if (context == null || taskName == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, taskName);
        intent.putExtra(EXTRA_TARGET_PAGE_NAME, pageName);
        intent.putExtra(EXTRA_TARGET_PAGE_TAG, pageTag);
        if (args != null) {
            intent.putExtra(EXTRA_TARGET_PAGE_ARGS, args);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the scene of the given name, when one of that name is registered.
     */
    public void navigateToScene(Context context, String sceneName, Bundle args) {
        if (!SceneManager.getInstance().navigateTo(sceneName, args)) {
            SceneLog.logWarning("navigateToScene: no scene " + sceneName);
        }
    }
}
