/*
 * Result holder whose code starts at -1 (not done); complete sets 0, the only success value, and
 * toString adds msg only when it is set.
 */
package com.baidu.navisdk.logic;

/**
 * 命令执行结果：code 为 0 表示成功。
 */
public class CommandResult {

    public static final int CODE_NOT_DONE = -1;

    public int code = CODE_NOT_DONE;

    public String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void complete() {
        code = 0;
    }

    @Override
    public String toString() {
        return "CommandResult{code=" + code + (msg == null ? "" : ", msg=" + msg) + "}";
    }
}
