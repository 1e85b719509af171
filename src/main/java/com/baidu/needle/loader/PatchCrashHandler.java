/*
 * Wraps uncaught-exception handling to count crashes that happen soon after launch and to disable
 * the loaded patch when CrashGuard calls for a rollback. The constructor may start a thread that
 * records this launch in a CrashGuard before releasing initDone. uncaughtException waits on that
 * latch, checks the patch, broadcasts CRASH_REQUEST_UPDATE_ACTION and then runs each handler in
 * crashHandlers, the list shared with the delegate application.
 */
package com.baidu.needle.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.needle.NeedleBroadcastActions;
import com.baidu.needle.loader.util.PatchStorage;
import com.baidu.needle.loader.patch.ConfigStore;
import com.baidu.needle.loader.patch.ConfigStore.ComPatchConfig;
import com.baidu.needle.loader.patch.ConfigStore.PatchConfig;
import com.baidu.needle.loader.patch.CrashGuard;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 崩溃捕捉，检测补丁是否导致启动崩溃
 * 
 */
public class PatchCrashHandler implements Thread.UncaughtExceptionHandler {

    private Context appContext;
    private List<Thread.UncaughtExceptionHandler> crashHandlers;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private long appStartTime;
    /**
     * Counted down once, either by the init thread when it ends, whether it failed or not, or at
     * once when no thread is started, so the await in uncaughtException never waits on a thread
     * that was never created.
     */
    private CountDownLatch initDone = new CountDownLatch(1);
    private CrashGuard patchLoader;
    /**
     * Set before the check runs, so later crashes in the same process skip it.
     */
    private boolean patchChecked = false;
    private String patchVersion;

    public PatchCrashHandler(final Context context,
            List<Thread.UncaughtExceptionHandler> crashHandlers,
            Thread.UncaughtExceptionHandler defaultHandler, final String patchver,
            final long appStartTime) {
        this.appContext = context;
        this.crashHandlers = crashHandlers;
        this.defaultHandler = defaultHandler;
        this.appStartTime = appStartTime;
		this.patchVersion = patchver;
        // 在子线程初始化崩溃记录
        if (!TextUtils.isEmpty(patchver) && PatchStorage.canUpdatePatch(context)) {
			new Thread() {
				@Override
				public void run() {
					try {
						patchLoader = new CrashGuard(context, patchver);
						patchLoader.recordStart(appStartTime);
						patchLoader.trimRecords();
					} catch (Exception ex) {
						// ignored
					}
					initDone.countDown();
				}
			}.start();
        } else {
            initDone.countDown();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // After this, patchLoader is either built or stays null because init failed, and a
            // null patchLoader skips the rollback check.
            initDone.await();
        } catch (Exception e) {

        }
        checkPatchOnCrash();
		broadcastCrash();
        // 执行初始设置的crashhandlers
        for (Thread.UncaughtExceptionHandler handler : crashHandlers) {
            try {
                handler.uncaughtException(thread, ex);
            } catch (Exception e) {
                // ignored
            }
        }
    }

	private void broadcastCrash() {
		Intent crashreq = new Intent(
				NeedleBroadcastActions.CRASH_REQUEST_UPDATE_ACTION);
		appContext.sendBroadcast(crashreq);
	}

	/**
	 * 检测下是否由补丁代码触发
	 */
	private void checkPatchOnCrash() {
		if (TextUtils.isEmpty(patchVersion)) {
			return;
		}
		try {
			if (!patchChecked && PatchStorage.canUpdatePatch(appContext)) {
				patchChecked = true;

				long crashTime = System.currentTimeMillis();
				long pastTime = crashTime - appStartTime;

				// app启动5s内崩溃
				if (pastTime <= 5000 && patchLoader != null) {
					patchLoader.markCrashed(appStartTime);
					if (patchLoader.shouldRollback()) {
						disableCrashedPatch();
					}
				}
			}
		} catch (Exception ex) {
			// ignored
		}
	}

	private void disableCrashedPatch() {
		ComPatchConfig com = ConfigStore.getInstance().getCurrentConfig();
		if (com == null) {
			return;
		}
		PatchConfig cur = ConfigStore.getInstance().getPatchConfig(com);
		if (cur == null) {
			return;
		}

		// 只禁用与崩溃时相同版本的补丁
		if (TextUtils.isEmpty(cur.patchVersion) || !cur.patchVersion.equals(patchVersion)) {
			return;
		}

		// The patch is disabled rather than deleted; once this flag is saved and synced,
		// NeedleLoader.tryLoad reports needle_crash_disable instead of loading the patch.
		com.enabled = false;
		ConfigStore.getInstance().saveCurrentConfig(com);
		PatchStorage.syncConfig(appContext);
	}
}
