/*
 * Stand-in for the navigation engine's along-route POI search (a JNI call into the engine and
 * its POI data). It searches a small built-in POI table: a POI matches when its category (or
 * brand) equals the keyword, and it is taken when it lies within the radius of the route's
 * polyline; results come ordered by their position along the route. nearest() is the engine's
 * reverse lookup of the POI at a point.
 */
package com.baidu.navisdk.module.nearbysearch.jni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class JNIRouteSearch {

    /** One POI: name, category, brand (may be ""), address, longitude/latitude in degrees. */
    public static final class Poi {
        public final String name;
        public final String category;
        public final String brand;
        public final String address;
        public final double lng;
        public final double lat;
        /** Set on results: metres from the route and metres along it from its start. */
        public int distanceToRoute;
        public int distanceAlongRoute;

        Poi(String name, String category, String brand, String address, double lng, double lat) {
            this.name = name;
            this.category = category;
            this.brand = brand;
            this.address = address;
            this.lng = lng;
            this.lat = lat;
        }

        Poi copy() {
            return new Poi(name, category, brand, address, lng, lat);
        }
    }

    private static final Poi[] TABLE = {
            new Poi("中国石化加油站(西直门)", "加油站", "中国石化", "西城区西直门外大街", 116.3437, 39.9435),
            new Poi("中国石油加油站(三元桥)", "加油站", "中国石油", "朝阳区三元桥", 116.4553, 39.9614),
            new Poi("中国石化加油站(国贸)", "加油站", "中国石化", "朝阳区建国门外大街", 116.4608, 39.9087),
            new Poi("中国石油加油站(中关村)", "加油站", "中国石油", "海淀区中关村大街", 116.3163, 39.9830),
            new Poi("中国石化加油站(望京)", "加油站", "中国石化", "朝阳区望京街", 116.4814, 39.9963),
            new Poi("国家电网充电站(西单)", "充电站", "国家电网", "西城区西单北大街", 116.3741, 39.9131),
            new Poi("特来电充电站(亮马桥)", "充电站", "特来电", "朝阳区亮马桥路", 116.4622, 39.9495),
            new Poi("特斯拉超级充电站(颐堤港)", "充电站", "特斯拉", "朝阳区酒仙桥路", 116.4897, 39.9705),
            new Poi("工商银行(王府井支行)", "银行", "工商银行", "东城区王府井大街", 116.4105, 39.9139),
            new Poi("建设银行(中关村支行)", "银行", "建设银行", "海淀区海淀大街", 116.3098, 39.9815),
            new Poi("农业银行(朝阳门支行)", "银行", "农业银行", "朝阳区朝阳门外大街", 116.4350, 39.9236),
            new Poi("中国银行(西直门支行)", "银行", "中国银行", "西城区西直门南大街", 116.3545, 39.9405),
            new Poi("公共厕所(天安门东)", "厕所", "", "东城区东长安街", 116.4012, 39.9075),
            new Poi("公共厕所(三里屯)", "厕所", "", "朝阳区三里屯路", 116.4553, 39.9372),
            new Poi("故宫博物院", "景点", "", "东城区景山前街4号", 116.3972, 39.9163),
            new Poi("颐和园", "景点", "", "海淀区新建宫门路19号", 116.2755, 39.9999),
            new Poi("北京饭店", "酒店", "", "东城区东长安街33号", 116.4103, 39.9087),
            new Poi("友谊宾馆", "酒店", "", "海淀区中关村南大街1号", 116.3225, 39.9720),
            new Poi("全聚德(前门店)", "餐饮", "", "东城区前门大街30号", 116.3979, 39.8975),
            new Poi("东来顺(王府井店)", "餐饮", "", "东城区王府井大街138号", 116.4107, 39.9150),
            new Poi("西单停车场", "停车场", "", "西城区西单北大街", 116.3733, 39.9110),
            new Poi("国贸停车场", "停车场", "", "朝阳区建国门外大街1号", 116.4590, 39.9095),
            new Poi("京承高速服务区", "服务区", "", "京承高速", 116.5602, 40.0820),
            new Poi("京藏高速清河服务区", "服务区", "", "京藏高速", 116.3302, 40.0405),
    };

    private JNIRouteSearch() {
    }

    /**
     * @param keyword  category ("加油站") or brand ("中国石化")
     * @param brand    optional brand that narrows a category search, may be null or ""
     * @param lngs     route polyline longitudes in degrees (at least one point)
     * @param lats     route polyline latitudes in degrees
     * @param radius   metres the POI may lie off the route
     * @param count    at most this many results
     */
    public static List<Poi> searchAlongRoute(String keyword, String brand, double[] lngs, double[] lats,
                                             int radius, int count) {
        List<Poi> out = new ArrayList<>();
        if (keyword == null || lngs == null || lats == null || lngs.length == 0 || lngs.length != lats.length) {
            return out;
        }
        boolean hasBrand = brand != null && brand.length() > 0;
        for (Poi poi : TABLE) {
            boolean match = keyword.equals(poi.category) || keyword.equals(poi.brand) || poi.name.contains(keyword);
            if (!match || (hasBrand && !brand.equals(poi.brand))) {
                continue;
            }
            double[] d = distanceToPolyline(poi.lng, poi.lat, lngs, lats);
            if (d[0] <= radius) {
                Poi hit = poi.copy();
                hit.distanceToRoute = (int) d[0];
                hit.distanceAlongRoute = (int) d[1];
                out.add(hit);
            }
        }
        Collections.sort(out, new Comparator<Poi>() {
            @Override
            public int compare(Poi a, Poi b) {
                return Integer.compare(a.distanceAlongRoute, b.distanceAlongRoute);
            }
        });
        return out.size() > count ? new ArrayList<>(out.subList(0, count)) : out;
    }

    /**
     * The POI nearest to the point within the radius (metres), or null: the engine's reverse
     * lookup of a place name.
     */
    public static Poi nearest(double lng, double lat, int radius) {
        Poi best = null;
        double bestDist = radius;
        for (Poi poi : TABLE) {
            double d = distanceToPolyline(poi.lng, poi.lat, new double[]{lng}, new double[]{lat})[0];
            if (d <= bestDist) {
                bestDist = d;
                best = poi;
            }
        }
        if (best == null) {
            return null;
        }
        Poi hit = best.copy();
        hit.distanceToRoute = (int) bestDist;
        return hit;
    }

    /** {metres from the polyline, metres along it to the nearest point}, on a local flat projection. */
    private static double[] distanceToPolyline(double lng, double lat, double[] lngs, double[] lats) {
        double kx = 111320.0 * Math.cos(Math.toRadians(lat));
        double ky = 110540.0;
        double best = Double.MAX_VALUE;
        double bestAlong = 0;
        double along = 0;
        if (lngs.length == 1) {
            return new double[]{Math.hypot((lng - lngs[0]) * kx, (lat - lats[0]) * ky), 0};
        }
        for (int i = 0; i + 1 < lngs.length; i++) {
            double ax = (lngs[i] - lng) * kx;
            double ay = (lats[i] - lat) * ky;
            double bx = (lngs[i + 1] - lng) * kx;
            double by = (lats[i + 1] - lat) * ky;
            double dx = bx - ax;
            double dy = by - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
            double px = ax + t * dx;
            double py = ay + t * dy;
            double dist = Math.hypot(px, py);
            double segLen = Math.sqrt(len2);
            if (dist < best) {
                best = dist;
                bestAlong = along + t * segLen;
            }
            along += segLen;
        }
        return new double[]{best, bestAlong};
    }
}
