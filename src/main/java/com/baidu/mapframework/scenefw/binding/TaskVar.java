/*
 * Wraps the current Task in a Var and turns its stage changes into TaskStageCallback calls.
 * Setting a task moves the stage listener from the old task to the new one and reports the new
 * task's present stage at once. Later changes are reported only while that task is still the one
 * held. Plain Var subscribers still hear each set.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current task of a kind and tells its subscribers the stages of whichever task it
 * holds. It starts with a task that never runs.
 */
public class TaskVar<T> extends Var<Task<T>> {

    public interface TaskStageCallback {
        void onNotStart();

        void onLoading();

        void onSuccess(Object result);

        void onFailed(Exception e);
    }

    private final List<TaskStageCallback> stageCallbacks = new CopyOnWriteArrayList<TaskStageCallback>();
    private final Task.StageListener stageListener = new Task.StageListener() {
        @Override
        public void onStage(Task<?> task) {
            // A task that is no longer the held one is ignored here, so only the held task's
            // stages reach the callbacks.
            if (task == get()) {
                report(task);
            }
        }
    };

    public TaskVar() {
        super(new Task<T>() {
            @Override
            protected void run() {
            }
        });
    }

    public Task<T> getTask() {
        return get();
    }

    public void setTask(Task<T> task) {
        set(task);
    }

    @Override
    public void set(Task<T> task) {
        Task<T> old = get();
        if (old != null) {
            old.removeStageListener(stageListener);
        }
        super.set(task);
        if (task != null) {
            task.addStageListener(stageListener);
            // Reporting at once gives subscribers the new task's current stage: NOT_START for a
            // fresh task, or SUCCESS for one that has already finished.
            report(task);
        }
    }

    public void subscribeTask(TaskStageCallback callback) {
        if (callback != null && !stageCallbacks.contains(callback)) {
            stageCallbacks.add(callback);
        }
    }

    public void unsubscribeTask(TaskStageCallback callback) {
        stageCallbacks.remove(callback);
    }

    private void report(Task<?> task) {
        for (TaskStageCallback callback : stageCallbacks) {
            switch (task.getStage()) {
                case LOADING:
                    callback.onLoading();
                    break;
                case SUCCESS:
                    callback.onSuccess(task.getResult());
                    break;
                case FAILED:
                    callback.onFailed(task.getError());
                    break;
                // NOT_START is the only stage that reaches this default.
                default:
                    callback.onNotStart();
                    break;
            }
        }
    }
}
