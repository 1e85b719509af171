/*
 * Drives the map's traffic toggle button. Clicks, bus events and a voice event switch the traffic
 * layer on the map view and in AutoTraffic, may save the choice in MapViewConfig, and restyle the
 * button. onStateCreate registers for events and restores the stored state, and onStateDestroy
 * cancels pending timers and unregisters. Turning traffic on starts a two-stage loading watch that
 * ends early if onGetDataEngineRst reports a type 96 result. When the map page has prediction
 * enabled, clicks take a predict path that hides the button and can only turn traffic on. The
 * dataReceived, loading, loadTask and lastChangeConfig fields are shared by all these paths.
 */
package com.baidu.mapframework.common.mapview.action;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoTraffic;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.CityInfoEvent;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.SmallStreetImageClearEvent;
import com.baidu.mapframework.common.beans.UgcReportClickEvent;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.util.FBI;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.dataengine.MapDataEngineListener;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.map.event.MapZoomClickEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * 类描述:  实时路况开关
 */
public class RoadConditionAction implements Stateful, MapDataEngineListener, BMEventBus.OnEvent {
    static final int MODE_NONE = 0;
    static final int MODE_REALTIME = 1;
    static final int MODE_PREDICT = 2;
    static final int MODE_ALERT = 3;
    static final int MODE_SPEED = 4;
    private Context context;
    private SimpleMapLayout mapLayout;
    private LinearLayout roadConditionView;
    private ImageView iconView;
    private TextView iconTextIcon;
    private TextView iconText;
    private MapGLSurfaceView mapGlView;

    private BtnUpdateTask btnUpdateTask;
    /**
     * Holds whichever stage of the loading watch is pending: first the 1500 ms task, then the 8000
     * ms one. Clicks, switchTraffic, data arrival and destroy cancel whatever this currently
     * points to.
     */
    private LooperTask loadTask;
    /**
     * Set when the data engine reports a type 96 result. It is reset before each new load, so both
     * timer stages can tell whether data has arrived yet.
     */
    private boolean dataReceived = false;
    /**
     * True while the spinner animation is on the icon. It keeps showLoading and hideLoading from
     * acting twice, and tells onGetDataEngineRst whether to hide the spinner or show the "on"
     * toast.
     */
    private boolean loading = false;
    private AnimationDrawable loadAnimation;
    /**
     * Marks that a TrafficBtnRefreshEvent forced traffic off without saving config. The next
     * non-predict click then decides from the button's rc_open_close tag instead of the stored
     * flag.
     */
    private boolean lastChangeConfig = false;
    /**
     * Expects parent to be the SimpleMapLayout that holds the road_condition button and its icon
     * and text views; the cast fails otherwise. Only the application context is kept.
     */
    public RoadConditionAction(View parent) {
        context = parent.getContext().getApplicationContext();
        mapLayout = (SimpleMapLayout) parent;
        roadConditionView = (LinearLayout) parent.findViewById(R.id.road_condition);
        iconView = (ImageView) FBI.$(parent, R.id.road_condition_icon);
        iconTextIcon = (TextView) FBI.$(parent, R.id.road_condition_icon_text_icon);
        iconText = (TextView) FBI.$(parent, R.id.road_condition_icon_text);
        roadConditionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
    }

    private void hideButton() {
        roadConditionView.setVisibility(View.GONE);
    }

    private void clearState() {
    }

    /**
     * Must run before any handler, because mapGlView is only fetched here and applyTrafficState,
     * applyPredictState and the loading helpers all dereference it.
     */
    @Override
    public void onStateCreate() {
        updateContentDescription();
        onCityChanged(-1);
        lastChangeConfig = false;
        mapGlView = MapViewFactory.getInstance().getMapView();
        BMEventBus.getInstance().regist(this, Module.ROAD_CONDITION_MODULE, TrafficBtnRefreshEvent.class,
                CityInfoEvent.class,
                FirstLocatedEvent.class,
                MapMoveEvent.class,
                MapZoomClickEvent.class,
                SmallStreetImageClearEvent.class,
                UgcReportClickEvent.class,
                RoadConditionVoiceEvent.class);
        // Restores the stored state. With prediction enabled, the stored predict type is
        // reapplied. Otherwise the stored traffic flag is drawn without writing config or showing
        // a tip.
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        int predictType = MapViewConfig.getInstance().getPredictType();
        if (isPredictEnabled()) {
                applyPredictState(isTraffic, predictType);
        }
        else {
            applyTrafficState(isTraffic, false, false);
        }
    }

    /**
     * The load task is cancelled and the listener dropped only if data never arrived, because
     * onGetDataEngineRst already unregisters on success.
     */
    @Override
    public void onStateDestroy() {
        if (!dataReceived && loadTask != null) {
            loadTask.cancel();
            unregisterDataEngineListener();
        }
        if (btnUpdateTask != null) {
            btnUpdateTask.cancel();
        }
        BMEventBus.getInstance().unregist(this);
        clearState();
    }
    /**
     * The label follows MapViewConfig.isTraffic(), not the value just drawn, so it changes only
     * when config holds the new state.
     */
    private void updateContentDescription() {
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        if (isTraffic) {
            roadConditionView.setContentDescription("实时路况开关，当前路况已打开");
        } else {
            roadConditionView.setContentDescription("实时路况开关，当前路况已关闭");
        }
    }

    private void onButtonClick(View view) {
        // In predict mode a click logs the click and hides the button. It turns traffic on with
        // predict type 0 only if the stored flag was off; it never turns traffic off.
        if (isPredictEnabled()) {
            ControlLogStatistics.getInstance().addLog(mapLayout.getPageTag() + ".trafficButton");
            hideButton();
            if (!MapViewConfig.getInstance().isTraffic()) {
                applyPredictState(true, 0);
            }
        }
        else {
            // Stops any earlier load watch before toggling, so its timers and listener cannot act
            // on the new state.
            dataReceived = false;
            hideLoading();
            if (loadTask != null) {
                loadTask.cancel();
                unregisterDataEngineListener();
            }
            // The target is the inverse of the stored flag; for example, stored true gives false.
            boolean currentTrafficStatus;
            if (!MapViewConfig.getInstance().isTraffic()) {
                currentTrafficStatus = true;
            } else {
                currentTrafficStatus = false;
            }
            // After a forced-off refresh, the stored flag may still read on while the button shows
            // off, so the inverse of the drawn tag is used. For example, tag false gives true even
            // if config says on. The marker is cleared, so only one click takes this route.
            if (lastChangeConfig) {
                currentTrafficStatus = !Boolean.TRUE.equals(roadConditionView.getTag(R.id.rc_open_close));
                lastChangeConfig = false;
            }
            // Writes the new state to config, which also resets predict type to 0.
            applyTrafficState(currentTrafficStatus, true, false);
            ControlLogStatistics.getInstance().addArg("isOpen", currentTrafficStatus ? 1 : 0);
            ControlLogStatistics.getInstance().addLog(mapLayout.getPageTag() + ".trafficButton");
            MapViewLogStaticstics.getInstance().restart(mapLayout.getPageTag());
            // Only turning traffic on starts the loading watch; turning it off just shows the off
            // toast.
            if (currentTrafficStatus) {
                startLoading();
            } else {
                MToast.show(context, R.string.roadcondition_off);
            }
        }
    }

    /**
     * Without a network connection only a toast appears, and no listener or timer is set up.
     */
    private void startLoading() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MToast.show(context, "网络未连接");
        } else {
            // The listener is registered before the timers, so an early type 96 result sets
            // dataReceived and cancels them.
            registerDataEngineListener();
            // Stage one runs after 1500 ms and does nothing if data already came. Otherwise it
            // shows the spinner and schedules stage two. Stage two runs 8000 ms later, hides the
            // spinner and, if data still has not come, shows the failure toast and drops the
            // listener. loadTask is reassigned so that a cancel always reaches the pending stage.
            loadTask = new LooperTask(1500L) {
                @Override
                public void run() {
                    if (!dataReceived) {
                        showLoading();
                        loadTask = new LooperTask(8000L) {
                            @Override
                            public void run() {
                                hideLoading();
                                if (!dataReceived) {
                                    MToast.show(context, "路况加载失败");
                                    unregisterDataEngineListener();
                                }
                            }
                        };
                        LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, loadTask, ScheduleConfig.forData());
                    }
                }
            };
            LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, loadTask, ScheduleConfig.forData());
        }
    }

    /**
     * Routes each registered event type to its typed handler; any other object is ignored.
     */
    @Override
    public void onEvent(Object obj) {
        if (obj instanceof TrafficBtnRefreshEvent) {
            onEventMainThread((TrafficBtnRefreshEvent) obj);
        } else if (obj instanceof CityInfoEvent) {
            onEventMainThread((CityInfoEvent) obj);
        } else if (obj instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) obj);
        } else if (obj instanceof MapMoveEvent) {
            onEventMainThread((MapMoveEvent) obj);
        } else if (obj instanceof SmallStreetImageClearEvent) {
            onEventMainThread((SmallStreetImageClearEvent) obj);
        } else if (obj instanceof MapZoomClickEvent) {
            onEventMainThread((MapZoomClickEvent) obj);
        } else if (obj instanceof UgcReportClickEvent) {
            onEventMainThread((UgcReportClickEvent) obj);
        } else if (obj instanceof RoadConditionVoiceEvent) {
            onEventMainThread((RoadConditionVoiceEvent) obj);
        }
    }

    /**
     * Applies the voice request and saves it to config, but starts no loading watch and shows no
     * toast.
     */
    private void onEventMainThread(RoadConditionVoiceEvent obj) {
        applyTrafficState(obj.getStatus(), true, false);
    }

    private void onCityChanged(int cityCode) {
    }

    /**
     * Uses the roaming city id, falling back to the last located city when it is 0, and asks
     * MapViewConfig whether that code, as a string, supports prediction.
     */
    private boolean isCurrentCityPredict() {
        int curCity = GlobalConfig.getInstance().getRoamCityId();
        if (curCity == 0) {
            curCity = GlobalConfig.getInstance().getLastLocationCityCode();
        }
        return MapViewConfig.getInstance().isPredictCity(String.valueOf(curCity));
    }

    /**
     * A show-only event redraws the stored state without saving it. In predict mode with
     * showPredictChange set, it also tells the user traffic switched to current conditions. Any
     * other event, or any event while lastChangeConfig is already set, turns traffic off on the
     * map without saving and sets lastChangeConfig. Until a click or setLastChangeConfig clears
     * that marker, every later refresh takes the off branch.
     */
    private void onEventMainThread(final TrafficBtnRefreshEvent event) {
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        if (event.showButDoNotChangeConfig && !lastChangeConfig) {
            applyTrafficState(isTraffic, false, true);
            if (isPredictEnabled() && event.showPredictChange) {
                MToast.show(context, "已为您切换至当前路况");
            }
        } else {
            lastChangeConfig = true;
            applyTrafficState(false, false, false);
        }
    }

    private void onEventMainThread(CityInfoEvent event) {
        if (event != null) {
            int cityCode = event.getCityInfo().mCityCode;
            onCityChanged(cityCode);
        }
    }

    private void onEventMainThread(FirstLocatedEvent event) {
        onCityChanged(-1);
    }

    private void onEventMainThread(MapMoveEvent event) {
        clearState();
    }

    private void onEventMainThread(SmallStreetImageClearEvent event) {
        clearState();
    }

    private void onEventMainThread(MapZoomClickEvent event) {
        clearState();
    }

    private void onEventMainThread(UgcReportClickEvent event) {
        clearState();
    }

    /**
     * Pushes isTraffic to AutoTraffic, then to the map view with its prediction time reset to
     * 0,0,0. When isWriteConfig is set, it also saves the flag and resets predict type to 0. The
     * button is then drawn in its plain on/off look and its label is refreshed.
     */
    private void applyTrafficState(boolean isTraffic, boolean isWriteConfig, boolean isShowTip) {
        if (isTrafficAvailable()) {
            setMapTraffic(isTraffic);
        }

        mapGlView.setItsPreTime(0, 0, 0);
        mapGlView.setTraffic(isTraffic);
        if (isWriteConfig) {
            MapViewConfig.getInstance().setTraffic(isTraffic);
            MapViewConfig.getInstance().setPredictType(0);
        }
        context.getResources().getColor(R.color.roadcondtion_selected);
        updateButtonState(isTraffic, false, "路况");
        // onButtonClick reads this tag when lastChangeConfig is set, so it must always match the
        // state just drawn.
        roadConditionView.setTag(R.id.rc_open_close, isTraffic);
        updateContentDescription();
    }

    /**
     * Chooses one of three looks. Traffic with predict gets the predict background, the predict
     * icon and the given text. Traffic alone gets the on icon. Anything else gets the off icon.
     * Both non-predict looks show iconTextIcon instead of iconText.
     */
    private void updateButtonState(boolean isTraffic, boolean isPredict, String text) {
        if (isTraffic && isPredict) {
            roadConditionView.setBackgroundResource(R.drawable.roadcondition_predic_bg);
            iconView.setImageResource(R.drawable.roadcondition_predict_icon);
            iconText.setText(text);
            iconText.setVisibility(View.VISIBLE);
            iconTextIcon.setVisibility(View.GONE);
        } else if (isTraffic && !isPredict) {
            roadConditionView.setBackgroundResource(R.drawable.bmskin_main_button);
            iconView.setImageResource(R.drawable.roadcondition_icon_on);
            iconText.setVisibility(View.GONE);
            iconTextIcon.setVisibility(View.VISIBLE);
        } else {
            roadConditionView.setBackgroundResource(R.drawable.bmskin_main_button);
            iconView.setImageResource(R.drawable.roadcondition_icon_off);
            iconText.setVisibility(View.GONE);
            iconTextIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the button in its off look whatever isTraffic is, then switches the map layer. The
     * startLoading check must come before the config write, because once the flag is saved it
     * already equals isTraffic and loading would never start. Config is written only when the flag
     * or predict type actually differs.
     */
    private void applyPredictState(boolean isTraffic, int predictType) {
        if (isTrafficAvailable()) {
            setMapTraffic(isTraffic);
        }
        context.getResources().getColor(R.color.roadcondtion_selected);
        mapGlView.setItsPreTime(0, 0, 0);
        updateButtonState(false, false, "路况");
        mapGlView.setTraffic(isTraffic);
        if (isTraffic && !MapViewConfig.getInstance().isTraffic()) {
            startLoading();
        }
        if (MapViewConfig.getInstance().isTraffic() != isTraffic || MapViewConfig.getInstance().getPredictType() != predictType) {
            MapViewConfig.getInstance().setTraffic(isTraffic);
            MapViewConfig.getInstance().setPredictType(predictType);
        }
    }

    private void registerDataEngineListener() {
        MapDataEngine.getInstance().registDataEngineListener(this);
    }

    private void unregisterDataEngineListener() {
        MapDataEngine.getInstance().removeDataEngineListener(this);
    }

    /**
     * Only a type 96 result ends the watch, whatever iRet holds. If the spinner was showing, it is
     * hidden. If data came before the 1500 ms stage, an on toast names predict or current traffic
     * from the map view. The listener is then removed, so later results are ignored.
     */
    @Override
    public void onGetDataEngineRst(int type, int iRet) {
        if (type == 96) {
            dataReceived = true;
            if (loadTask != null) {
                loadTask.cancel();
            }
            if (!loading) {
                if (mapGlView.isPredictTraffic()) {
                    MToast.show(context, "预测路况已开启");
                } else {
                    MToast.show(context, R.string.roadcondition_on);
                }
            } else {
                hideLoading();
            }
            unregisterDataEngineListener();
        }
    }

    /**
     * The animation drawable is loaded once and reused. The toast names predict or current traffic
     * by asking the map view.
     */
    private void showLoading() {
        if (!loading) {
            loading = true;
            if (loadAnimation == null) {
                loadAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.road_condition_load_anim);
            }
            iconView.setImageDrawable(loadAnimation);
            loadAnimation.start();
            if (mapGlView.isPredictTraffic()) {
                MToast.show(context, "预测路况加载中");
            }else {
                MToast.show(context, "当前路况加载中");
            }
        }
    }

    /**
     * Does nothing unless the spinner is showing. Otherwise it restores the predict icon or the on
     * icon to match the map view's predict flag.
     */
    private void hideLoading() {
        if (loading) {
            loading = false;

            if(loadAnimation != null && loadAnimation.isRunning()) {
                loadAnimation.stop();
            }

            if (mapGlView.isPredictTraffic()) {
                iconView.setImageResource(R.drawable.roadcondition_predict_icon);
            } else {
                iconView.setImageResource(R.drawable.roadcondition_icon_on);
            }
        }
    }

    private boolean isTrafficAvailable() {
        return true;
    }


    /**
     * True only when the top page record is MapFramePage and config both supports prediction and
     * has the user's predict switch on; a null record gives false.
     */
    private boolean isPredictEnabled() {
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        return current != null && MapFramePage.class.getName().equals(current.pageName) && MapViewConfig.getInstance().isSupportPredict() && MapViewConfig.getInstance().getPredictTrafficUserOpen();
    }

    private boolean isOnMapPage() {
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        return current != null && MapFramePage.class.getName().equals(current.pageName);
    }

    /**
     * AutoTraffic is updated only once the map view has a controller.
     */
    private void setMapTraffic(boolean traffic) {
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        if (mapController != null) {
            AutoTraffic.setTraffic(traffic);
        }
    }

    /**
     * Sets or clears the forced-off marker that onButtonClick and refresh events consult.
     */
    public void setLastChangeConfig(boolean lastChangeConfig) {
        this.lastChangeConfig = lastChangeConfig;
    }

    /**
     * Does nothing if the stored flag already equals isTraffic. Otherwise it works like a
     * non-predict click with a given target: it cancels the old watch, saves the state, and then
     * either starts loading or shows the off toast.
     */
    public void switchTraffic(boolean isTraffic) {
        if (MapViewConfig.getInstance().isTraffic() != isTraffic) {
            dataReceived = false;
            hideLoading();
            if (loadTask != null) {
                loadTask.cancel();
                unregisterDataEngineListener();
            }
            applyTrafficState(isTraffic, true, false);
            if (isTraffic) {
                startLoading();
            } else {
                MToast.show(context, R.string.roadcondition_off);
            }
        }
    }

    /**
     * When run, hides the button and turns AutoTraffic off if isInternational is set. Otherwise it
     * shows the button and pushes the stored traffic flag to AutoTraffic.
     */
    class BtnUpdateTask extends LooperTask {

        public boolean isInternational = false;

        @Override
        public void run() {
            if (roadConditionView != null) {
                if (isInternational) {
                    roadConditionView.setVisibility(View.GONE);
                    setMapTraffic(false);
                } else {
                    roadConditionView.setVisibility(View.VISIBLE);
                    if (isTrafficAvailable()) {
                        setMapTraffic(MapViewConfig.getInstance().isTraffic());
                    }
                }
            }
        }
    }
}
