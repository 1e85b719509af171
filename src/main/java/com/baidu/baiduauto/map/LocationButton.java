/*
 * Drives the map page's locate button, which cycles the shared MapViewConfig position status
 * through NORMAL, FOLLOWING and COMPASS, with LOCATING while no valid fix exists. Clicks, bus
 * events and two delayed handler messages all change that status. Each change is followed by
 * updateLocationIcon, which flips a two-child ViewSwitcher between an icon and a spinner. In
 * non-cruise mode a CurrentMapStatusEvent is posted after each change. onStateCreate must run
 * before any icon update, and onStateDestroy unregisters from the bus and drops pending messages.
 */
package com.baidu.baiduauto.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.PassiveEvent;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.ChangeButtonUIEvent;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.GetLocatedEvent;
import com.baidu.mapframework.common.beans.PositionStatusEvent;
import com.baidu.mapframework.common.beans.SmallStreetImageClearEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.FBI;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.event.CancelCompassEvent;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图页面控制项之 - 更新位置按钮业务逻辑
 */
public class LocationButton implements Stateful, BMEventBus.OnEvent {
    // 定位图标切换SwitchView
    private ViewSwitcher locationSwitcher;
    /**
     * The icon and spinner are the switcher's two children; which one is showing tells the user
     * the current status.
     */
    private ImageView locationIcon;
    private ProgressBar locationProgress;

    /**
     * Fetched in onStateCreate rather than the constructor, so it is null until the state has been
     * created.
     */
    private MapGLSurfaceView mapView;

    private Context context;
    /**
     * Holds the compass tip toast once it has been shown, so a later icon update can cancel it
     * while it is still visible.
     */
    private Toast toast;

    // 消息
    private final static int MSG_LOCATING_TIMEOUT = 1;         // 定位等待超时消息
    /**
     * Posted after a map touch; when handled on the map page it returns the view to following the
     * current position.
     */
    private final static int MSG_RECHECK          = 2;         // 重置状态消息
    /**
     * 20 s of no further touches before the view snaps back; every new touch restarts this
     * countdown.
     */
    private final static int recheckDelayMs       = 20 * 1000; // 重置状态消息延时
    /**
     * The tip is shown only if the status is still COMPASS 700 ms after entering it, so a quick
     * tap through the mode shows nothing.
     */
    private final static int compassTipDelayMs    = 700;       // 指南针教导delay时间
    /**
     * With CENTER_VERTICAL gravity, a negative y offset moves the toast 100 px above the vertical
     * centre.
     */
    private final static int toastOffsetY         = -100;      // 提示偏移量
    /**
     * Static, so the compass tip appears at most once per process, across all LocationButton
     * instances.
     */
    private static boolean compassTipShown        = false;     // 是否已经展示过指南针引导提示


    /**
     * Both the outer layout and the switcher forward clicks to onLocationClick, so a tap on either
     * area has the same effect; missing views are skipped.
     */
    public LocationButton(View rootLayout) {
        context = rootLayout.getContext();

        LinearLayout locationLayout = (LinearLayout)FBI.$(rootLayout, R.id.location);
        locationSwitcher = (ViewSwitcher)FBI.$(rootLayout, R.id.vs_location);
        if(locationLayout != null) {
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLocationClick(v);
                }
            });
        }
        if(locationSwitcher != null) {
            locationSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLocationClick(v);
                }
            });
        }
        // These ids come from the navigation SDK's resource class, not the app's R, unlike the
        // container ids above.
        locationIcon = (ImageView)FBI.$(rootLayout, com.baidu.navisdk.R.id.location_icon);
        locationProgress = (ProgressBar)FBI.$(rootLayout, com.baidu.navisdk.R.id.location_progress);
    }

    @Override
    public void onStateCreate() {
        // 注册事件
        BMEventBus.getInstance().registSticky(this, Module.LOCATION_MODULE, CancelCompassEvent.class,
                ChangeButtonUIEvent.class, GetLocatedEvent.class, MotionEvent.class, PositionStatusEvent.class, PassiveEvent.class);
        // Registration comes first, then the map view lookup, then the icon is drawn from whatever
        // status MapViewConfig already holds.
        mapView = MapViewFactory.getInstance().getMapView();

        // 初始化定位图标
        updateLocationIcon();
    }

    @Override
    public void onStateDestroy() {
        // Unregistering stops event-driven updates, and messages already queued on the handler are
        // dropped.
        BMEventBus.getInstance().unregist(this);
        // Passing null removes every pending message and callback, so neither a locating timeout
        // toast nor a recheck can fire after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 切换地图3D/2D模式
     *
     * @param is2D 是否切换到2D模式
     */
    public void switchMapMode(boolean is2D) {
        // Ignored while there is no valid fix or while still locating, so mode switches never
        // override the LOCATING spinner.
        if (LocationManager.getInstance().isLocationValid()
                && MapViewConfig.getInstance().getPositionStatus() != MapViewConfig.PositionStatus.LOCATING) {
            // A valid fix makes the pending timeout toast meaningless, so it is cancelled.
            handler.removeMessages(MSG_LOCATING_TIMEOUT);
            if (CruiseManager.getInstance().isCruising()) {
                // In cruise mode 3D means head-up, which pairs with COMPASS; 2D pairs with
                // FOLLOWING.
                CruiseManager.getInstance().setHeadUpMode(is2D ? false : true);
                MapViewConfig.getInstance().setPositionStatus(is2D ? PositionStatus.FOLLOWING : PositionStatus.COMPASS);
                updateLocationIcon();
            } else {
                // 跟随模式
                if (is2D) {
                    MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                    // The event carries the other of the two modes, matching the click handler,
                    // where each posted event names the status held before the switch.
                    BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.COMPASS));
                }
                // 指南针模式
                else {
                    MapViewConfig.getInstance().setPositionStatus(PositionStatus.COMPASS);
                    BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.FOLLOWING));
                }
                updateLocationIcon();
            }
        }
    }

    /**
     * 点击定位按钮时的处理
     */

    private void onLocationClick(View v) {
        // 如果在定位中，只记录点击日志
        if (MapViewConfig.getInstance().getPositionStatus() == PositionStatus.LOCATING) {
            // A repeat tap while locating only logs, so no second timeout message is queued.
            logLocationClick();
        }
        // 如果没有定位成功
        else if (!LocationManager.getInstance().isLocationValid()) {
            // Status is set to LOCATING before the icon update so the switcher shows the spinner.
            MapViewConfig.getInstance().setPositionStatus(PositionStatus.LOCATING);
            logLocationClick();
            updateLocationIcon();
            // If no GetLocatedEvent, valid-fix click or mode switch cancels it, the timeout fires
            // after 15 s and drops the status back to NORMAL.
            MToast.show(context, R.string.locating);

            // 等待定位超时，弹toast提示
            handler.sendEmptyMessageDelayed(MSG_LOCATING_TIMEOUT, 15000);
        }
        // 已经定位成功
        else {
            // Entering this branch means a fix exists, so any locating timeout still pending is
            // cancelled.
            handler.removeMessages(MSG_LOCATING_TIMEOUT);
            if (CruiseManager.getInstance().isCruising()) {
                // 处于导航巡航模式
                switch (MapViewConfig.getInstance().getPositionStatus()) {
                    case NORMAL:
                        // From NORMAL in cruise mode the cruise manager picks the new view, and
                        // its resulting status is copied into MapViewConfig.
                        CruiseManager.getInstance().toggleView();
                    	PositionStatus status = CruiseManager.getInstance().getPositionStatus();
                        MapViewConfig.getInstance().setPositionStatus(status);
                        break;
                    case FOLLOWING:
                        // Tapping in FOLLOWING turns on head-up and moves to COMPASS; tapping in
                        // COMPASS reverses both.
                        CruiseManager.getInstance().setHeadUpMode(true);
                        MapViewConfig.getInstance().setPositionStatus(PositionStatus.COMPASS);
                        break;
                    case COMPASS:
                        CruiseManager.getInstance().setHeadUpMode(false);
                        MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                        break;
                    default:
                        break;
                }
                updateLocationIcon();
            } else {
                // Requests the current location; the null argument passes no callback, so nothing
                // here waits for the result.
                LocationManager.getInstance().getCurLocation(null);
                logLocationClick();
                // Tap cycle outside cruise: NORMAL to FOLLOWING, FOLLOWING to COMPASS, COMPASS
                // back to FOLLOWING. The posted event always carries the status held before the
                // tap.
                switch (MapViewConfig.getInstance().getPositionStatus()) {
                    case NORMAL:
                        MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
                        break;
                    case FOLLOWING:
                        MapViewConfig.getInstance().setPositionStatus(PositionStatus.COMPASS);
                        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.FOLLOWING));
                        break;
                    case COMPASS:
                        MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.COMPASS));
                        break;
                    default:
                        break;
                }
                // The icon update comes after the status change because it reads the new status
                // from MapViewConfig.
                updateLocationIcon();
                // 清除上次点图浏览响应后保留的图片
                BMEventBus.getInstance().post(new SmallStreetImageClearEvent());
            }
        }
    }

    private void logLocationClick() {
        ControlLogStatistics.getInstance().addLog("map_lite_hplocation_click");
    }

    private boolean isOnMapPage() {
        // True only when the top history record is the map frame page and no overlay is showing;
        // an empty history gives false.
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        return current != null && MapFramePage.class.getName().equals(current.pageName) && !MapPageChecker.isOverlayShowing();
    }

    private void addStatusLog(String logItem) {
        String st = "";
        String lastst = "";
        switch (MapViewConfig.getInstance().getPositionStatus()) {
            // 添加log
            case NORMAL:
                st = "1";
                lastst = "0";
                break;
            case FOLLOWING:
                st = "2";
                lastst = "1";
                break;
            case COMPASS:
                st = "1";
                lastst = "2";
                break;
            case LOCATING:
                st = "0";
                lastst = "0";
                break;
            default:
                break;
        }
        MapStatus mapStatus = mapView.getMapStatus();
        try {
            JSONObject args = new JSONObject();
            args.put("cx", (int) mapStatus.centerPtX);
            args.put("cy", (int) mapStatus.centerPtY);
            args.put("lv", (int) mapStatus.level);
            args.put("lastst", lastst);
            args.put("st", st);
            args.put("isSmartPage", "0");
            ControlLogStatistics.getInstance().addLogWithArgs(logItem, args);
        } catch (JSONException e) {
            // JSONException just be ignored
        }
    }

    /**
     * 更新定位图标
     */
    public void updateLocationIcon() {
        // Any compass tip still on screen is dismissed whenever the icon changes, so it cannot
        // linger after leaving COMPASS.
        if (toast != null) {
            toast.cancel();
        }

        switch (MapViewConfig.getInstance().getPositionStatus()) {
            case NORMAL:
                showLocationIcon();
                locationIcon.setImageResource(R.drawable.auto_home_location);
                break;
            case FOLLOWING:
                showLocationIcon();
                locationIcon.setImageResource(R.drawable.auto_home_location_follow);
                break;
            case COMPASS:
                showLocationIcon();
                locationIcon.setImageResource(R.drawable.auto_home_location_compass);
                
                //进入指南针模式进行指南针提示语显示的延迟处理
                locationIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCompassTip();
                    }
                }, compassTipDelayMs);
                break;
            case LOCATING:
                showLocatingProgress();
                break;
            default:
                break;
        }
    }

    /**
     * 展示指南针模式提示语
     */
    private void showCompassTip() {
        // The status is read again when the delayed runnable runs, so the tip is skipped if
        // COMPASS was left during the 700 ms delay.
        if(!compassTipShown && MapViewConfig.getInstance().getPositionStatus() == PositionStatus.COMPASS) {
            // The flag is set before the toast is built, so a failure while showing it still
            // counts as shown and it is not retried.
            compassTipShown = true;
            
            try {
                ImageView toastView = new ImageView(context);
                toastView.setImageResource(R.drawable.chebiaodian_tip);
                // The toast uses the cached app context, while its image view uses the page
                // context passed in through the root layout.
                toast = new Toast(AppContext.getCachedContext());
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, toastOffsetY);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * 展示定位图标
     */
    private void showLocationIcon() {
        // getNextView returns the hidden child; flipping only when that child is the icon makes
        // repeated calls harmless.
        if (locationSwitcher.getNextView() == locationIcon) {
            locationSwitcher.showNext();
        }
    }

    /**
     * 展示定位进度条
     */
    private void showLocatingProgress() {
        if (locationSwitcher.getNextView() == locationProgress) {
            locationSwitcher.showNext();
        }
    }

    @Override
    public void onEvent(Object event) {
        // Events are routed by runtime type to the matching overload; any other type is ignored.
        if(event instanceof CancelCompassEvent) {
            onEventMainThread((CancelCompassEvent)event);
        } else if(event instanceof ChangeButtonUIEvent) {
            onEventMainThread((ChangeButtonUIEvent)event);
        } else if(event instanceof GetLocatedEvent) {
            onEventMainThread((GetLocatedEvent)event);
        } else if(event instanceof MotionEvent) {
            onEventMainThread((MotionEvent)event);
        } else if(event instanceof PositionStatusEvent) {
            onEventMainThread((PositionStatusEvent)event);
        } else if(event instanceof PassiveEvent) {
            onEventMainThread((PassiveEvent)event);
        }
    }

    //更新定位图标
    private void onEventMainThread(ChangeButtonUIEvent event) {
        updateLocationIcon();
    }

    // 已经定位成功
    private void onEventMainThread(GetLocatedEvent event) {
        // A fix arrived, so the 15 s locating timeout must not show its failure toast.
        handler.removeMessages(MSG_LOCATING_TIMEOUT);
    }

    //定位状态变化时更新图标
    private void onEventMainThread(PositionStatusEvent event){
		PositionStatus positionStatus = event.getPositionStatus();
		// A null status is ignored, leaving both MapViewConfig and the icon unchanged.
		if(positionStatus != null){
	        MapViewConfig.getInstance().setPositionStatus(positionStatus);
			updateLocationIcon();
		}
    }

    private void onEventMainThread(MotionEvent event) {
        // A map touch while following or in compass mode drops back to NORMAL, because the user
        // has moved the map off the current position.
        PositionStatus mCurrentPositionStatus = MapViewConfig.getInstance().getPositionStatus();
        // 从跟随状态或指南针状态拖动
        if (mCurrentPositionStatus == PositionStatus.COMPASS || mCurrentPositionStatus == PositionStatus.FOLLOWING) {
            // Only a drag out of FOLLOWING adds an st statistics arg here; leaving COMPASS skips
            // it.
            if (MapViewConfig.getInstance().getPositionStatus() != PositionStatus.COMPASS) {
                ControlLogStatistics.getInstance().addArg("st", (mCurrentPositionStatus == PositionStatus.FOLLOWING) ? "1" : "2");
            }
            MapViewConfig.getInstance().setPositionStatus(PositionStatus.NORMAL);
            BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
        }
        // The icon is refreshed even when the status was already NORMAL or LOCATING.
        updateLocationIcon();

        // 重置recheck状态
        handler.removeMessages(MSG_RECHECK);
        if(isOnMapPage()) {
	        handler.sendEmptyMessageDelayed(MSG_RECHECK, recheckDelayMs);
        }
    }

    //指南针状态取消
    private void onEventMainThread(CancelCompassEvent event) {
        // Always logs the COMPASS code, since this event cancels compass mode.
        ControlLogStatistics.getInstance().addArg("st", "2");
        MapViewConfig.getInstance().setPositionStatus(PositionStatus.NORMAL);
        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
        updateLocationIcon();
    }

    /**
     * 外部被动操作
     */
    private void onEventMainThread(PassiveEvent event) {
        // Only COMPASS reacts to an outside action, stepping down to FOLLOWING; every other status
        // stays as it is.
        if(MapViewConfig.getInstance().getPositionStatus() == PositionStatus.COMPASS) {
	        MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
	        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.COMPASS));
	        updateLocationIcon();
        }
    }

    /**
     * 延迟重置
     */
    public void scheduleRecheck() {
	    // 重置recheck状态
        if (isOnMapPage()) {
	        // Any queued recheck is replaced, so at most one is pending and the delay counts from
	        // this call.
	        handler.removeMessages(MSG_RECHECK);
	        handler.sendEmptyMessageDelayed(MSG_RECHECK, recheckDelayMs);
		}
    }

    /**
     * 立即重置
     */
    public synchronized void recheckNow() {
        if (isOnMapPage()) {
	        handler.removeMessages(MSG_RECHECK);
	        // Sent with no delay, so the recheck runs on the handler's next turn rather than
	        // inside this call.
	        handler.sendEmptyMessage(MSG_RECHECK);
        }
    }

    /***************************** 消息处理 *****************************/

    @SuppressLint("HandlerLeak")
    private Handler handler = new MainLooperHandler(Module.LOCATION_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATING_TIMEOUT:
                    // Locating failed within 15 s: the user is told, and the status returns to
                    // NORMAL so the spinner is replaced by the plain icon.
                    MToast.show(AppContext.getCachedContext(), R.string.locating_error);

                    MapViewConfig.getInstance().setPositionStatus(PositionStatus.NORMAL);
                    updateLocationIcon();
                    break;
                case MSG_RECHECK:
                    // Checked again at delivery, because the user may have left the map page
                    // during the 20 s wait.
                    if(isOnMapPage()) {
                        // 导航巡航模式
                        if (CruiseManager.getInstance().isCruising()) {
                            // In cruise mode the cruise manager toggles its view and its status is
                            // copied over, as in a NORMAL-state click.
                            CruiseManager.getInstance().toggleView();
                        	PositionStatus status = CruiseManager.getInstance().getPositionStatus();
                            MapViewConfig.getInstance().setPositionStatus(status);
                        }
                        // 正常模式
                        else {
                            MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                            BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.FOLLOWING));
                        }
                        updateLocationIcon();
                        // Clears any duplicate recheck still queued, so the toast below appears
                        // only once per snap-back.
                        this.removeMessages(MSG_RECHECK);
                        MToast.show("已回到当前位置");
                    } else {
                        // Off the map page, the recheck is dropped together with any queued
                        // duplicate; the next touch or scheduleRecheck call has to re-arm it.
                        this.removeMessages(MSG_RECHECK);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
