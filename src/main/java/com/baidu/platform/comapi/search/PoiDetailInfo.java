package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.basestruct.Point;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The detail of one place as the POI pages show it: who and where it is, its indoor place, its
 * tags and icons, and the deep detail (placeParam: price, overall_rating, comment_num, image,
 * src_name, new_catalog_id, service_tag, flag...).
 */
public class PoiDetailInfo implements Serializable {

    /** The head icon of the place. */
    public static class HeadIcon implements Serializable {
        public String url;
        public String type;
        public String pid;
        public String links;
        public String color;
    }

    /** The queue (take a number) of a restaurant. */
    public class CaterQueueInfo implements Serializable {
        public boolean isOk;
        public String thirdFrom;
        public String thirdId;
    }

    /** The place's detail values by name. */
    public static class DeepDetail implements Serializable {
        public HashMap<String, Object> placeParam = new HashMap<String, Object>();
    }

    public String uid;
    public String name;
    public String addr;
    public String tel;
    public Point geo;
    public int type;
    public int cityId;
    public String buildingId;
    public String floorId;
    public String streetId;
    public String nearby;
    public String poi_type_text;
    public int viewType;
    public String newCatelogId;
    public String serviceTag;
    public String stdTag;
    public String stdTagId;
    public String indoorOverLooking;
    public String indoor_pano;
    public int pano;
    public String mPhotoList;
    public String fromSource;
    public String isScopeRouteCommand;
    public int mResultType;
    public int offline;
    public HeadIcon headIcon;
    public CaterQueueInfo caterQueueInfo;
    public transient Template template;
    private DeepDetail deepDetail;

    public DeepDetail getDeepDetail() {
        return deepDetail;
    }

    public void setDeepDetail(DeepDetail deepDetail) {
        this.deepDetail = deepDetail;
    }
}
