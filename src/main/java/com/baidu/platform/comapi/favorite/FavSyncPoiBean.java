/*
 * Extends FavSyncBean with the place fields shared by synced favorites: extdata values kept as
 * strings, POI identity and name, display style and a parsed Point. Most string fields start as ""
 * rather than null.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

public class FavSyncPoiBean extends FavSyncBean {

    public int nId;
    public int version;
    /**
     * These ext fields mirror the server's extdata block and start as "". By contrast, floorId and
     * buildingId below start as null.
     */
    public String extName = "";// extData中的name
    public String extGeoPtx = "";// 收藏点坐标x
    public String extGeoPty = "";// 收藏点坐标y
    public String extContent = "";
    public String extBuildingId = "";
    public String extFloorId = "";
    public String extPoiType = "";
    public String extVersion = "";
    public String extPanoGuid = "";
    public String poiName = "";
    public String poiDesc = "";
    public int updateTime;// 更新时间
    public int poiType;
    public String addTimesec;
    public int poiStyle; // 节点的样式类型
    public String poiJsonData; // JSON格式的扩展字段
    public Point pt; // 坐标
    public String content = "";
    public String floorId;
    public String buildingId;
    public String poiId = "";
    public int extPoistype;//展现形式
    public boolean isDetail;
    public int cityid;

    public int getNID() {
        return nId;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasPoiJsonData() {
        // True when poiJsonData is neither null nor empty.
        return !TextUtils.isEmpty(poiJsonData);
    }
}
