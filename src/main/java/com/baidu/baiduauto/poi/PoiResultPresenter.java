/*
 * Turns a protobuf PoiResult into AutoPoiItem lists for a result list. One builder handles address
 * entries and the other handles POI contents. Both convert item by item, parse any cloud template,
 * and drop entries that lack a usable list table. Distances come either from the current location
 * or from the delegate's shared stateHolder and poiListModel, so the store must hold the current
 * search state before contents are converted.
 */
package com.baidu.baiduauto.poi;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.poi.newpoi.home.navigation.DistanceFormatter;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.place.AutoPoiItem;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;

public class PoiResultPresenter extends ScopedStore<RouteResultListDelegate> {

    /**
     * The view type that convertAddr sets on every address item.
     */
    public static final int ADDR_VIEW_TYPE = 12;

    public PoiResultPresenter(RouteResultListDelegate store) {
        super(store);
    }

    /**
     * Each address item gets an address line, the current city code and its index, and is kept
     * only when its template has an Ltable, so kept indexes can skip numbers. For example, with
     * three addresses where only the second has such a template, the list holds one item with
     * indexToPoiResult 1.
     */
    public ArrayList<AutoPoiItem> buildPoiItems(PoiResult poiResult) {
        ArrayList<AutoPoiItem> addrList = new ArrayList<>();

        for (int i = 0; i < poiResult.getAddrsCount(); ++i) {
            AutoPoiItem item = convertAddr(poiResult.getAddrs(i));
            item.addr = getAddrDescription(poiResult, poiResult.getAddrs(i), i);
            item.cityId = poiResult.getCurrentCity().getCode();
            item.indexToPoiResult = i;
            if (item.template != null && item.template.getLtable() != null) {
                addrList.add(item);
            }
        }
        return addrList;
    }

    public AutoPoiItem convertAddr(PoiResult.Addrs addr) {
        AutoPoiItem destination = new AutoPoiItem();

        destination.type = 5;
        destination.name = addr.getName();

        // The distance is measured only when the address has geo. pt is still set from getGeo
        // either way.
        if (addr.hasGeo()) {
            destination.distance = getDistanceToLocation(addr.getGeo());
        } else {
            destination.distance = "";
        }

        destination.pt = CoordinateUtil.geoStringToPoint(addr.getGeo());
        // Any nonzero precise value counts as precise.
        destination.isAddrPrecise = addr.getPrecise() != 0;
        destination.viewType = ADDR_VIEW_TYPE;

        if (addr.hasCloudTemplate() && !addr.getCloudTemplate().isEmpty()) {
            try {
                // If parsing fails, template stays null, and buildPoiItems then drops the
                // address.
                destination.template = Template.parseFrom(addr.getCloudTemplate().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
            }
        }

        return destination;
    }

    /**
     * The check drops items whose type is 18 while their template is missing or gives no list
     * table. Every kept item records its content index and the posInArr passed in.
     */
    public ArrayList<AutoPoiItem> buildPoiItems(PoiResult poiResult, int posInArr, Boolean isAcc) {
        ArrayList<AutoPoiItem> autoPoiItemList = new ArrayList<>();
        for (int i = 0; i < poiResult.getContentsCount(); ++i) {
            AutoPoiItem item = convertContent(poiResult, poiResult.getContents(i));
            // Template items without a list table are skipped
            if (item.type == 18 && (item.template == null || item.template.getLtable() == null)) {
                continue;
            }
            item.indexToPoiResult = i;
            item.indexToPoiResultArr = posInArr;
            autoPoiItemList.add(item);
        }

        return autoPoiItemList;
    }

    public AutoPoiItem convertContent(PoiResult poiResult, PoiResult.Contents content) {
        AutoPoiItem item = new AutoPoiItem();

        // Any exception in these steps is swallowed. The item keeps whatever fields were set
        // before the throw, and the template step below still runs.
        try {
            item.poiData = content;
            item.fathersonInResult = HomeSearchHelper.findChildByFatherId(content.getUid(), content.getFatherSon(), poiResult);
            item.name = content.getName();
            item.viewType = content.getViewType();
            item.uid = content.getUid();
            item.pt = PBConvertUtil.decryptPoint(content.getGeo());

            if (poiResult.getCurrentCity() != null) {
                item.cityId = poiResult.getCurrentCity().getCode();
            }

            item.type = content.getPoiType();

            if (poiResult.getPlaceInfo() != null) {
                item.placeType = poiResult.getPlaceInfo().getDDataType();
            }

            // This reads store.stateHolder, so the store's search state must match poiResult.
            item.searchType = store.stateHolder.resultType;
            item.addr = content.getAddr();
            PoiMapHelper.dedupeAddress(item);

            String rawDistance = getContentDistance(content);
            // If getContentDistance returns null or empty, the server's own distance text is used
            // instead.
            if (rawDistance == null || rawDistance.isEmpty()) {
                rawDistance = content.getDistance();
            }

            // "千米" must be rewritten before "米", which it contains. For example, "3千米" becomes
            // "3km", whereas replacing "米" first would leave "3千m".
            if (rawDistance != null) {
                rawDistance = rawDistance.replace("公里", "km")
                        .replace("千米", "km")
                        .replace("米", "m");
            }

            item.distance = rawDistance;
        } catch (Exception e) {

        }

        if (content.hasCloudTemplate() && !content.getCloudTemplate().isEmpty()) {
            try {
                item.template = Template.parseFrom(content.getCloudTemplate().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {}
        }

        // A template with a list table forces type 18, overriding the content's own POI type.
        if (item.template != null && item.template.hasLtable()) {
            item.type = 18;
        }

        return item;
    }

    // Result type 21 measures from the search center; otherwise from the user's location,
    // but only when the result is in the city of the last known location.
    public String getContentDistance(PoiResult.Contents content) {
        String distance = "";
        Point point = new Point();

        if (store.stateHolder.resultType == 21) {
            // A map-bound search measures from the original center instead of the current center.
            if (store.stateHolder.isMapBoundSearch) {
                point.setIntX(store.stateHolder.orgCenterX);
                point.setIntY(store.stateHolder.orgCenterY);
            } else {
                point.setIntX(store.stateHolder.centerX);
                point.setIntY(store.stateHolder.centerY);
            }

            distance = DistanceFormatter.getDistanceText(point, PBConvertUtil.decryptPoint(content.getGeo()));
        } else {
            point.setIntX(store.poiListModel.locX);
            point.setIntY(store.poiListModel.locY);

            int currentCityId = GlobalConfig.getInstance().getLastLocationCityCode();
            // A value of -1 in either coordinate means there is no location. In that case, or when
            // the city differs, the result is "", and convertContent falls back to the server
            // distance.
            if (store.stateHolder.poiResult != null && store.stateHolder.poiResult.hasCurrentCity() && store.stateHolder.poiResult.getCurrentCity().getCode() == currentCityId && point.getIntX() != -1 && point.getIntY() != -1) {
                distance = DistanceFormatter.getDistanceText(point, PBConvertUtil.decryptPoint(content.getGeo()));
            }
        }

        return distance;
    }

    /**
     * The current location's coordinates are truncated to int. A String destination is decrypted
     * before measuring and a Point is used as it is; any other type leaves the distance at 0
     * before it is formatted.
     */
    private String getDistanceToLocation(Object destination) {
        Point source = new Point();
        int x = (int) LocationManager.getInstance().getCurLocation(null).longitude;
        int y = (int) LocationManager.getInstance().getCurLocation(null).latitude;
        source.setIntX(x);
        source.setIntY(y);

        double distance = 0.0;

        if (destination instanceof String) {
            String pt = (String) destination;
            distance = CoordinateUtilEx.getDistanceByMc(source, PBConvertUtil.decryptPoint(pt));
        } else if (destination instanceof Point) {
            Point dest = (Point) destination;
            distance = CoordinateUtilEx.getDistanceByMc(source, dest);
        }

        return PoiMapHelper.formatDistance((int) distance);
    }

    /**
     * Scans every content for one whose attached address index equals this address's position. The
     * first match gives "此处有" followed by that content's name; if none matches, the address's own
     * text is used.
     */
    private String getAddrDescription(PoiResult poiResult, PoiResult.Addrs addrs, int index) {
        String description = "";

        // Prefer naming a POI attached to this address
        for (int i = 0; i < poiResult.getContentsCount(); i++) {
            if (poiResult.getContents(i).getAttachedAddr() == index) {
                return "此处有" + poiResult.getContents(i).getName();
            }
        }

        description = addrs.getAddr();

        return description;
    }
}
