/*
 * Executes a request with the CommandParser that a given CommandDispatcher returns for the command
 * name, rather than a global registry. No parser gives a new CommandResult with code -9999.
 * createTask captures both the request and the dispatcher in a Callable that executes, reports to
 * reqdata.listener, and returns the result.
 */
package com.baidu.navisdk.logic.executor;

import com.baidu.navisdk.logic.CommandDispatcher;
import com.baidu.navisdk.logic.CommandParser;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.logic.RequestData;

import java.util.concurrent.Callable;

public class DispatchExecutor {
	public static CommandResult execute(RequestData reqdata, String cmd, CommandDispatcher dispatcher) throws Exception {
		CommandResult ret = new CommandResult();
		CommandParser cmdParser = dispatcher.findParser(cmd);
		
		if (cmdParser != null) {
			ret = cmdParser.execute(reqdata);
			if (!ret.isSuccess()) {
				
			}
		} else {
			ret.setCode(-9999);
		}
				
		return ret;
	}
	
	public static Callable<CommandResult> createTask(final RequestData reqdata, final CommandDispatcher dispatcher) {
		return () -> {
            // The listener is reached only when execute completes without throwing.
            CommandResult result = execute(reqdata, reqdata.command, dispatcher);
            reqdata.listener.onResult(reqdata, result);
            return result;
        };
	}
}
