package com.baidu.navisdk.ui.routeguide.asr.task.route;

import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.ui.search.result.PoiResult2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.navisdk.voice.TtsController;

import java.util.List;

/**
 * Base of a voice task that changes the destination to a place such as home or company: start()
 * is given what was asked for; one found POI is chosen at once, several are shown for the user
 * to pick (select). The route planning outcome comes back through onRoutePlanResult, and exit()
 * ends the task. The hooks are the subclass's.
 */
public abstract class BaseRouteChangeTask {

    /** What the user asked for: the target ("home", "company"), its name, the POIs found. */
    public static class RouteChangeInfo {
        public String targetType;
        public String targetName;
        public String speechId;
        /** The node source of the chosen POI's route plan node. */
        public int comFrom;
        public List<PoiResult2> pois;

        public boolean hasMultiResult() {
            return pois != null && pois.size() > 1;
        }
    }

    protected final TtsController ttsController;
    protected RouteChangeInfo routeChangeInfo;
    protected String targetType;
    protected String targetName;
    protected String speechId;
    protected List<PoiResult2> poiList;
    private boolean active = false;

    public BaseRouteChangeTask(TtsController ttsController) {
        this.ttsController = ttsController;
    }

    public void start(RouteChangeInfo info) {
        routeChangeInfo = info;
        targetType = info.targetType;
        targetName = info.targetName;
        speechId = info.speechId;
        poiList = info.pois;
        active = true;
        onStart();
        if (info.hasMultiResult()) {
            showPois();
            registerMapObserver();
        } else if (poiList != null && !poiList.isEmpty()) {
            selectPoi(poiList.get(0), info.comFrom);
        } else {
            onPlanSelectRouteError();
            exit();
        }
    }

    /** The user picked the index-th POI shown. */
    public void select(int index) {
        if (active && poiList != null && index >= 0 && index < poiList.size()) {
            selectPoi(poiList.get(index), routeChangeInfo.comFrom);
        }
    }

    public void onRoutePlanResult(boolean success) {
        if (!success) {
            onRoutePlanFail();
        }
        exit();
    }

    public boolean exit() {
        if (!active) {
            return false;
        }
        active = false;
        return onExit();
    }

    public boolean isActive() {
        return active;
    }

    protected void speak(String text) {
        ttsController.onRoute(ResponseFactory.create(text));
    }

    protected float dip2px(int dp) {
        return dp * ViewInflater.getResources().getDisplayMetrics().density + 0.5f;
    }

    protected List<PoiInfo> toSearchPoiList(List<PoiResult2> pois) {
        return PoiResult2.convertToPois(pois);
    }

    public abstract void onRoutePlanFail();

    public abstract void showPois();

    public abstract void registerMapObserver();

    public abstract void selectPoi(PoiResult2 poi, int comFrom);

    protected abstract boolean onExit();

    protected abstract String getRequestType();

    public abstract void onStart();

    public abstract String buildPoiListData(List<PoiResult2> poiResult2List, String from);

    public abstract void onPlanSelectRouteError();

    public abstract void onSameDestination();

    protected abstract String buildChangeAddressData(String from);
}
