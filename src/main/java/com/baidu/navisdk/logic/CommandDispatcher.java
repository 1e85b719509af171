/*
 * Singleton entry point for commands: sendRequest hands each RequestData to a cached pool of
 * daemon threads as a DispatchExecutor task. A request without a result listener gets one that
 * only writes a debug log line. findParser resolves a command name to a new CommandParser through
 * CommandRegistry.
 */
package com.baidu.navisdk.logic;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.logic.executor.DispatchExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程执行命令请求；结果由各执行者通过请求的 Handler 回发。
 */
public class CommandDispatcher {

    private static final String TAG = "CommandDispatcher";

    private static CommandDispatcher sInstance;

    /**
     * The cached pool starts a thread per concurrent request and reuses idle ones; daemon threads
     * do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BNCommand");
            t.setDaemon(true);
            return t;
        }
    });

    private final RequestData.ResultListener logListener = new RequestData.ResultListener() {
        @Override
        public void onResult(RequestData reqdata, CommandResult result) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, reqdata.command + " -> " + result);
            }
        }
    };

    private CommandDispatcher() {
    }

    public static synchronized CommandDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new CommandDispatcher();
        }
        return sInstance;
    }

    public CommandParser findParser(String cmd) {
        return CommandRegistry.find(cmd);
    }

    public void sendRequest(RequestData reqdata) {
        if (reqdata == null) {
            return;
        }
        // Filling in the listener changes the caller's own request object, so a resend keeps the
        // log listener.
        if (reqdata.listener == null) {
            reqdata.listener = logListener;
        }
        executor.submit(DispatchExecutor.createTask(reqdata, this));
    }
}
