package com.baidu.baidunavis.modules.locallimit;

/**
 * Answer to a local limit request, posted on the EventBus: the page type that asked (1 along a
 * route, 2 without one), the type (0 city list, 1 rules of a city, 3 an intervention of light navigation) and the result (1 the data is
 * there, 0 the city list is there and the city is to be chosen).
 */
public class LocalLimitEvent {
    public final int pageType;
    public final int type;
    public final int result;

    public LocalLimitEvent(int pageType, int type, int result) {
        this.pageType = pageType;
        this.type = type;
        this.result = result;
    }
}
