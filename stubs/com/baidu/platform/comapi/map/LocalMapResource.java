/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import java.util.ArrayList;

/**
 * One offline map package (a city, or a province with its cities), with its download and update
 * state codes and sizes.
 */
public class LocalMapResource {

    public int id;
    public String name;
    public int type;
    public int downloadStatus;
    public int updateStatus;
    public boolean needUpdate;
    public long mapsize;
    public long searchsize;
    public long mappatchsize;
    public long searchpatchsize;
    public ArrayList<LocalMapResource> children = new ArrayList<LocalMapResource>();
}
