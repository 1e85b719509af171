/*
 * Builds new, unsynced FavHistoryInfo records for POI history. The shorter overloads pass null or
 * zero for the fields they don't take and delegate to the full createPoiInfo.
 */
package com.baidu.baidumaps.history.poi.facade;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;

/**
 * POI历史记录的工厂
 */
public class PoiHistoryInfoFactory {
    public static FavHistoryInfo createPoiInfo(String title) {
        return createPoiInfo(title, null, null
                , 0, 0, null, null, null, null);
    }


    public static FavHistoryInfo createPoiInfo(String title, String subTitle, String bid) {
        return createPoiInfo(title, subTitle, null
                , 0, 0, bid, null, null, null);
    }


    /**
     * Unlike the three-argument overload, this leaves the subtitle null and sets fbid.
     */
    public static FavHistoryInfo createPoiInfoWithFbid(String title, String bid, String fbid) {
        return createPoiInfo(title, null, null
                , 0, 0, bid, fbid, null, null);
    }

    /**
     * Every record gets bIsSync false, nActionType 3, nID and nVersion 0, and the current time in
     * milliseconds as a decimal string. The title goes into strHisValue, the value that
     * PoiHistoryStoreImpl.addPoi uses to look up a stale entry.
     */
    public static FavHistoryInfo createPoiInfo(String title, String subtitle, String address, int cityId, int sut, String bid, String fbid, String floorId, String buildingId) {
        FavHistoryInfo info = new FavHistoryInfo();

        info.bIsSync = false;
        info.nActionType = 3;
        info.nID = 0;
        info.nVersion = 0;
        info.addTimesec = String.valueOf(System.currentTimeMillis());

        /** 中心点名字 */
        info.strHisValue = title;
        /** 中心点副标题 */
        info.strHisExtraValue = subtitle;
        /** 中心点地址 */
        info.addWord = address;
        /** 中心点sug类型 */
        info.sut = sut;
        /** 中心点所在城市id */
        info.cityId = cityId;
        /** 中心点bid */
        info.bid = bid;
        /** 中心点fbid */
        info.fbid = fbid;
        /** 中心点楼层id */
        info.floorId = floorId;
        /** 中心点建筑物id */
        info.buildingId = buildingId;

        return info;
    }
}
