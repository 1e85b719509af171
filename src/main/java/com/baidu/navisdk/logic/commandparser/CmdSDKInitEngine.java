/*
 * Applies an EngineCommonConfig to EngineConfigManager as a command. putEngineConfig stores the
 * config in the request's params under a fixed key, and loadCallback reads it back from that key
 * before buildResult runs.
 */
package com.baidu.navisdk.logic.commandparser;

import com.baidu.navisdk.EngineConfigManager;
import com.baidu.navisdk.logic.CommandParser;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.logic.RequestData;
import com.baidu.navisdk.model.datastruct.EngineCommonConfig;

public class CmdSDKInitEngine extends CommandParser {
	// Inputs
	EngineCommonConfig engineConfig;
	
	public static void putEngineConfig(RequestData reqdata, EngineCommonConfig config) {
		reqdata.params.put("param.sdkop.initengineconfig", config);
	}
	
	@Override
	protected void loadCallback(RequestData reqdata) {
		engineConfig = (EngineCommonConfig) reqdata.params.get("param.sdkop.initengineconfig");
	}
	
	@Override
	protected CommandResult buildResult() {
		// The result is completed only when applyConfig returns true; otherwise it is returned
		// unchanged.
		if (EngineConfigManager.getInstance().applyConfig(engineConfig)) {
			result.complete();
		}
		return result;
	}
}
