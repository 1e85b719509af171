/*
 * Answers a navigation SDK network check by querying the hotspot manager and passing its state to
 * the listener once the query calls back.
 */
package com.baidu.baidunavis;

import com.baidu.baidumaps.common.hotspot.HotSpotManager;
import com.baidu.navisdk.network.NetworkChecker;

/**
 * 静默网络检查器
 *
 */
public class HotspotNetworkChecker implements NetworkChecker {


    @Override
    public void checkNetwork(final NetworkChecker.NetworkCheckerListener networkCheckerListener) {
        HotSpotManager.getInstance().queryHotSpotState(new HotSpotManager.HotSpotCallback() {
            @Override
            public void onResult(int hotSpotState) {
                if (networkCheckerListener != null) {
                    // Passes the manager's state read at callback time, not the hotSpotState
                    // argument; a null listener skips the report.
                    networkCheckerListener.onCheckResult(HotSpotManager.getInstance().getHotSpotState());
                }
            }
        });
    }
}
