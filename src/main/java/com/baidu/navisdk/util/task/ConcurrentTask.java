package com.baidu.navisdk.util.task;

public class ConcurrentTask {
    public ConcurrentTask() {
    }

    public ConcurrentTask(int arg0, int arg1) {
    }
}
