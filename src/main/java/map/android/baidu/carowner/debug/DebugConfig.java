/*
 * Holds the DEBUG switch that Logger checks before writing non-forced lines; it is false, so those
 * lines are skipped.
 */
package map.android.baidu.carowner.debug;

/**
 * Description:debug开关
 */
public class DebugConfig {
    private static DebugConfig sInstance = new DebugConfig();
    private DebugConfig(){

    }

    public static DebugConfig getInstance(){
        return sInstance;
    }

    public static final boolean DEBUG = false;
}
