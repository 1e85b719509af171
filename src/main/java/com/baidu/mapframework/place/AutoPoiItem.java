/*
 * Plain mutable holder for one place entry. It has public fields for name, address, point, parsed
 * search data and display or search settings, and carries no behaviour of its own. Every field is
 * set directly by other code. Only arrowAction and isAddrPrecise are given values other than the
 * Java defaults.
 */
package com.baidu.mapframework.place;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.basestruct.Point;

public class AutoPoiItem {
    public String name;
    public String addr;
    public String uid;
    public Point pt;
    public PoiResult.Contents poiData;
    public int type;
    public int cityId;
    public boolean isFavorite;
    public Template template;
    public int arrowAction;

    public String distance;
    public int viewType;         // 指定view type
    public int searchType;      // 搜索类型
    public int indexToPoiResultArr;
    public int indexToPoiResult;
    public String placeType;

    public PoiResult.Children fathersonInResult; // 记录父子表关系

    /**
     * addr 地址是否准确
     * 默认为准确
     */
    public boolean isAddrPrecise = true;

    public AutoPoiItem() {
        // Starts at -1 rather than 0, so an item whose arrowAction was never assigned can be told
        // apart from one set to 0.
        this.arrowAction = -1;
    }
}
