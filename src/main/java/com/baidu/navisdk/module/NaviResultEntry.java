package com.baidu.navisdk.module;

import com.baidu.baidunavis.ui.BNNaviResultFragment;
import com.baidu.baidunavis.ui.NavPageManager;

/**
 * Opens the navigation result page when a trajectory record ends, if the trajectory controller
 * found the trip worth a result page. The decision serves one record only.
 */
public class NaviResultEntry {
    private static final NaviResultEntry INSTANCE = new NaviResultEntry();

    public static NaviResultEntry getInstance() {
        return INSTANCE;
    }

    private boolean shouldShowNaviResult;

    private NaviResultEntry() {
    }

    public synchronized void setShouldShowNaviResult(boolean show) {
        shouldShowNaviResult = show;
    }

    public void showNaviResult() {
        synchronized (this) {
            if (!shouldShowNaviResult) {
                return;
            }
        }
        NavPageManager.getInstance().showPage(BNNaviResultFragment.class.getName(), null);
    }

    /** The trajectory record has ended (on every path, failed ends included). */
    public synchronized void onRecordEnd() {
        shouldShowNaviResult = false;
    }
}
