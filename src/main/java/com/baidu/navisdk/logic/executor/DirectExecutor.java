/*
 * Runs a request through the CommandParser that CommandRegistry returns for a command name. When
 * none is found, a new CommandResult with code -9999 is returned. createTask builds a Callable
 * that executes reqdata.command, passes the result to reqdata.listener, then returns it.
 */
package com.baidu.navisdk.logic.executor;

import com.baidu.navisdk.logic.CommandParser;
import com.baidu.navisdk.logic.CommandRegistry;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.logic.RequestData;

import java.util.concurrent.Callable;

public class DirectExecutor {
	public static CommandResult execute(RequestData reqdata, String cmd) throws Exception {
		CommandResult ret = new CommandResult();
		CommandParser cmdParser = CommandRegistry.find(cmd);
		
		if (cmdParser != null) {
			ret = cmdParser.execute(reqdata);
		} else {
			ret.setCode(-9999);
		}
				
		return ret;
	}
	
	public static Callable<CommandResult> createTask(final RequestData reqdata) {
		return () -> {
            // An exception from execute skips the listener call and propagates to whoever runs the
            // Callable.
            CommandResult result = execute(reqdata, reqdata.command);
            reqdata.listener.onResult(reqdata, result);
            return result;
        };
	}
}
