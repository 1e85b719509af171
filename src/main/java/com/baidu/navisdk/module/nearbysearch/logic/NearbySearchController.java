package com.baidu.navisdk.module.nearbysearch.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.baidu.navisdk.logic.ResponseMessage;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchParams;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.nearbysearch.presenter.NearbySearchPanelController;
import com.baidu.baidunavis.map.InstructionDomainController;
import com.baidu.baidunavis.map.MapEventListener;
import com.baidu.navisdk.module.nearbysearch.destination.SearchDestination;
import com.baidu.nplatform.comapi.MapItem;

import java.util.ArrayList;

/**
 * 周边搜索对外入口：路线页按关键字发起沿路搜索（结果以消息 1005 回给调用方的Handler），
 * 清除结果，底图结果点点击，以及桥接层的分类面板显示与生命周期。
 */
public class NearbySearchController {
    /** what of the reply message; arg1 0 when the request went through, obj a ResponseMessage. */
    public static final int MSG_SEARCH_RESULT = 1005;

    public static final NearbySearchController INSTANCE = new NearbySearchController();

    public static NearbySearchController getInstance() {
        return INSTANCE;
    }

    private NearbySearchPanelController panelController;

    // ---- the route page's popup over the map: one node at a time ----
    /** The node the popup shows; callers fill it in before showing it. */
    private final SearchDestination poiNode = new SearchDestination();
    /** The node shown as chosen (a search result or a tapped poi), or null. */
    private SearchDestination selectedPoiNode;
    /** The marker drawn under the popup, or null. */
    private InstructionDomainController overlayItem;
    private int selectedIndex = -1;
    private boolean popupShowing;
    private boolean resultShowing;
    private MapEventListener popupListener;
    private NearbySearchParams params;
    private boolean dayMode = true;

    private NearbySearchController() {
    }

    /**
     * Searches along the route for the first key (category or brand) and the first value (brand)
     * if any. False when there is nothing to search for.
     */
    public boolean startSearch(Context context, ArrayList<String> keys, ArrayList<String> values, int count,
                               boolean fromLocal, Handler handler) {
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        String brand = values != null && !values.isEmpty() ? values.get(0) : null;
        return NearbySearchManager.getInstance().search(keys.get(0), brand, count, new HandlerReply(handler));
    }

    /**
     * Cancels the search in flight and drops the results.
     */
    public void clearSearchResult() {
        NearbySearchManager.getInstance().cancel();
        NearbySearchBrandManager.getInstance().pager = null;
        NearbySearchUi.clearMarkers();
        resultShowing = false;
        hidePopup();
    }

    public void clearNearby() {
        clearSearchResult();
        NearbySearchBrandManager.getInstance().reset();
    }

    public void handleBkgPoiClick(MapItem item, OnPoiClickListener listener) {
        NearbySearchManager.getInstance().handleMapItem(item, listener);
    }

    /**
     * A search came back empty: the markers of the earlier result go.
     */
    public void onEmptyResult() {
        NearbySearchBrandManager.getInstance().pager = null;
        NearbySearchUi.clearMarkers();
        resultShowing = false;
    }

    // ---- the route page's popup ----

    public SearchDestination getPoiNode() {
        return poiNode;
    }

    public SearchDestination getSelectedPoiNode() {
        return selectedPoiNode;
    }

    public void setOverlayItem(InstructionDomainController item) {
        this.overlayItem = item;
    }

    /** The search result in focus (its serial number), -1 none. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        NearbySearchUi.setFocus(index);
    }

    public boolean isPopupShowing() {
        return popupShowing;
    }

    /** The popup or the results of a search are on the map. */
    public boolean isShowing() {
        return popupShowing || resultShowing;
    }

    public void hidePopup() {
        popupShowing = false;
        selectedPoiNode = null;
    }

    /** Shows the search results again, with no popup; taps go to the listener. */
    public void showSearchResult(Context context, MapEventListener listener) {
        hidePopup();
        resultShowing = NearbySearchUi.getPois() != null && !NearbySearchUi.getPois().isEmpty();
        popupListener = listener;
    }

    public void showSearchResult(Context context, SearchDestination node, boolean selected,
                                 MapEventListener listener, int mode) {
        showPopup(node, selected, null, null, listener, mode);
    }

    /** As above; refresh asks for the map to be drawn again after (the popup of a via point). */
    public void showSearchResult(Context context, SearchDestination node, boolean selected,
                                 MapEventListener listener, int mode, boolean refresh) {
        showPopup(node, selected, null, null, listener, mode);
    }

    /** The popup of a looked-up address; animate moves the map to it. */
    public void showSearchResult(Context context, boolean animate, SearchDestination node, boolean selected,
                                 MapEventListener listener, int mode) {
        showPopup(node, selected, null, null, listener, mode);
    }

    /**
     * The popup of a search result, with its distance line (info) and its kind (subTypeName,
     * may be null); bottom is the room the panel below takes.
     */
    public void showSearchResult(Context context, SearchDestination node, boolean selected, String info,
                                 String subTypeName, int bottom, MapEventListener listener, int mode,
                                 boolean refresh) {
        showPopup(node, selected, info, subTypeName, listener, mode);
    }

    private void showPopup(SearchDestination node, boolean selected, String info, String subTypeName,
                           MapEventListener listener, int mode) {
        if (node == null || node.getPoint() == null) {
            return;
        }
        selectedPoiNode = selected ? node : null;
        popupListener = listener;
        popupShowing = true;
    }

    // ---- bridge: the category panel of the route page ----

    public void show(Activity activity, NearbySearchParams nearbySearchParams) {
        this.params = nearbySearchParams;
        if (nearbySearchParams == null) {
            return;
        }
        if (panelController != null) {
            panelController.destroy();
        }
        panelController = new NearbySearchPanelController(activity, nearbySearchParams.getPanelBuilder(),
                nearbySearchParams.getPanel());
        panelController.show();
    }

    public void start() {
    }

    public void stop() {
        if (panelController != null) {
            panelController.hide();
        }
    }

    public void pause() {
        NearbySearchManager.getInstance().cancel();
    }

    public void resume() {
    }

    public void destroy() {
        clearSearchResult();
        if (panelController != null) {
            panelController.destroy();
            panelController = null;
        }
        params = null;
        popupListener = null;
    }

    public void clear() {
        clearSearchResult();
    }

    public void reset() {
        clearNearby();
        if (panelController != null) {
            panelController.hide();
        }
    }

    public void setDayMode(boolean day) {
        this.dayMode = day;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    /**
     * New params after a rotation: a panel on screen is rebuilt with them.
     */
    public void updateParams(NearbySearchParams nearbySearchParams, int curOrientation) {
        boolean showing = panelController != null && panelController.isShowing();
        this.params = nearbySearchParams;
        if (showing && nearbySearchParams != null) {
            panelController.destroy();
            panelController = new NearbySearchPanelController(nearbySearchParams.getActivity(),
                    nearbySearchParams.getPanelBuilder(), nearbySearchParams.getPanel());
            panelController.show();
        }
    }

    /**
     * Hands a search reply to a Handler as message 1005: arg1 0 with the pager as data, or 1
     * when the search could not be made.
     */
    static final class HandlerReply implements NearbySearchPanel {
        private final Handler handler;

        HandlerReply(Handler handler) {
            this.handler = handler;
        }

        private void send(int arg1, SearchPoiPager pager) {
            if (handler == null) {
                return;
            }
            ResponseMessage rsp = new ResponseMessage();
            rsp.data = pager;
            Message msg = handler.obtainMessage(MSG_SEARCH_RESULT, arg1, 0, rsp);
            msg.sendToTarget();
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public Rect getPanelRect(boolean showQuickSearch) {
            return null;
        }

        @Override
        public void open() {
        }

        @Override
        public void close() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public void selectItem(SearchPoiPager poi, boolean byClickEvent) {
            send(0, poi);
        }

        @Override
        public void updateItem(SearchPoiPager poi, boolean byClickEvent) {
            send(0, poi);
        }

        @Override
        public void removeItem(SearchPoiPager poi, boolean byClickEvent) {
            send(1, poi);
        }

        @Override
        public void showItem(SearchPoiPager poi, boolean byClickEvent) {
            send(0, poi);
        }
    }
}
