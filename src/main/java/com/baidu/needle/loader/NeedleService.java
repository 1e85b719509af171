/*
 * Does patch work on an IntentService worker thread, choosing the task by the intent action. The
 * download action fetches a patch from a given url, md5 and version. The crash-update action first
 * asks the server for patch info keyed by cuid and then downloads the patch. The
 * fingerprint-changed action re-verifies and re-optimises the stored patch dex files for the
 * current build, then saves a config stamped with the current fingerprint. The service goes to the
 * foreground on creation and ends its own process in onDestroy.
 */
package com.baidu.needle.loader;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.needle.NeedleBroadcastActions;
import com.baidu.needle.loader.util.Logger;
import com.baidu.needle.loader.util.PatchUtils;
import com.baidu.needle.loader.patch.ConfigStore;
import com.baidu.needle.loader.patch.ConfigStore.ComPatchConfig;
import com.baidu.needle.loader.patch.ConfigStore.PatchConfig;
import com.baidu.needle.loader.patch.DexOptimizer;
import com.baidu.needle.loader.patch.OptFileVerifier;
import com.baidu.needle.loader.patch.PatchDownloader;
import com.baidu.needle.loader.patch.PatchEnvironment;
import com.baidu.needle.loader.patch.StatReporter;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 补丁下载功能
 * 
 */
public class NeedleService extends IntentService {

    public NeedleService() {
        super("needle_service");
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        startKeepAlive();
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent or one with an empty action is ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        
        // Every exception from the handlers is swallowed, so a failed request ends quietly and
        // later queued intents are still handled.
        try {
            if (NeedleBroadcastActions.PATCH_DOWNLOAD_ACTION.equals(intent
                    .getAction())) {
                String url = intent.getStringExtra("url");
                String md5 = intent.getStringExtra("md5");
                String version = intent.getStringExtra("version");
                String flavor = intent.getStringExtra("flavor");
                downloadPatch(url, md5, version, flavor);
            } else if (NeedleBroadcastActions.CRASH_REQUEST_UPDATE_ACTION
                    .equals(intent.getAction())) {
                String cuid = intent.getStringExtra("cuid");
                String flavor = intent.getStringExtra("flavor");
                fetchAndDownloadPatch(cuid, flavor);
            } else if (NeedleBroadcastActions.FINGER_PRINT_CHANGED_ACTION.equals(intent
                    .getAction())) {
                String version = intent.getStringExtra("version");
                String flavor = intent.getStringExtra("flavor");
                applyDownloadedPatch(version, flavor);
            }
        } catch (Exception e) {

        }
    }
    
	/**
	 * A missing url, md5 or version aborts before any work; flavor may be null and is passed
	 * through unchanged. PatchEnvironment is initialised before the downloader is built, the same
	 * order that NeedleLoader.tryLoad follows.
	 */
	private void downloadPatch(String url, String md5, String version, String flavor) {
	    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(version)) {
	        return;
	    }
	    Logger.debug("service start download");
	    boolean isSuc = false;
	    PatchEnvironment.getInstance().init((Application) getApplicationContext());
	    PatchDownloader downloader = new PatchDownloader(version, md5, url, flavor);
	    isSuc = downloader.start();
	    if (isSuc) {
	    	Logger.debug("service download success");
	    	StatReporter.report("needle_downloader_success");
	    	// NEW_PATCH_ACTION is broadcast only when the downloaded config asks for it with
	    	// newPatchNotify equal to 1.
	    	if (downloader.parsedConfig != null) {
	    		if (downloader.parsedConfig.newPatchNotify == 1) {
	    		    notifyNewPatch();
	    		}
	    	}
    	}
	    Logger.debug("service download done");
	}

    /**
     * cuid is URL-encoded as UTF-8 before the request. An empty response or a missing content
     * object ends the call quietly, while a missing file, md5sum or version key makes getString
     * throw, and onHandleIntent swallows that.
     */
    private void fetchAndDownloadPatch(String cuid, String flavor) throws Exception {
        String respstr = PatchUtils.requestPatchInfo(getApplicationContext(),
                URLEncoder.encode(cuid, "UTF-8"), flavor);
        if (!TextUtils.isEmpty(respstr)) {
            JSONObject json = new JSONObject(respstr);
            JSONObject cont = json.optJSONObject("content");
            if (cont != null) {
                String url = cont.getString("file");
                String md5 = cont.getString("md5sum");
                String version = cont.getString("version");

                downloadPatch(url, md5, version, flavor);
            }
        }
    }

    /**
     * Prefers the pending config and falls back to the current one.
     */
    private void applyDownloadedPatch(String version, String flavor)
			throws Exception {
		ComPatchConfig comConfig = ConfigStore.getInstance().getPendingConfig();
		if (comConfig == null) {
			comConfig = ConfigStore.getInstance().getCurrentConfig();
		}
		if (comConfig == null) {
			return;
		}

		PatchConfig config = ConfigStore.getInstance().getPatchConfig(comConfig);
		if (config == null) {
			return;
		}

		// Returns when the stored version is older than the requested one (compareVersion below
		// zero) or its fingerprint already matches this build. Work goes on only for a
		// same-or-newer version stored under a different fingerprint.
		if (ComponentUtils.compareVersion(comConfig.version, version) < 0
				|| android.os.Build.FINGERPRINT.equals(comConfig.fingerprint)) {
			return;
		}

		// A throwaway Intent collects the extras that verifyPatch writes, and they are discarded.
		if (PatchUtils.verifyPatch(getApplicationContext(), comConfig, config,
				new Intent(), flavor)) {
			Map<String, String> dexmap = new HashMap<String, String>();
			// Pairs each dex source under dexDir with an output of the same name under optDexDir,
			// e.g. a.dex gives dexDir/a.dex to optDexDir/a.dex.
			for (String dex : config.dexes) {
				String src = comConfig.dexDir + File.separator + dex;
				String opt = comConfig.optDexDir + File.separator + dex;
				dexmap.put(src, opt);
			}
			// If any optimisation or output check fails, the stored config is left unchanged.
			if (!DexOptimizer.optimizeAll(dexmap)
					|| !OptFileVerifier.verifyOptFiles(dexmap.values())) {
				return;
			}
		} else {
			return;
		}

		// Reached only after every step succeeds; the new config keeps the version but carries
		// this build's fingerprint, which is what NeedleLoader.tryLoad compares against.
		ComPatchConfig patchConfig = ConfigStore.getInstance().createConfig(comConfig.version,
				android.os.Build.FINGERPRINT, true);
		ConfigStore.getInstance().updateConfig(patchConfig);
	}

	private void notifyNewPatch() {
		Intent i = new Intent(NeedleBroadcastActions.NEW_PATCH_ACTION);
		PatchEnvironment.getInstance().sendPatchBroadcast(i);
	}
  
	
	/**
	 * Killing the process once the worker stops means each completed run of this service also ends
	 * its process.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();
        try {
        	// 结束当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Logger.error("needle_service kill failed");
        }
    }
	
    /**
     * 与NeedleService使用同一通知id的前台服务，启动后立即停止
     * 
     */
    public static class InnerService extends Service {
        /**
         * Shared with startKeepAlive, so both foreground calls use the same notification id.
         */
        public static final int FOREGROUND_NOTIFICATION_ID = -1027829398;
        
        @Override
        public void onCreate() {
            super.onCreate();
            try {
                Notification notificaiton = new Notification();
                // It goes foreground under the shared id and then stops at once; the
                // stopForeground(true) call in onDestroy then removes the notification for that
                // id.
                startForeground(FOREGROUND_NOTIFICATION_ID, notificaiton);
                stopSelf();
            } catch (Throwable t) {
                // ignored
            }
        }
        
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
        
        @Override
        public void onDestroy() {
            try {
                stopForeground(true);
            } catch (Exception e) {
                // ignored
            }
            super.onDestroy();
        }
    
    }
    
    /**
     * Both branches call startForeground with the shared id; from JELLY_BEAN_MR2 on, InnerService
     * is also started and reuses that id. Failures are ignored, so the service keeps running in
     * the background if this throws.
     */
    private void startKeepAlive() {
        try {
            Notification notificaiton = new Notification();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 以前台服务运行
                startForeground(InnerService.FOREGROUND_NOTIFICATION_ID, notificaiton);
            } else {
                // 以前台服务运行
                startForeground(InnerService.FOREGROUND_NOTIFICATION_ID, notificaiton);
                // 启动InnerService
                startService(new Intent(this, InnerService.class));
            }
        } catch (Throwable t) {
            // ignored
        }
    }
}
