/*
 * A shared instance, reached through getInstance, that reads the map engine's bar data and drives
 * the bar dynamic overlay on the shared map view. The data getter and the indoor and scenery
 * checks each borrow the base map from the cached map view through ensureBaseMap. Each then fills
 * a Bundle with getMapBarData and drops the reference again with releaseBaseMap, so no engine
 * handle is kept between calls. updateOverlay feeds the cached POI search result and the current
 * map status into the overlay and shows it, while clearOverlay empties and hides it.
 * backSavePosition is a plain holder that callers set and read.
 */
package com.baidu.mapframework.common.mapview.action;

import android.os.Bundle;

import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.map.BMBarDynamicMapOverlay;
import com.baidu.platform.comapi.map.BMBarShowEvent;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class BMBarManager {

    public static final String INDOOR = "indoor";

    public String buildingId;

    public String floorId;

    public static final String SCENERY = "scenery";
    /**
     * 事件
     */
    private BMBarShowEvent dataEvent;
    /**
     * 是否在显示状态
     */
    private static boolean barShowing = false;

    /**
     * 回退时保存位置
     */
    private int backSavePosition = -1;

    /**
     * Engine handle held only while a query runs; it is null between calls and also stays null
     * when no cached map view exists.
     */
    private AppBaseMap baseMap = null;

    /**
     * 保存事件Data
     *
     * @param showEvent
     */
    public void setDataEvent(BMBarShowEvent showEvent) {
        dataEvent = showEvent;
    }

    /**
     * 获取事件Data
     *
     * @return
     */
    public BMBarShowEvent getDataEvent() {
        // Builds a fresh event from the engine's current bar data rather than returning the stored
        // dataEvent; when a key is absent from the Bundle, uid, searchbound and curfloor stay null
        // and barinfo stays an empty array.
        ensureBaseMap();
        Bundle bundle = new Bundle();
        baseMap.getMapBarData(bundle);
        String uid = null;
        String searchbound = null;
        String curfloor = null;
        byte[] barinfo = new byte[0];
        if (bundle.containsKey("uid")) {
            uid = bundle.getString("uid");
        }
        if (bundle.containsKey("searchbound")) {
            searchbound = bundle.getString("searchbound");
        }
        if (bundle.containsKey("curfloor")) {
            curfloor = bundle.getString("curfloor");
        }
        if (bundle.containsKey("barinfo")) {
            barinfo = bundle.getByteArray("barinfo");
        }

        // Released before returning, so the next query fetches the handle again from the cached
        // map view.
        releaseBaseMap();
        return new BMBarShowEvent(uid, searchbound, curfloor, barinfo);
    }

    /**
     * 设置backSavePosition
     *
     * @param position
     */
    public void setBackSavePosition(int position) {
        backSavePosition = position;
    }

    public int getBackSavePosition() {
        return backSavePosition;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static BMBarManager getInstance() {
        // The nested Holder class is initialised on the first call, so the instance is created
        // lazily, and class initialisation in the JVM guarantees this happens once.
        return Holder.instance;
    }

    public void updateOverlay() {
        // The status is read up front so the overlay can be placed at the current view; when it is
        // null, the overlay's level and centre are simply not set.
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(32);
        // Returns quietly when there is no cached result, the message is null, or the result has
        // no image extension, and in each case the overlay is left untouched.
        if (item == null) {
            return;
        }
        PoiResult poiMessage = (PoiResult)item.messageLite;
        if (poiMessage == null) {
            return;
        }
        if (!poiMessage.hasImgeExt()) {
            return;
        }
        BMBarDynamicMapOverlay bmBarDynamicMapOverlay = (BMBarDynamicMapOverlay)MapViewFactory
                .getInstance().getMapView().getOverlay(BMBarDynamicMapOverlay.class);
        if (bmBarDynamicMapOverlay != null) {
            bmBarDynamicMapOverlay.setPoiResult(poiMessage);
            // The overlay gets both the message itself and its class's canonical name; the query
            // id is set only when the result carries options.
            bmBarDynamicMapOverlay.setData(PoiResult.class.getCanonicalName());
            if (poiMessage.hasOption()) {
                bmBarDynamicMapOverlay.setQid(poiMessage.getOption().getQid());
            }
            bmBarDynamicMapOverlay.setScene(2);

            if (mapStatus != null) {
                bmBarDynamicMapOverlay.setLevel(mapStatus.level);
                bmBarDynamicMapOverlay.setX(mapStatus.centerPtX);
                bmBarDynamicMapOverlay.setY(mapStatus.centerPtY);
            }
            // The overlay is marked as shown before UpdateOverlay so that the refresh draws it.
            bmBarDynamicMapOverlay.SetOverlayShow(true);
            bmBarDynamicMapOverlay.UpdateOverlay();
        }
    }

    /**
     * 清除 图层
     */
    public void clearOverlay() {
        BMBarDynamicMapOverlay bmBarDynamicMapOverlay = (BMBarDynamicMapOverlay)MapViewFactory
                .getInstance().getMapView().getOverlay(BMBarDynamicMapOverlay.class);
        // Because it acts only while the overlay is shown, a repeated call does nothing, and an
        // overlay the map view does not have is skipped.
        if (bmBarDynamicMapOverlay != null && bmBarDynamicMapOverlay.IsOverlayShow()) {
            bmBarDynamicMapOverlay.clear();
            bmBarDynamicMapOverlay.SetOverlayShow(false);
            bmBarDynamicMapOverlay.UpdateOverlay();
        }
    }

    public void setShow(boolean isShow) {
        this.barShowing = isShow;
    }

    /**
     * 单例创建
     */
    private static class Holder {
        final static BMBarManager instance = new BMBarManager();
    }

    /**
     * 触发设置框内容展示
     *
     * @return
     */
    public boolean isBarShow() {

        // The answer comes from the map controller on each call, not from barShowing; with no
        // controller it is false.
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (controller != null) {
            return controller.getMapBarShowData();
        }
        return false;
    }

    private void ensureBaseMap() {
        // Fetches the handle only if none is held and a cached map view exists, so baseMap can
        // still be null afterwards; the indoor and scenery checks test for that.
        if (baseMap == null && MapViewFactory.getInstance().getCachedMapView() != null) {
            baseMap = MapViewFactory.getInstance().getCachedMapView().getController()
                    .getBaseMap();
        }
    }

    private void releaseBaseMap() {
        if (baseMap != null) {
            baseMap = null;
        }
    }

    public boolean isIndoorBarShow() {
        // True only when the bar info parses and its type equals INDOOR; with no base map, the
        // result is false.
        boolean isbarinfo = false;
        ensureBaseMap();
        Bundle bundle = new Bundle();
        if (baseMap != null) {
            baseMap.getMapBarData(bundle);

            byte[] barinfo = new byte[0];
            if (bundle.containsKey("uid")) {
                bundle.getString("uid");
            }
            if (bundle.containsKey("curfloor")) {
                bundle.getString("curfloor");
            }
            if (bundle.containsKey("barinfo")) {
                barinfo = bundle.getByteArray("barinfo");
            }
            PoiBarinfo poiBarinfo = null;
            String type = "";
            // A parse exception is swallowed, which leaves poiBarinfo null, keeps type as the
            // empty string and makes the comparison below false.
            try {
                poiBarinfo = PoiBarinfo.parseFrom(barinfo);
            } catch (Exception e) {
            }
            if (poiBarinfo != null) {
                type = poiBarinfo.getType();
            }
            // Released inside the branch, because a handle exists to drop only when one was
            // obtained.
            releaseBaseMap();
            isbarinfo = INDOOR.equals(type);
        }

        return isbarinfo;
    }

    /**
     * 触发景区
     */
    public boolean isSceneryBarShow() {
        // Same flow as isIndoorBarShow but compares the type with SCENERY; a bar whose type is
        // "scenery" yields true, while one of type "indoor" yields false here.
        boolean isSceneInfo = false;
        ensureBaseMap();
        if (baseMap != null) {
            Bundle bundle = new Bundle();
            baseMap.getMapBarData(bundle);
            byte[] barinfo = new byte[0];
            if (bundle.containsKey("uid")) {
                bundle.getString("uid");
            }
            if (bundle.containsKey("curfloor")) {
                bundle.getString("curfloor");
            }
            if (bundle.containsKey("barinfo")) {
                barinfo = bundle.getByteArray("barinfo");
            }
            PoiBarinfo poiBarinfo = null;
            String type = "";
            try {
                poiBarinfo = PoiBarinfo.parseFrom(barinfo);
            } catch (Exception e) {
            }
            if (poiBarinfo != null) {
                type = poiBarinfo.getType();
            }
            releaseBaseMap();
            isSceneInfo = SCENERY.equals(type);
        }

        return isSceneInfo;
    }

}
