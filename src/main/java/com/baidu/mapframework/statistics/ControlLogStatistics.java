/*
 * Collects key/value pairs in one static JSONObject buffer and sends them to the CommandBridge
 * singleton as an event under codes 1200 and 1. Callers queue fields with addArg and then call
 * addLog. addLog attaches the buffer only when it is non-empty and starts a fresh buffer after
 * sending. addLogWithArgs instead sends the JSON object it is given and leaves the buffer alone.
 */
package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.statistics.CommandBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description<p>参数采集封装类

 *<p>
 * 调用规则：addArg()…../addLog()/addLogWithArgs();
 */
public class ControlLogStatistics {

	private CommandBridge mLogStatics = null;
	/**
	 * Static and shared by every caller, so fields queued by one caller go out with whichever
	 * addLog call runs next.
	 */
	private static JSONObject mLog = null;
	private static ControlLogStatistics mControlLogStatics = null;
	
	private ControlLogStatistics(){}
	
	/**
	 * Creates the instance and the buffer lazily, with no locking, and recreates the buffer
	 * whenever it is null.
	 */
	public static ControlLogStatistics getInstance(){
		if(mControlLogStatics == null){
			mControlLogStatics = new ControlLogStatistics();
		}
		
		if(mLog == null){
			mLog = new JSONObject();
		}
		
		return mControlLogStatics;
	}
	
	/**
	 * 添加指定字段的addArg
	 * @param key 指定的字段
	 * @param value 指定的字段内容
	 */
	@Deprecated
	public synchronized void addArg(String key, String value) {
		try {
			mLog.put(key, value);
		} catch (JSONException e) {}
	}
	
	@Deprecated
	public synchronized void addArg(String key, int value) {
		try {
			// Integers are stored as decimal strings, so 5 is sent as "5".
			mLog.put(key, Integer.toString(value));
		} catch (Throwable e) {}
	}
	
	/**
	 * 记录状态,时间
	 * @param strAction
	 * @return
	 */
	public synchronized boolean addLog(String strAction) {
		if (null == mLogStatics) {
			mLogStatics = CommandBridge.getInstance();
		}
		
		boolean bSucceed = false;
		if (null != mLogStatics) {
			if (null != mLog && mLog.length() > 0) {
				bSucceed = mLogStatics.addLog(1200, 1, strAction, mLog.toString());
			} else {
				bSucceed = mLogStatics.addLog(1200, 1, strAction, null);
			}
			// The buffer is cleared only after a send attempt. While no bridge is available, the
			// method returns false and the queued fields stay for a later call.
			resetJsonObject();
		}
		return bSucceed;
	}
	
	/**
	 * 记录状态，时间
	 * 
	 * @param strAction
	 * @param args
	 * @return
	 */
	public synchronized boolean addLogWithArgs(String strAction, JSONObject args) {
		if (null == mLogStatics) {
			mLogStatics = CommandBridge.getInstance();
		}
		
		boolean bSucceed = false;
		if (null != mLogStatics) {
			// A null or empty args object is sent as a null payload, not as "{}".
			if (null != args && args.length() > 0) {
				bSucceed = mLogStatics.addLog(1200, 1, strAction, args.toString());
			} else {
				bSucceed = mLogStatics.addLog(1200, 1, strAction, null);
			}
		}
		return bSucceed;
	}
	
	private void resetJsonObject() {
		mLog = null;
		mLog = new JSONObject();
	}
	
}
