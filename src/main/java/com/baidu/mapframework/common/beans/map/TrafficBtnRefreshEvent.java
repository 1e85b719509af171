/*
 * BaseEvent carrying two traffic button flags; the three constructors overwrite the defaults of
 * true and false.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

public class TrafficBtnRefreshEvent extends BaseEvent {
    public boolean showButDoNotChangeConfig = true;
    public boolean showPredictChange = false;

    public TrafficBtnRefreshEvent() {
        super();
    }

    /**
     * Sets only the first flag, so showPredictChange keeps its false default.
     */
    public TrafficBtnRefreshEvent(boolean isShow) {
        this.showButDoNotChangeConfig = isShow;
    }

    public TrafficBtnRefreshEvent(boolean isShow, boolean showPredictChange) {
        this.showButDoNotChangeConfig = isShow;
        this.showPredictChange = showPredictChange;
    }
}
