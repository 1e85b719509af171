/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * An object of the map that a click hit (POI, route, label, compass...).
 */
public class MapObj {

    public int nType;
    public int nIndex;
    public String strText;
    public String strUid;
    public String puid;
    public Point geoPt;
    public float geoZ;
    public boolean indoorpoi;
    public int routeId;
    public String routeType;
    public int style_id;
}
