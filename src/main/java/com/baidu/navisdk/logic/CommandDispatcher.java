package com.baidu.navisdk.logic;

public class CommandDispatcher {
    public CommandParser findParser(String arg0) {
        return null;
    }

    private static CommandDispatcher sInstance;

    public static synchronized CommandDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new CommandDispatcher();
        }
        return sInstance;
    }

    public void sendRequest(RequestData arg0) {
    }
}
