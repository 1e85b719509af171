/*
 * Holds one TaskManager, created when the class loads, and hands that same instance to every
 * caller.
 */
package com.baidu.mapframework.app.fpstack;

/**
 * Gives the application's one TaskManager.
 */
public class TaskManagerFactory {
    private static final TaskManager TASK_MANAGER = new TaskManager();

    public static TaskManager getTaskManager() {
        return TASK_MANAGER;
    }
}
