/*
 * Owns the native score control and its handle, and guards every native call on that handle being
 * nonzero. The constructor creates and initialises the native side with the output directory.
 * startHandler then attaches the EngineHandler that turns native messages into events. The request
 * methods add device details to the caller's options before handing them to the native side.
 */
package com.baidu.platform.comapi.integral;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.score.NAScoreControl;

import java.util.UUID;

class ScoreManager {
	/**
	 * 0 means either the native create failed or release has run; every method checks it before
	 * calling scoreControl.
	 */
	private int handle = 0;
	private EngineHandler handler;
	private NAScoreControl scoreControl;

	ScoreManager() {
		scoreControl = new NAScoreControl();
		init();
	}

	/**
	 * Returns whether create produced a handle, though the constructor ignores this result;
	 * init(cfgRoot) runs even when the handle is 0.
	 */
	private boolean init() {
		String cfgPath = SysOSAPIv2.getInstance().getOutputDirPath();
		String cfgRoot;
		// Ensures a single trailing slash: "/a/out" becomes "/a/out/", and "/a/out/" is kept as
		// is.
		if (cfgPath.endsWith("/")) {
			cfgRoot = cfgPath;
		} else {
			cfgRoot = cfgPath + "/";
		}
		handle = scoreControl.create();
		scoreControl.init(cfgRoot);
		return handle != 0;
	}

	public int getHandle() {
		return handle;
	}

	public void startHandler() {
		// Builds the handler at most once, and not at all if the native side never produced a
		// handle.
		if (handle != 0 && handler == null) {
			handler = new EngineHandler();
			handler.registerHandlers();
		}
	}

	void release() {
		if (handle != 0) {
			scoreControl.release();
			handle = 0;
			// handler stays non-null after release, so a later startHandler does not build a new
			// one.
			if (handler != null) {
				handler.unregisterHandlers();
			}
		}
	}

	String getMapIntegralResult(int reqID) {
		if (handle == 0) {
			return null;
		}

		return scoreControl.getMapIntegralResult(reqID);
	}

	boolean uploadNavIntegral(final String buduss, Bundle options) {

		// The caller's Bundle is changed in place; a fresh one is used only when null is passed.
		// The fields are added even when handle is 0, and the method then returns false.
		if (options == null) {
			options = new Bundle();
		}

		Bundle phoneinfo = SysOSAPIv2.getInstance().getPhoneInfoBundle();
		// Each call gets its own random sn.
		options.putString("sn", UUID.randomUUID().toString());
		options.putString("sysdevicename", phoneinfo.getString("mb"));
		options.putString("sysdevicesystem", "android");
		options.putString("sysdeviceversion", android.os.Build.VERSION.RELEASE);
		options.putString("sysproductversion", SysOSAPIv2.getInstance()
				.getVersionName());
		return handle != 0
				&& scoreControl.uploadNavIntegral(buduss, options);
	}

	boolean uploadUgcError(final String errorInfo, String url) {
		// Short-circuits: empty or null text, or a zero handle, returns false without any native
		// call.
		return !TextUtils.isEmpty(errorInfo) && handle != 0
				&& scoreControl.uploadUGCReportError(errorInfo, url);
	}

	/**
	 * Fills options exactly as uploadNavIntegral does before asking the native side for the
	 * integral.
	 */
	boolean getMapIntegral(final String buduss, Bundle options) {

		if (options == null) {
			options = new Bundle();
		}

		Bundle phoneinfo = SysOSAPIv2.getInstance().getPhoneInfoBundle();
		options.putString("sn", UUID.randomUUID().toString());
		options.putString("sysdevicename", phoneinfo.getString("mb"));
		options.putString("sysdevicesystem", "android");
		options.putString("sysdeviceversion", android.os.Build.VERSION.RELEASE);
		options.putString("sysproductversion", SysOSAPIv2.getInstance()
				.getVersionName());
		return handle != 0
				&& scoreControl.getMapIntegral(buduss, options);
	}

	void cancel() {
		if (handle != 0) {
			scoreControl.cancel();
		}
	}
}
