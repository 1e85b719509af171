package com.baidu.navisdk.logic;

public abstract class CommandParser {
    public CommandResult execute(RequestData arg0) {
        return null;
    }
}
