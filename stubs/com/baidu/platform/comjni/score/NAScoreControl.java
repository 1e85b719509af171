/*
 * Stand-in for the engine's score (integral) JNI. No score server is reached: requests are
 * refused and no result is kept.
 */
package com.baidu.platform.comjni.score;

import android.os.Bundle;

public class NAScoreControl {

    public int create() {
        return 1;
    }

    public boolean init(String cfgRoot) {
        return true;
    }

    public void release() {
    }

    public void cancel() {
    }

    public boolean getMapIntegral(String bduss, Bundle options) {
        return false;
    }

    public boolean uploadNavIntegral(String bduss, Bundle options) {
        return false;
    }

    public boolean uploadUGCReportError(String errorInfo, String url) {
        return false;
    }

    public String getMapIntegralResult(int requestId) {
        return null;
    }
}
