/*
 * Thin wrapper over the native sync-data object. The constructor creates that object, and each
 * method passes its argument straight through and returns the native result unchanged. Requests go
 * in as JSONObject, while reads and bundle-based calls take an Android Bundle. No state is kept
 * here besides the native object, so any ordering among init, sync and release is enforced, if at
 * all, by NASyncData.
 */
package com.baidu.platform.comapi.sync;

import android.os.Bundle;

import com.baidu.platform.comjni.map.syncdata.NASyncData;

import org.json.JSONObject;

public class SyncManager {

	private NASyncData syncData;

	/**
	 * create runs before any other method can reach syncData, and its result is not checked.
	 */
	public SyncManager() {
		syncData = new NASyncData();
		syncData.create();
	}

	public boolean init(JSONObject options) {
		return syncData.init(options);
	}

	/**
	 * Returns the native int as is; syncData is still held after release.
	 */
	public int release() {
		return syncData.release();
	}

	public boolean setUserInfo(JSONObject bundle) {
		return syncData.setUserInfo(bundle);
	}

	public boolean getUserInfo(Bundle bundle) {
		return syncData.getUserInfo(bundle);
	}

	public boolean clearUserInfo(JSONObject bundle) {
		return syncData.clearUserInfo(bundle);
	}

	public boolean cleanData(JSONObject bundle) {
		return syncData.cleanData(bundle);
	}

	public boolean setBusinessInfo(JSONObject bundle) {
		return syncData.setBusinessInfo(bundle);
	}

	public boolean getBusinessInfo(Bundle bundle) {
		return syncData.getBusinessInfo(bundle);
	}

	public boolean syncData(JSONObject bundle) {
		return syncData.syncData(bundle);
	}

	public int getSyncData(Bundle bundle) {
		return syncData.getSyncData(bundle);
	}

	public String getErrorCid(int businessType, int uid) {
		return syncData.getErrorCid(businessType, uid);
	}

	public boolean startSync(int businessType) {
		return syncData.startSync(businessType);
	}

	public boolean stopSync(int businessType) {
		return syncData.stopSync(businessType);
	}

	public boolean cleanGetData(Bundle bundle) {
		return syncData.cleanGetData(bundle);
	}

	public boolean syncBundle(Bundle bundle) {
		return syncData.syncBundle(bundle);
	}

	public boolean setSyncBundle(Bundle bundle) {
		return syncData.setSyncBundle(bundle);
	}

	public boolean queryStatus(JSONObject bundle) {
		return syncData.queryStatus(bundle);
	}

	public String getResponse(int type, int errorCode) {
		return syncData.getResponse(type, errorCode);
	}

}
