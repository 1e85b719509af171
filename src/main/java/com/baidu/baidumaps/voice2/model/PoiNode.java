/*
 * Plain holder of one point's data as text fields: name, coordinates, uid, address, distance and
 * an extra string.
 */
package com.baidu.baidumaps.voice2.model;

/**
 * 语音选点列表中的一个点
 */
public class PoiNode {
    public String name;
    public String longitude;
    public String latitude;
    public String uid;
    public String address;
    public String distance;
    public String extra;
}
