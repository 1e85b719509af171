/*
 * Sizes and dresses the map under the route result page. The visible map rect comes either from
 * the page's MarginConfig and the screen size (showRouteOverview, updateLayer) or from the screen
 * positions of views gathered with ViewRectCollector (computeViewsBounds). Rect changes and many
 * show/hide calls branch on RouteResultState.isDrawRouteByMap: when it is true the rect is left
 * alone and route bubbles go through MapLayerView; otherwise the BNMapController car result layer
 * is shown or hidden. Other calls switch single map elements, clear nearby search results, or read
 * scale, rotation and style from NavMapManager.
 */
package com.baidu.navisdk.module.routeresult.logic.maplayer;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidunavis.map.NavMapManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.logic.RouteResultState;
import com.baidu.navisdk.module.routeresult.logic.margin.MarginConfig;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;

import java.util.ArrayList;

public class MapLayerController implements MapLayerQuery {

    private static final String TAG = "MapLayerController";

    /** Map element of the route's turn arrows (6 is the route bubbles, 7 and 8 the page's marks). */
    private static final int PAGE_ARROW_ELEMENT = 9;

    /**
     * Margins of the page's panels, taken once in the constructor from the page state's route load
     * state and read on each overview or layer update.
     */
    private MarginConfig mapLayerModel;

    /**
     * Chooses the drawing path; a null value is treated the same as not drawing routes by map.
     */
    private RouteResultState pageLogicModel;

    /**
     * 地图 controller
     */
    private BNMapController mapController;
    private NearbySearchController nearbyModel;
    private MapLayerView layerView;

    public MapLayerController(RouteResultState pageModel) {
        this.pageLogicModel = pageModel;
        // The field has no initializer, so the constructor always takes the singleton here.
        if(mapController == null){
            mapController = BNMapController.getInstance();
        }
        this.mapLayerModel = pageModel.getRouteLoadState();
        nearbyModel = NearbySearchController.getInstance();
        // May be null, which is why each MapLayerView call below is guarded.
        layerView = RouteResultPageController.getInstance().getSearchCallback();
    }

    public void onResume(){

    }

    public void onPause(){

    }

    /**
     * 定义视图窗口边界
     */
    public static class ViewDirection {
        /**
         * Bit flags combined with OR: RIGHT | BOTTOM is 3, which makes computeViewsBounds use the
         * view as both a right and a bottom limit.
         */
        public static int RIGHT = 0x01;
        public static int BOTTOM = 0x02;
        public static int LEFT = 0x04;
        public static int TOP = 0x08;
    }

    /**
     * 窗口rect以及相应支持的方向
     */
    public static class ViewRect {
        View view;
        /**
         * Bit mask of ViewDirection flags for this view.
         */
        int directions;

        public ViewRect(View view, int directionBitNum) {
            this.view = view;
            this.directions = directionBitNum;
        }
    }

    /**
     * 视图边界收集器，用于最终的规划区域的计算
     */
    public static class ViewRectCollector {
        ArrayList<ViewRect> viewRects = new ArrayList<ViewRect>();

        /**
         * Null views and masks of zero or less are dropped silently. Returns this so calls chain,
         * e.g. addView(a, TOP).addView(b, BOTTOM).getViewRects().
         */
        public ViewRectCollector addView(View view, int directionBitNum) {
            if (view != null) {
                if (directionBitNum > 0) {
                    ViewRect viewRect = new ViewRect(view, directionBitNum);
                    viewRects.add(viewRect);
                }
            }
            return this;
        }

        public ArrayList<ViewRect> getViewRects() {
            return viewRects;
        }

    }

    /**
     * 计算视图的边界，用于算路结果页地图区域的设置
     * @param viewRects 视图边界列表
     * @return 规划地图区域范围
     */
    @Override
    public Rect computeViewsBounds(ArrayList<ViewRect> viewRects) {
        // Null or empty input returns null and leaves the map rect unchanged. Null entries, and
        // entries without a view, are skipped. Positions come from getLocationOnScreen, so the
        // views need to be laid out first, or their sizes read as 0.
        if (viewRects != null && viewRects.size() != 0) {
            int right = 0;
            int left = 0;
            int top = 0;
            int bottom = 0;
            int viewRectsLen = viewRects.size();
            for (int i = 0; i < viewRectsLen; i++) {
                ViewRect viewRect = viewRects.get(i);
                if (viewRect != null && viewRect.view != null) {
                    int[] location = new int[2];
                    viewRect.view.getLocationOnScreen(location);
                    int viewWidth = viewRect.view.getWidth();
                    int viewHeight = viewRect.view.getHeight();

                    // A RIGHT view limits the map on the right at its left edge, and the largest
                    // such x wins. With no RIGHT view, right stays 0.
                    if ((viewRect.directions & ViewDirection.RIGHT) != 0 && location[0] > right) {
                        right = location[0];
                    }

                    // BOTTOM takes the smallest top edge, with 0 meaning not yet set; e.g. panels
                    // at y 1500 and y 1300 give bottom 1300.
                    if ((viewRect.directions & ViewDirection.BOTTOM) != 0
                            && (location[1] < bottom || bottom == 0)) {
                        bottom = location[1];
                    }

                    // LEFT takes the smallest right edge (x plus width), again treating 0 as
                    // unset.
                    if ((viewRect.directions & ViewDirection.LEFT) != 0
                            && (location[0] + viewWidth < left || left == 0)) {
                        left = location[0] + viewWidth;
                    }

                    // TOP takes the largest bottom edge: a bar at y 0 with height 200 gives top
                    // 200.
                    if ((viewRect.directions & ViewDirection.TOP) != 0 && location[1] + viewHeight > top) {
                        top = location[1] + viewHeight;
                    }
                }
            }

            // The rect is applied to the map unless routes are drawn by map, and it is returned in
            // either case.
            setMapScreenRect(left, top, right, bottom);
            return new Rect(left, top, right, bottom);
        }

        return null;
    }

    /**
     * 地图层初始化
     */
    @Override
    public void initLayer(){
        showRouteOverview(true);
    }

    /**
     * Builds absolute edges from the margins. On a 1080 x 1920 screen with a 60 px status bar and
     * margins of left 20, top 100, right 20 and bottom 400, the rect is (20, 160, 1060, 1520). The
     * detail index reset runs even when the rect is skipped.
     */
    public void showRouteOverview(boolean doAnim){
        // 显示全景图
        setMapScreenRect(mapLayerModel.getMarginLeft(),
                mapLayerModel.getMarginTop() + ScreenUtils2.getInstance().getStatusBarHeight(),
                ScreenUtils2.getInstance().getWidthPixels() - mapLayerModel.getMarginRight(),
                ScreenUtils2.getInstance().getHeightPixels() - mapLayerModel.getMarginBottom());
        BNMapController.getInstance().resetRouteDetailIndex(doAnim);
    }

    /**
     * Despite the parameter names, callers pass absolute edges. Does nothing when routes are drawn
     * by map.
     */
    private void setMapScreenRect(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if(mapController != null){
            if(pageLogicModel == null || !pageLogicModel.isDrawRouteByMap()){
                mapController.setMapShowScreenRect(marginLeft, marginTop, marginRight, marginBottom);
            }
        }
    }

    /**
     * 地图层刷新
     * 联动地图层进行刷新()
     */
    @Override
    public void updateLayer() {
        // When routes are not drawn by map, this branch recomputes the same margin rect as
        // showRouteOverview, but it resets the detail index without the animation flag.
        if (pageLogicModel != null && pageLogicModel.isDrawRouteByMap()) {
            updateRouteOverlay();
        } else {
            resetMapRouteView(mapLayerModel.getMarginLeft(),
                    mapLayerModel.getMarginTop()  + ScreenUtils2.getInstance().getStatusBarHeight(),
                    ScreenUtils2.getInstance().getWidthPixels() - mapLayerModel.getMarginRight(),
                    ScreenUtils2.getInstance().getHeightPixels() - mapLayerModel.getMarginBottom());
        }
    }

    private void updateRouteOverlay() {
        if (pageLogicModel != null && pageLogicModel.isDrawRouteByMap()) {
        }
    }

    private void resetMapRouteView(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Both the rect and the index reset are skipped when routes are drawn by map, unlike
        // showRouteOverview, which always resets the index.
        if(pageLogicModel == null || !pageLogicModel.isDrawRouteByMap()){
            setMapScreenRect(marginLeft,
                    marginTop,
                    marginRight,
                    marginBottom);
            BNMapController.getInstance().resetRouteDetailIndex();
        }
    }

    /**
     * 更新地图元素显隐
     */
    @Override
    public void setLayerVisible(boolean visibility){
        // By-map drawing shows route bubbles through MapLayerView; otherwise the car result layer
        // is toggled.
        if(pageLogicModel != null && pageLogicModel.isDrawRouteByMap() ){
            updateRouteBubble(visibility);
        } else{
            setCarResultVisible(visibility);
        }
    }
    /**
     * 更新车标显隐
     */
    public void setCarResultVisible(boolean visibility) {
        if (visibility) {
            showCarResult();
        } else {
            hideCarResult();
        }
    }

    /**
     * 更新气泡显隐
     */
    public void updateRouteBubble(boolean visibility){
        // The bubble is hidden first in both cases, so showing always starts from a hidden bubble.
        hideLayerBubble();
        if(visibility){
            showBubbleRect();
        }
    }

    /**
     * Showing is refused when RouteResultDimens reports that no page exists, while hiding below is
     * unconditional.
     */
    private void showCarResult(){
        // 如果页面存在
        if(RouteResultDimens.getPageExist()){
            BNMapController.getInstance().showCarResultLayer(true);
        }
    }

    private void hideCarResult(){
        BNMapController.getInstance().showCarResultLayer(false);
    }

    private void showBubbleRect() {
        if (layerView != null) {
            Rect rect = createDefaultBubbleRect();
            layerView.showBubbleAt(
                    rect,
                    true
            );
        }
    }

    public void focusRouteBubble(int index, boolean animated) {
        if (layerView != null) {
            Rect rect = createDefaultBubbleRect();
            layerView.focusPosition(index, rect, animated);
        }
    }

    private void hideLayerBubble() {
        if (layerView != null) {
            layerView.hideBubble();
        }
    }

    public void setLayerBubbleVisible(boolean visibility) {
        if (layerView != null) {
            layerView.setBubbleVisible(visibility);
        }
    }

    public void showLayerOverlay(){
        if(layerView != null){
            layerView.startLayerAnimation();
        }
    }

    public void hideLayerOverlay(){
        if(layerView != null){
            layerView.hideLayer();
        }
    }

    public void resetLayerOverlay(){
        if(layerView != null){
            layerView.showLayer();
        }
    }

    /**
     * Returns a new Rect with the same fixed values on every call. showBubbleRect and
     * focusRouteBubble both use it, so both place the bubble within the same screen rect.
     */
    private Rect createDefaultBubbleRect() {
        Rect rect = new Rect();
        rect.left = 50;
        rect.top = 147;
        rect.right = 50;
        rect.bottom = 168;
        return rect;
    }

    /**
     * Before a calculation the map gets the page's route rect, so the new routes land in it.
     */
    public void setMapViewRectBeforeCalcRoute(boolean doAnim) {
        // Same as showRouteOverview, so it also resets the route detail index.
        showRouteOverview(doAnim);
    }

    /** Draws (or drops) the straight line of a route still being calculated. */
    public void drawPreRoute(boolean show) {
        // The status is set before updateLayer(4) is called, so the redraw sees the new value.
        BNMapController.getInstance().setPreRoutePlanStatus(show);
        BNMapController.getInstance().updateLayer(4);
    }

    /** Takes the routes, their bubbles and the search results off the map. */
    public void clearOverlays() {
        // Order: the car result layer and detail index first, then the bubble, then the nearby
        // search results.
        clearRouteLayers();
        hideLayerBubble();
        clearPoiLayers();
    }

    public void clearRouteLayers() {
        // Unlike resetMapRouteView, this runs whatever isDrawRouteByMap returns.
        hideCarResult();
        BNMapController.getInstance().resetRouteDetailIndex();
    }

    public void clearPoiLayers() {
        if (nearbyModel != null) {
            nearbyModel.clearSearchResult();
        }
    }

    /** The routes' lines on the map. */
    public void showRouteLines(boolean show) {
        // Goes through setCarResultVisible, so the lines are not shown when no page exists.
        setCarResultVisible(show);
    }

    /** The routes' labels (time and distance bubbles) on the map. */
    public void showRouteLabels(boolean show) {
        // Delegates to setRouteBubbleShow, which toggles map element 6.
        setRouteBubbleShow(show);
    }

    /** Redraws the routes after a new result. */
    public void updateRouteLayer(boolean doAnim) {
        // resetRouteDetailIndex(true) runs after updateLayer in both of its branches.
        updateLayer();
        BNMapController.getInstance().resetRouteDetailIndex(true);
    }

    /** The turn arrows of the selected route while the page is in front. */
    public void setPageArrowVisible(boolean visible) {
        BNMapController.getInstance().setMapElementShow(PAGE_ARROW_ELEMENT, visible);
    }

    private void onCreateLayer(){

    }

    private void onDestroyLayer(){

    }

    @Override
    public NearbySearchController getNearbyItemModel() {
        return nearbyModel;
    }

    @Override
    public void setRouteBubbleShow(boolean isShow) {
        NavLogUtils.logDebug("RouteCarYBannerControl", "setRouteBubbleShow --> isShow is " + isShow);
        // Element 6 is the route bubble element noted beside PAGE_ARROW_ELEMENT.
        BNMapController.getInstance().setMapElementShow(6, isShow);
    }

    @Override
    public void setRouteDetailAnimated(boolean isShowAnimation) {
        // The flag travels in a Bundle under the key bAnimation and is sent as function 1 of
        // setMapFuncInfo.
        Bundle params = new Bundle();
        params.putBoolean("bAnimation", isShowAnimation);
        BNMapController.getInstance().setMapFuncInfo(1, params);
    }

    @Override
    public float getMapScale() {
        // This getter and the ones below read straight from the NavMapManager singleton on each
        // call, with nothing cached.
        return NavMapManager.getInstance().getMapScale();
    }

    @Override
    public double getMapRotation() {
        return NavMapManager.getInstance().getMapRotation();
    }

    @Override
    public int getLevelOffset(int zoom) {
        return NavMapManager.getInstance().getLevelOffset(zoom);
    }

    @Override
    public int getMapOverlayCount() {
        return NavMapManager.getInstance().getMapOverlayCount();
    }

    @Override
    public int getMapStyle() {
        // Returns 20 in night mode and 21 otherwise.
        return NavMapManager.getInstance().isNightMode() ? 20 : 21;
    }
}
