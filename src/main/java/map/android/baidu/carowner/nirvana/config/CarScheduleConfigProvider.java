/*
 * Hands out schedule settings from one shared instance, created on first use. Requests, answers
 * and general work all get the data schedule.
 */
package map.android.baidu.carowner.nirvana.config;

import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/** How the car owner component schedules its work: data requests, answers and statistics. */
public class CarScheduleConfigProvider {
    private static CarScheduleConfigProvider sInstance;

    public static synchronized CarScheduleConfigProvider getInstance() {
        if (sInstance == null) {
            sInstance = new CarScheduleConfigProvider();
        }
        return sInstance;
    }

    public ScheduleConfig getConfig() {
        return ScheduleConfig.forData();
    }

    public ScheduleConfig getRequestConfig() {
        return ScheduleConfig.forData();
    }

    public ScheduleConfig getResponseConfig() {
        return ScheduleConfig.forData();
    }

    /**
     * Statistics are the only work given a schedule of their own.
     */
    public ScheduleConfig getStatisticsConfig() {
        return ScheduleConfig.forStatistics();
    }
}
