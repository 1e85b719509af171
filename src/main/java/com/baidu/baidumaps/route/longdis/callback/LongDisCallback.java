package com.baidu.baidumaps.route.longdis.callback;

/**
 * 长途信息回调: told which long-distance layer to show (1 cities, 2 roads, 3 service areas,
 * 4 weather) or that the long-distance state was reset.
 */
public interface LongDisCallback {

    void onLongDisResult(int type);

    void onLongDisReset();
}
