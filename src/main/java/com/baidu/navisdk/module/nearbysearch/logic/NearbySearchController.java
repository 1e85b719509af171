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
