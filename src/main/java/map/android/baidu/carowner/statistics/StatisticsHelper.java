/*
 * Sends statistics arguments and log tags to ControlLogStatistics from a task rather than on the
 * calling thread. Each method reads the statistics schedule config, submits one task to
 * TaskExecutor and returns at once. The key or tag is checked for emptiness inside the task, not
 * before it is submitted, so a task is queued even for an empty or null key.
 */
package map.android.baidu.carowner.statistics;

import android.text.TextUtils;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import map.android.baidu.carowner.nirvana.executor.TaskExecutor;
import map.android.baidu.carowner.nirvana.config.CarScheduleConfigProvider;

/**
 * 日志工具类
 *
 */
public class StatisticsHelper {

    public static void addStringArg(final String key, final String value) {
        ScheduleConfig config = CarScheduleConfigProvider.getInstance().getStatisticsConfig();
        TaskExecutor.getInstance().execute(new ConcurrentTask() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats both null and "" as empty; only the key is checked, so
                // a null value is still passed on.
                if (!TextUtils.isEmpty(key)) {
                    ControlLogStatistics.getInstance().addArg(key, value);
                }
            }
        }, config);
    }
    
    
    /**
     * Same flow as addStringArg, but it calls the int overload of addArg.
     */
    public static void addIntArg(final String key, final int value) {
        ScheduleConfig config = CarScheduleConfigProvider.getInstance().getStatisticsConfig();
        TaskExecutor.getInstance().execute(new ConcurrentTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(key)) {
                    ControlLogStatistics.getInstance().addArg(key, value);
                }
            }
        }, config);
    }

    public static void addLog(final String tag) {

        ScheduleConfig config = CarScheduleConfigProvider.getInstance().getStatisticsConfig();
        TaskExecutor.getInstance().execute(new ConcurrentTask() {
            @Override
            public void run() {
                // A null or empty tag is dropped without logging anything.
                if (!TextUtils.isEmpty(tag)) {
                    ControlLogStatistics.getInstance().addLog(tag);
                }
            }
        }, config);

    }
}
