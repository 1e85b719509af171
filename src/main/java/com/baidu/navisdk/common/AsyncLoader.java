package com.baidu.navisdk.common;

public abstract class AsyncLoader<Params, Progress, Result> {
    public void execute(String[] arg0) {
    }
}
