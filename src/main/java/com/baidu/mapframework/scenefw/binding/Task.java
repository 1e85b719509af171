/*
 * Tracks one run of work through NOT_START, LOADING and then SUCCESS or FAILED, and pushes each
 * stage change to package listeners such as TaskVar. execute resets the cancel flag, moves to
 * LOADING and calls run. The run ends with success or fail, either inside run or later, and an
 * exception thrown straight out of run becomes fail. After cancel, success and fail are ignored,
 * so the stage stays LOADING.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Work with a result: execute starts it (stage LOADING), the subclass ends it with success or
 * fail. A cancelled task reports nothing more.
 */
public abstract class Task<T> {

    public enum Stage {
        NOT_START,
        LOADING,
        SUCCESS,
        FAILED,
    }

    interface StageListener {
        void onStage(Task<?> task);
    }

    private volatile Stage stage = Stage.NOT_START;
    private volatile boolean cancelled;
    private T result;
    private Exception error;
    private final List<StageListener> listeners = new CopyOnWriteArrayList<StageListener>();

    /**
     * The work; it reports its end through success or fail, at once or later.
     */
    protected abstract void run();

    public void execute() {
        // The flag is reset so that a task cancelled earlier can be executed again and still
        // report how it ended.
        cancelled = false;
        setStage(Stage.LOADING);
        try {
            run();
        } catch (Exception e) {
            fail(e);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected void success(T result) {
        if (cancelled) {
            return;
        }
        this.result = result;
        setStage(Stage.SUCCESS);
    }

    protected void fail(Exception error) {
        if (cancelled) {
            return;
        }
        this.error = error;
        setStage(Stage.FAILED);
    }

    public Stage getStage() {
        return stage;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    private void setStage(Stage stage) {
        this.stage = stage;
        for (StageListener listener : listeners) {
            listener.onStage(this);
        }
    }

    void addStageListener(StageListener listener) {
        // The contains check stops one listener from being told twice for each stage change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeStageListener(StageListener listener) {
        listeners.remove(listener);
    }
}
