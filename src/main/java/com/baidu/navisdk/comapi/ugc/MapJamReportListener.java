/*
 * Every callback has an empty default body, so a subclass overrides only the events it needs.
 */
package com.baidu.navisdk.comapi.ugc;

/**
 * 地图上路况事件详情的回调：数据加载完成（事件位置与详情范围）与详情关闭。
 */
public abstract class MapJamReportListener {

    public void onLoadDataDone(int jamIndex, int jamVersion, String eventId, String routeMd5, UgcBound bound,
            int viewHeight, int page) {
    }

    public void onDetailDestroyed(int page) {
    }
}
