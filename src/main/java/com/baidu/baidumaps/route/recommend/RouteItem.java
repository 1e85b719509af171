package com.baidu.baidumaps.route.recommend;

/** A row of a route list: its title, distance in meters (negative: not shown) and description. */
public class RouteItem {
    public String title;
    public int distance = -1;
    public String desc;

    public RouteItem() {
    }

    public RouteItem(String title, int distance, String desc) {
        this.title = title;
        this.distance = distance;
        this.desc = desc;
    }
}
