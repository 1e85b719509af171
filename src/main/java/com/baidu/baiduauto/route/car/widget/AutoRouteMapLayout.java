/*
 * Extends the route map layout with map handler, traffic, UGC report and UGC detail components,
 * creating them in initViews and adding all four to the inherited stateful list. UGC detail calls
 * from the parent type (showing, dismissing, back press, activity results, closing the page) are
 * forwarded to the detail action. Touch events are broadcast on the event bus, and the map beneath
 * receives none while a UGC detail is open. An inner MapHandler, exposed through getMapHandler,
 * lets external control switch traffic and enter or leave the map.
 */
package com.baidu.baiduauto.route.car.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.baiduauto.map.RouteMapHandler;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.mapview.action.RoadConditionAction;
import com.baidu.mapframework.common.mapview.action.UgcDetailsAction;
import com.baidu.mapframework.common.mapview.action.UgcReportAction;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;
import com.baidu.mapframework.opencontrol.MapHandler;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoRouteMapLayout extends RouteDefaultMapLayout{

    protected RouteMapHandler routeMapHandler;
    protected RoadConditionAction roadConditionAction;
    protected UgcReportAction ugcReportAction;
    protected UgcDetailsAction ugcDetailsAction;

    public AutoRouteMapLayout(Context context) {
        super(context);
    }

    public AutoRouteMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRouteMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the four components after the parent views exist and registers them in mStatefulList;
     * until this runs the fields are null, which is why several methods below check for null.
     */
    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initViews(context, attrs, defStyleAttr);
        routeMapHandler = new RouteMapHandler(this);
        roadConditionAction = new RoadConditionAction(this);
        ugcReportAction = new UgcReportAction(this);
        ugcDetailsAction = new UgcDetailsAction();
        mStatefulList.add(routeMapHandler).add(roadConditionAction).add(ugcReportAction).add(ugcDetailsAction);
    }

    //隐藏
    @Override
    public void dismissUgcPopupWindow() {
        // The null check makes dismissing a no-op if initViews has not created the detail action
        // yet.
        if (ugcDetailsAction != null) {
            ugcDetailsAction.dismissUgcPopupWindow();
        }
    }

    @Override
    public void showUgcEvent(String eventid, boolean bchecked) {
        // The short form shows the event with no extra bundle and no status listener.
        showUgcDetail(eventid, bchecked, null, null);
    }

    @Override
    public void showUgcDetail(String eventid, boolean bchecked, Bundle bundle, MapJamReportListener statusListener) {
        ugcDetailsAction.showUgcDetailView(eventid, bchecked, bundle, statusListener);
    }

    //判断ugc事件展开没有
    @Override
    public boolean isUgcEventShowing() {
        // Returns false both when the detail action does not exist yet and when no UGC event is
        // open.
        return ugcDetailsAction != null && ugcDetailsAction.isUgcEventShowing();
    }

    @Override
    public boolean handleBackPress() {
        return ugcDetailsAction.onBackPressed();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ugcDetailsAction.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is posted to the bus first, so subscribers see it even when it is consumed
        // below.
        BMEventBus.getInstance().post(event);
        // While a UGC detail is open the event is reported as handled, so the map does not pan or
        // zoom underneath it.
        if (ugcDetailsAction != null && ugcDetailsAction.isUgcEventShowing()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void closeUgcPage() {
        ugcDetailsAction.dismissUgcPage();
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    /*
   * 处理道路状态变更
   */
    private MapHandler mapControlListener = new MapHandler() {

        // The handler reads the layout's fields each time it is called, so initViews must have run
        // first. The voice event is posted only after switchTraffic returns; if it throws, no
        // event goes out.
        @Override
        public void setMapMode(boolean isTraffic) throws OpenControlException {
            roadConditionAction.switchTraffic(isTraffic);
            //路况按钮状态改变成功发送事件
            BMEventBus.getInstance().post(new RoadConditionVoiceEvent(isTraffic));
        }

        @Override
        public void setMapOverlay(boolean isOverlay) throws OpenControlException {
            // Overlay control always fails with UnsupportedException.
            throw new UnsupportedException();
        }

        @Override
        public void enterMap() throws OpenControlException {
            routeMapHandler.enterMap();
        }

        @Override
        public void exitMap() throws OpenControlException {
            routeMapHandler.exitMap();
        }
    };

    /**
     * Returns the same handler instance on every call.
     */
    public MapHandler getMapHandler(){
        return mapControlListener;
    }
}
