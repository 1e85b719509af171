package com.baidu.baidunavis.control;

/** Map control state of the result page; reset with each search and page change. */
public enum NaviControlHelper {
    INSTANCE;

    public void reset() {
        NaviControl.getInstance().resetMapMode();
    }
}
