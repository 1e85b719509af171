/*
 * Tracks one scheduled task's lifecycle as timestamps: creation time and stack on construction,
 * start time and thread on start(), end time on finish(). State, cost and waiting time are all
 * derived from those three timestamps, with zero meaning the step has not happened yet, so start()
 * must precede finish() for the figures to hold.
 */
package com.baidu.mapframework.nirvana.task;

import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.Date;

class TaskRecord {

    enum State {
        WAITING,
        RUNNING,
        FINISH,
    }

    private Object task;
    private ThreadType type;

    private Throwable creationStack;
    private ScheduleConfig config;
    private Module module;
    private boolean uiThread;

    //dump info
    private String threadName;
    private long createTime;
    private long startTime;
    private long endTime;

    TaskRecord(ThreadType type, Object task, Module module, ScheduleConfig config) {
        this.type = type;
        this.task = task;
        this.module = module;
        this.config = config;

        createTime = System.currentTimeMillis();
        // The Throwable is created but never thrown, only to capture the creating thread's stack
        // for later inspection.
        creationStack = new Throwable();
    }

    void start() {
        startTime = System.currentTimeMillis();
        threadName = Thread.currentThread().getName();
        uiThread = isOnUiThread();
    }

    void finish() {
        endTime = System.currentTimeMillis();
    }

    long getCost() {
        // With start at 1000 and finish at 1250, cost is 250; before finish() endTime is 0, so the
        // result is negative.
        return endTime - startTime;
    }

    long getWaitingTime() {
        // Before start() startTime is 0, so the result is the negated creation time.
        return startTime - createTime;
    }

    String getThreadName() {
        return threadName;
    }

    Date getStartTime() {
        return new Date(startTime);
    }

    State getState() {
        // With startTime 0 the task is WAITING; with startTime set but endTime 0 it is RUNNING;
        // otherwise it is FINISH.
        return startTime == 0 ? State.WAITING : endTime == 0 ? State.RUNNING : State.FINISH;
    }

    private boolean isOnUiThread() {
        // True only when the calling thread is the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public ThreadType getType() {
        return type;
    }

    public Throwable getCreationStack() {
        return creationStack;
    }

    public Module getModule() {
        return module;
    }

    @Override
    public String toString() {
        // Timestamps still at zero print as the epoch date, and a null task would make
        // task.toString() throw NullPointerException.
        return "Record{" +
                ", module=" + module +
                ", type=" + type +
                ", task=" + task.toString() +
                ", state=" + getState() +
                ", cost=" + getCost() +
                ", waiting=" + getWaitingTime() +
                ", threadInfo=" + threadName +
                ", isUIThread=" + uiThread +
                ", createTime=" + new Date(createTime) +
                ", startTime=" + new Date(startTime) +
                ", endTime=" + new Date(endTime) +
                ", config=" + config +
                '}';
    }
}
