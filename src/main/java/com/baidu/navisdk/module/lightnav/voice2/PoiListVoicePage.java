/*
 * A voice page that shows search results as map markers and reacts to marker taps and item
 * choices. On a successful search it logs a statistic and sends message 17 with the result count
 * to LightNavManager. It then draws the markers inside a padding rect, registers a map observer,
 * and a second later highlights item 0. While the page is showing, tapping a marker maps its uid
 * to an index and highlights that item. Selecting, cancelling and exiting all reset the map layer
 * and detach the observer; exit also cancels the pending highlight and notifies sceneCallback.
 */
package com.baidu.navisdk.module.lightnav.voice2;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.nearbysearch.util.PoiLayerUtil;
import com.baidu.navisdk.module.nearbysearch.util.PoiNameUtil;
import com.baidu.navisdk.ui.routeguide.asr.scene.base.BaseVoicePage;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideEventCenter;
import com.baidu.navisdk.ui.search.result.PoiResult2;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.ugc.UploadRequest;
import com.baidu.nplatform.comapi.MapItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiListVoicePage extends BaseVoicePage {

    /**
     * Highlights item 0 when it runs. It is scheduled with a 1000 ms delay after each successful
     * search and cancelled in onExit.
     */
    private AsyncTask2<String, String> showDefaultTagTask = new AsyncTask2<String, String>(
            "mShowDefaultTagTask-" + PoiListVoicePage.class.getSimpleName(), null) {
        @Override
        protected String execute() {
            return runDefaultTagTask();
        }

        protected String runDefaultTagTask() {
            highlightItem(0);
            return null;
        }
    };

    @Override
    protected String buildUploadContent() {
        UploadRequest upload = new UploadRequest().setAppId(2).setIntention("eta_query_multi_result");
        int poiSize = searchResults.size();
        ArrayList<String> poiList = new ArrayList<>();
        // 最多上传前三个结果的 uid
        for (int i = 0; i < poiSize && i < 3; i++) {
            poiList.add(searchResults.get(i).uid);
        }
        JSONArray array = new JSONArray(poiList);
        JSONObject json = new JSONObject();
        // A JSONException is only printed; the object, possibly partly filled, is still attached
        // to the request.
        try {
            json.put("type", "poi");
            json.put("dispAttr", 1);
            json.put("item", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        upload.setDetail(json);
        return upload.build();
    }

    @Override
    protected void onItemSelected(int selectIndex) {
        // Uses the same layer reset as onCancel and onExit. Removing the observer means later
        // marker taps no longer highlight items.
        LightNavManager.getInstance().updateMapLayer(1, true, 0, null);
        RouteGuideEventCenter.getInstance().removeObserver(mapObserver);
    }

    @Override
    protected void onSearchSuccess(List<PoiResult2> pois) {
        // 展示扎标
        StatisticsManager.getInstance().onEvent("3.c.l.1.9", "1", "1", "0");
        showPoiList(pois);

        // Registered only after the markers are drawn; select, cancel and exit each remove it
        // again.
        RouteGuideEventCenter.getInstance().addObserver(mapObserver);

        // 首次扎标需要延迟一段时间再显示默认的
        TaskScheduler.getInstance().executeDelayed(showDefaultTagTask, new Listener(2, 0), 1000);
    }

    @Override
    protected void onSearchFailed(int requestId) {
        StatisticsManager.getInstance().onEvent("3.c.l.1.9", "0", "1", "0");
        LightNavManager.getInstance().handleSearchFailed();
    }

    @Override
    protected void onExit() {
        LightNavManager.getInstance().updateMapLayer(1, true, 0, null);

        RouteGuideEventCenter.getInstance().removeObserver(mapObserver);

        TaskScheduler.getInstance().cancel(showDefaultTagTask, false);

        sceneCallback.onFinish();
    }

    @Override
    protected void navigateTo(int selectIndex) {
        // Out-of-range indexes, negatives included, are ignored. Routing also needs convertToPoi
        // to return a non-null POI.
        if (selectIndex >= 0 && selectIndex < searchResults.size()) {
            PoiInfo poi = PoiResult2.convertToPoi(searchResults.get(selectIndex));
            if (poi != null) {
                LightNavManager.getInstance().routeTo(poi.viewPoint, poi.name);
            }
        }
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onCancel() {
        LightNavManager.getInstance().updateMapLayer(1, true, 0, null);
        RouteGuideEventCenter.getInstance().removeObserver(mapObserver);
    }

    @Override
    protected void showItemDetail(int selectIndex) {
        // Returns without doing anything for a negative index, a null result list, or an index at
        // or past its size.
        if (selectIndex < 0 || (searchResults == null || selectIndex >= searchResults.size())) {
            return;
        }

        // The marker is focused by the same index as the result.
        BNMapController.getInstance().focusItem(4, selectIndex, true);

        List<PoiInfo> pois = PoiResult2.convertToPois(searchResults);
        if (pois != null) {
            // selectIndex was checked against searchResults, not against this converted list.
            PoiInfo poi = pois.get(selectIndex);
            String mRouteCost = poi.childId;
            Bundle bundle = new Bundle();
            if (poi.viewPoint != null) {
                // Converts the view point's E6 longitude and latitude to map coordinates. With no
                // view point, the bundle has no poiMCx or poiMCy.
                Bundle geoBundle = CoordUtils.getMcFromLatLngE6(poi.viewPoint.getLongitudeE6(), poi.viewPoint.getLatitudeE6());
                bundle.putInt("poiMCx", geoBundle.getInt("MCx"));
                bundle.putInt("poiMCy", geoBundle.getInt("MCy"));
            }
            // A null tagText becomes an empty string and an empty name gets a fixed label, so the
            // card always receives non-null uid and name strings.
            bundle.putString("poiUid", poi.tagText == null ? "" : poi.tagText);
            bundle.putString("poiName", TextUtils.isEmpty(poi.name) ? "地图上的点" : poi.name);
            bundle.putString("routeCost", mRouteCost);
            bundle.putBoolean("isAdd", true);
            bundle.putBoolean("isFromGeo", false);
            bundle.putInt("showType", 0);
            bundle.putBoolean("isNeedCenter", true);
            bundle.putString("rightText", "确认选择");
            bundle.putBoolean("isShowRightBtn", true);
            bundle.putInt("callBackType", 11);
            bundle.putInt("type", 10);

            LightNavManager.getInstance().showPoiCard(bundle);

        }
    }

    private void showPoiList(final List<PoiResult2> searchResultPois) {

        // 扎标
        Message msg = Message.obtain();
        msg.what = 17;
        msg.arg1 = 0;

        Bundle go_res = new Bundle();
        // Counts the inherited searchResults field, not the searchResultPois argument, and falls
        // back to 0 when the field is null.
        go_res.putInt("poiSize", searchResults == null ? 0 : searchResults.size());
        go_res.putBoolean("success", true);
        msg.setData(go_res);
        LightNavManager.getInstance().handleMessage(msg);

        boolean isPortrait = true;

        // Example at density 2 on a 1080x1920 screen with a 50 px status bar: left is 100 and
        // contentHeight is 1870. Top is then 1870 - 200 = 1670 and right is 1080 - 100 = 980.
        // Bottom is the bottom-bar dimension rounded to the nearest pixel.
        Rect mapPadding = new Rect();
        int leftRightPadding = (int) dpToPx(50);
        mapPadding.left = leftRightPadding;
        int contentHeight = ScreenUtils2.getInstance().getHeightPixels()
                - ScreenUtils2.getInstance().getStatusBarHeight();

        int topPadding = (int) dpToPx(100);
        mapPadding.top = contentHeight - topPadding;
        mapPadding.right = ScreenUtils2.getInstance().getWidthPixels()
                - leftRightPadding;
        float bottomPadding = ViewInflater.getResources()
                .getDimension(R.dimen.nsdk_rg_cp_bottom_height);
        mapPadding.bottom = (int) (0.5f + bottomPadding);

        PoiLayerUtil.showPoiList(PoiResult2.convertToPois(searchResultPois), -1, 1,
                isPortrait, mapPadding, false);
    }

    private float dpToPx(int offset) {
        float density = ViewInflater.getResources().getDisplayMetrics().density;
        // Rounds to the nearest whole pixel before returning it as a float. For example, 50 dp at
        // density 2.75 gives 137.5 + 0.5, truncated to 138.
        return (int) (offset * density + 0.5f);
    }

    /**
     * 地图锚点变化事件监听
     */
    private BNMapObserver mapObserver = new BNMapObserver() {

        @Override
        public void update(BNSubject subject, int type, int state, Object object) {
            LogUtil2.logDebug("XDVoice", "type is" + type + "arg is" + object);
            // Only type 1 with state 265, a marker tap, does any work. After the inner switch,
            // control falls through to default, which just breaks.
            switch (type) {
                case 1:
                    switch (state) {
                        // 点击地图上的扎标
                        case 265:
                            // Taps are ignored while the page is not showing. The event object is
                            // cast to MapItem, and PoiNameUtil turns its uid into a result index.
                            if (isShowing()) {
                                String uid = ((MapItem) object).mUid;
                                LogUtil2.logDebug("XDVoice", "layerID = " + uid);
                                int index = PoiNameUtil.getPoiIndex(uid);
                                highlightItem(index);
                            }
                            break;


                    }

                default:
                    break;
            }
        }
    };

}
