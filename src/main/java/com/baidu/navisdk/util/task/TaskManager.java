package com.baidu.navisdk.util.task;

public class TaskManager {
    private static TaskManager sInstance;

    public static synchronized TaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaskManager();
        }
        return sInstance;
    }
}
