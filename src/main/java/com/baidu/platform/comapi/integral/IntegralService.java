/*
 * Owns one ScoreManager and forwards score requests to it, and also builds the JSON payload for
 * error reports. getInstance returns a lazily created shared instance. start must run after
 * construction before engine results are posted as events.
 */
package com.baidu.platform.comapi.integral;

import android.os.Bundle;

import org.json.JSONObject;

public class IntegralService {
	public static IntegralService getInstance() {
		return Holder.INSTANCE;
	}

	private ScoreManager manager;

	public IntegralService() {
		manager = new ScoreManager();
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the ScoreManager and its native
	 * setup are created then, not when IntegralService is loaded.
	 */
	private static class Holder {
		private static IntegralService INSTANCE = new IntegralService();
	}

	public void start() {
		manager.startHandler();
	}

	public boolean uploadNavIntegral(final String buduss, Bundle options) {
		return manager.uploadNavIntegral(buduss, options);
	}

	public int getHandle() {
		return manager.getHandle();
	}

	public boolean reportError(final String viewStr,
			final String infoXML, final String buduss,
			final ErrorType errorType, String url) {
		// NONE is rejected like null, so no request is sent and false is returned.
		if (errorType == null || errorType == ErrorType.NONE) {
			return false;
		}

		try {
			JSONObject json = new JSONObject();
			json.put("app", "map_na_android");
			json.put("version", "v1");
			json.put("bduss", buduss);
			// Seconds since the epoch, truncated; for example 1500 ms becomes "1".
			json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			// Sent as the ordinal, so reordering ErrorType changes the codes: NAVI_ERROR is "1"
			// and ADD_NEW_POI is "3".
			json.put("type", String.valueOf(errorType.ordinal()));
			json.put("view", viewStr);
			json.put("engine", infoXML);
			return manager.uploadUgcError(json.toString(), url);
		} catch (Exception e) {

		}
		// Reached when JSON building or the upload throws; the exception is swallowed and the
		// result is false.
		return false;
	}

	public String getIntegralResult(int reqID) {
		return manager.getMapIntegralResult(reqID);
	}

	public boolean getMapIntegral(final String buduss, Bundle options) {
		return manager.getMapIntegral(buduss, options);
	}

	public void cancel() {
		manager.cancel();
	}

	public void release() {
		manager.release();
	}

	public static enum ErrorType {
		NONE, NAVI_ERROR, POINT_ERROR, ADD_NEW_POI;
	}
}
