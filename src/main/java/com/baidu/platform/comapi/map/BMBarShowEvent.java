package com.baidu.platform.comapi.map;

/**
 * The map bar (indoor/area bar) is to be shown: the building uid, its search bound, the current
 * floor and the bar's data (a PoiBarinfo message).
 */
public class BMBarShowEvent {

    public final String uid;
    public final String searchbound;
    public final String curfloor;
    public final byte[] barinfo;

    public BMBarShowEvent(String uid, String searchbound, String curfloor, byte[] barinfo) {
        this.uid = uid;
        this.searchbound = searchbound;
        this.curfloor = curfloor;
        this.barinfo = barinfo;
    }
}
