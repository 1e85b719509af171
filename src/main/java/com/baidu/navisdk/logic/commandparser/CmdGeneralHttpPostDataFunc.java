/*
 * Performs a multipart HTTP POST whose URL, body and response parsing come from a PostDataCallback
 * registered under the request's RequestData. loadCallback picks the callback, and getPostUrl and
 * getPostEntity feed the inherited post logic. applyTimeout hands the inherited timeout JSONObject
 * to parseResponse. Each task gets at most one Message on its handler: arg1 0 with a
 * ResponseMessage on success, or the result code on failure.
 */
package com.baidu.navisdk.logic.commandparser;

import android.os.Message;

import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.logic.HttpPostDataBase;
import com.baidu.navisdk.logic.RequestData;
import com.baidu.navisdk.logic.ResponseMessage;

import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

public class CmdGeneralHttpPostDataFunc extends HttpPostDataBase {

	public static final int DEFAULT_TIMEOUT = 10000;

	public static final String TAG = CmdGeneralHttpPostDataFunc.class.getSimpleName();

	/**
	 * Static and shared by every instance; keys match by RequestData equals and hashCode, and
	 * registering an equal key again replaces the earlier callback.
	 */
	private static HashMap<RequestData, PostDataCallback> callbacks = new HashMap<>();
	
	public static void registerCallback(RequestData reqdata, CmdGeneralHttpPostDataFunc.PostDataCallback cb) {
		callbacks.put(reqdata, cb);
	}
	
	public static interface PostDataCallback {
		int STATE_READY = 1;
		int STATE_DONE = 2;
		
		String getUrl();
		MultipartEntity getEntity();
		boolean parseResponse(JSONObject json);
		int getState();
	}
	
	private PostDataCallback callback = null;
	
	@Override
	protected void loadCallback(RequestData reqdata) {
		callback = callbacks.get(reqdata);
	}
	
	@Override
	protected void applyTimeout() {
		if (callback != null) {
			callback.parseResponse(timeout);
		}
	}
	
	@Override
	protected CommandResult buildResult() {
		// The superclass builds the result only when no callback is registered or the callback
		// reports STATE_READY; a callback in STATE_DONE (2) yields null instead.
		return ((callback != null) && (callback.getState() != PostDataCallback.STATE_READY)) ? null : super.buildResult();
	}

	@Override
	protected void onSuccess() {
		if (!task.done) {
			LogUtil2.logDebug(TAG, "exec() handleSuccess");
			Message msg = task.handler.obtainMessage(task.what);
			msg.arg1 = 0;
			msg.obj = new ResponseMessage(task, timeout);
			msg.sendToTarget();
			task.done = true;
		}
	}

	@Override
	protected void onFailure() {
		if (!task.done) {
			Message msg = task.handler.obtainMessage(task.what);
			msg.arg1 = result.code;
			msg.sendToTarget();
			task.done = true;
		}
	}

	@Override
	protected String getPostUrl() {
		return (callback != null) ? callback.getUrl() : null;
	}
	
	@Override
	protected MultipartEntity getPostEntity() {
		return (callback != null) ? callback.getEntity() : null;
	}

}
