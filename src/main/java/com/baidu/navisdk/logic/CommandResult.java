package com.baidu.navisdk.logic;

public class CommandResult {
    public boolean isSuccess() {
        return false;
    }

    public void setCode(int arg0) {
    }
}
