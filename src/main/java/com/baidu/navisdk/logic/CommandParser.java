/*
 * Template for running one command: execute stores the request, creates a fresh result, lets the
 * subclass load its callback, builds the result, then calls onSuccess or onFailure according to
 * its code.
 */
package com.baidu.navisdk.logic;

/**
 * 命令的执行者：取回调、生成结果，再按成功或失败回发消息。
 */
public abstract class CommandParser {

    protected RequestData task;

    protected CommandResult result;

    public CommandResult execute(RequestData reqdata) {
        task = reqdata;
        result = new CommandResult();
        loadCallback(reqdata);
        CommandResult built = null;
        try {
            built = buildResult();
        } catch (Exception e) {
            // An exception becomes code -1 with its text; built stays null, so this marked result
            // is the one kept.
            result.setCode(-1);
            result.msg = e.toString();
        }
        if (built != null) {
            result = built;
        }
        if (result.isSuccess()) {
            onSuccess();
        } else {
            onFailure();
        }
        return result;
    }

    protected void loadCallback(RequestData reqdata) {
    }

    protected CommandResult buildResult() {
        return result;
    }

    protected void onSuccess() {
    }

    protected void onFailure() {
    }
}
