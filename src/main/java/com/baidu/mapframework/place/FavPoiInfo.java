/*
 * Plain mutable holder for one favourite place, filled field by field by its callers. It has no
 * behaviour, and fields left unset keep the Java defaults of null or 0.
 */
package com.baidu.mapframework.place;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * 收藏点信息：由详情或检索结果填写，再转成 FavSyncPoi 存储
 */
public class FavPoiInfo {
    public String poiId;
    public String poiName;
    public Point pt;
    public String content;
    public int cityid;
    public int poiType;
    public int poiStyle;
    public int resultType;
    public String tel;
    public String floorId;
    public String buildingId;
    public String placeName;
    public String placeRate;
    public String placePrice;
    public String imageUrl;
    public int commentNum;
    /**
     * 详情数据(编码后)
     */
    public String jsonResult;
}
