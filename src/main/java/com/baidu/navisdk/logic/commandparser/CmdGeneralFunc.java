/*
 * Runs a caller-supplied computation as a command. A ResultProvider is registered under a
 * RequestData, and loadCallback fetches it when that request executes. buildResult then calls it,
 * and onSuccess or onFailure posts one Message to the task's handler. The static registry is
 * shared by all instances, so registration must come before execution of an equal request.
 */
package com.baidu.navisdk.logic.commandparser;

import android.os.Message;

import com.baidu.navisdk.logic.CommandParser;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.logic.RequestData;

import java.util.HashMap;

public class CmdGeneralFunc extends CommandParser {
	public static final int DEFAULT_TIMEOUT = 10000;

	private static HashMap<RequestData, ResultProvider> callbacks = new HashMap<>();
	
	public static void registerCallback(RequestData reqdata, CmdGeneralFunc.ResultProvider cb) {
		callbacks.put(reqdata, cb);
	}
	
	public static interface ResultProvider {
		CommandResult compute();
	}

	
	private ResultProvider callback = null;
	
	@Override
	protected void loadCallback(RequestData reqdata) {
		callback = callbacks.get(reqdata);
	}
	
	@Override
	protected CommandResult buildResult() {
		return callback == null ? null : callback.compute();
	}
	
	@Override
	protected void onSuccess() {
		// The done flag lets only the first outcome post a message; arg1 0 marks success.
		if (!task.done) {
			Message msg = task.handler.obtainMessage(task.what);
			msg.arg1 = 0;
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

}
