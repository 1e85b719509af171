/*
 * Submits work to ConcurrentManager under the CAR_OWNER module through one shared instance,
 * created on first use. Callers either pass a ConcurrentTask with a schedule of their choice, or a
 * RunnableTask, which runs on the data schedule.
 */
package map.android.baidu.carowner.nirvana.executor;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.pass.ndid.base.utils.RunnableTask;

/** Runs the work of the car owner component on the app's concurrent scheduler. */
public class TaskExecutor {
    private static TaskExecutor sInstance;

    public static synchronized TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    public void execute(ConcurrentTask task, ScheduleConfig config) {
        ConcurrentManager.executeTask(Module.CAR_OWNER, task, config);
    }

    /**
     * The RunnableTask is wrapped in a ConcurrentTask whose run calls it, so it goes through the
     * same executeTask call as the other overload.
     */
    public void execute(final RunnableTask task) {
        ConcurrentManager.executeTask(Module.CAR_OWNER, new ConcurrentTask() {
            @Override
            public void run() {
                task.run();
            }
        }, ScheduleConfig.forData());
    }
}
