package com.baidu.navisdk.logic;

public class CommandRegistry {
    public static CommandParser find(String arg0) {
        return null;
    }
}
