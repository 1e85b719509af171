/*
 * Runs jobs on a chosen thread and, when asked, only while the app is in the foreground. execute
 * wraps each job twice: the outer ThreadWrapper moves it to the main looper or a worker pool.
 * There the inner AppStatusWrapper either runs it or, if the app is not in the foreground,
 * launches the main activity and parks the job in pendingJobs. Parked jobs run only when refresh
 * is called while the app is in the foreground, so the host must call refresh once the app comes
 * forward. SyncJob adapts a value-returning computation to a Runnable that reports to a result
 * callback.
 */
package com.baidu.mapframework.opencontrol.state;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapframework.AppState;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.ControlActionDispatcher;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.LinkedList;

/**
 * job executor, response for threading and foreground status. to ensure the job is correctly executed
 */
public class JobExecutor {
    private static final String TAG = JobExecutor.class.getName();

    public void execute(Runnable job, JobConfig config) {
        Log.d(TAG, "execute");
        // The thread hop happens first, so the foreground check runs on the target thread just
        // before the job would execute. config must give a non-null thread and status, since
        // switching on a null enum throws NullPointerException.
        new ThreadWrapper(new AppStatusWrapper(job, config.getStatus()),
                          config.getThread()).run();
    }

    /**
     * Holds only the inner jobs, not their wrappers, so a drained job runs without another thread
     * hop or foreground check.
     */
    private LinkedList<Runnable> pendingJobs = new LinkedList<>();

    /**
     * run pending jobs, if application process in foreground
     */
    public void refresh() {
        LogUtil2.log(TAG, "onForeground");
        if (AppState.getCurrent().equals(AppState.FORGROUND)) {
            // Copied and cleared before running, so a job that parks new work while running adds
            // to the emptied list rather than the one being iterated. The drained jobs run on the
            // thread that called refresh. If the app is not in the foreground, nothing runs and
            // the list is kept.
            final LinkedList<Runnable> jobs = new LinkedList<>(pendingJobs);
            pendingJobs.clear();
            for (Runnable job : jobs) {
                job.run();
            }
        }
    }

    /**
     * job that computes a value and reports it, or the failure, to the callback
     *
     * @param <V> type of the computed value
     */
    public static abstract class SyncJob<V> implements Runnable {
        private final ControlActionDispatcher.ResultCallback<V> callback;

        public SyncJob(ControlActionDispatcher.ResultCallback<V> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            LogUtil2.log(TAG, "SyncJob run");
            // Any exception from compute goes to onFailure; an exception thrown by onSuccess
            // itself also lands in onFailure, after onSuccess was entered.
            try {
                V value = compute();
                callback.onSuccess(value);
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }

        public abstract V compute() throws OpenControlException;
    }

    private class ThreadWrapper implements Runnable {

        private final JobConfig.ThreadType thread;
        private final Runnable job;

        public ThreadWrapper(Runnable job, JobConfig.ThreadType thread) {
            this.thread = thread;
            this.job = job;
        }

        @Override
        public void run() {
            LogUtil2.log(TAG, "ThreadWrapper run " + thread);
            // For both thread types the job is posted and run returns at once, so execute never
            // waits for the job to finish.
            switch (thread) {
                case MAIN_THREAD:
                    LooperManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            LogUtil2.log(TAG, "ThreadWrapper run in main ");
                            job.run();
                        }
                    }, ScheduleConfig.forData());
                    break;
                case ASYNC_THREAD:
                    ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
                        @Override
                        public void run() {
                            LogUtil2.log(TAG, "ThreadWrapper run in async ");
                            job.run();
                        }
                    }, ScheduleConfig.forData());
                    break;
                default:
                    job.run();
                    break;
            }
        }
    }

    /**
     * call when the foreground mode is required, call lanch foreground activity
     */
    public static void launchMainActivity() {
        Intent intent = new Intent();
        // NEW_TASK is required to start an activity from a context that may not be an activity.
        // RESET_TASK_IF_NEEDED, together with the launcher action and category, brings an existing
        // task forward as a launcher tap would.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Context context = AppContext.getContext();
        intent.setClassName(context.getPackageName(), "com.baidu.baidumaps.WelcomeScreen");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
    }

    private class AppStatusWrapper implements Runnable {
        private final JobConfig.ForegroundMode status;
        private final Runnable job;

        public AppStatusWrapper(Runnable job, JobConfig.ForegroundMode status) {
            this.status = status;
            this.job = job;
        }

        @Override
        public void run() {
            LogUtil2.log(TAG, "AppStatusWrapper run " + status);
            switch (status) {
                case FORCE_FOREGROUND:
                    /**
                     * check if the application process in background,
                     * if so, trigger back to foreground and append job to pending list
                     */
                    if (!AppState.getCurrent().equals(AppState.FORGROUND)) {
                        launchMainActivity();
                        LogUtil2.log(TAG, "AppStatusWrapper run in foreground, current is  background");
                        // Parked jobs wait for a later refresh call; launching the activity alone
                        // does not run them.
                        pendingJobs.add(job);
                    } else {
                        LogUtil2.log(TAG, "AppStatusWrapper run in foreground, current is  foreground");
                        job.run();
                    }
                    break;
                default:
                    LogUtil2.log(TAG, "AppStatusWrapper run in default ");
                    job.run();
                    break;

            }
        }
    }
}
