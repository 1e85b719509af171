/*
 * Receives connectivity broadcasts and hands each one to the TaskExecutor it was built with, which
 * runs NetworkUtils.notifyNetworkChange outside the receiver's callback.
 */
package com.baidu.pass.gid.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.baidu.pass.gid.util.NetworkUtils;

/**
 * 网络变化的监听接收。只有当网络变更的时候才会触发。
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * 在网络改变时执行的任务。
     */
    public interface TaskExecutor {
        public void execute(Runnable task);
    }

    public TaskExecutor taskExecutor;

    public NetworkReceiver(TaskExecutor taskWorker) {
        taskExecutor = taskWorker;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Other actions are ignored, and the broadcast's Context is captured for the deferred
        // task.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    NetworkUtils.notifyNetworkChange(context);
                }
            });
        }
    }

}
