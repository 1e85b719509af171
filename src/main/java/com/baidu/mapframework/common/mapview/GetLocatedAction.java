/*
 * Turns location fixes arriving on the event bus into map-following, position-update and
 * button-refresh events. onStateCreate subscribes to first, offline and ordinary location events
 * as sticky under the location module, onEvent routes each to a typed handler, and onStateDestroy
 * unsubscribes. The three flags are static, so their values carry across every instance of this
 * action. While a ThirdEntryEvent sticky event exists, the first and offline handlers do nothing,
 * and the ordinary handler only announces that a fix arrived.
 */
package com.baidu.mapframework.common.mapview;

import android.content.Context;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.beans.ChangeButtonUIEvent;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.GetLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.OfflineLocatedEvent;
import com.baidu.mapframework.common.beans.OnFollowedPositionEvent;
import com.baidu.mapframework.common.beans.ThirdEntryEvent;
import com.baidu.mapframework.common.beans.UpdatePositionEvent;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * 获取发出定位事件后的Action
 */
public class GetLocatedAction implements Stateful, BMEventBus.OnEvent {

    private MapViewConfig mapViewConfig;
    private Context context;

    private static boolean hasFollowed = false;
    private static boolean offlineTipShown = false;
    private static boolean destroyed = false;

    public GetLocatedAction() {
        this.mapViewConfig = MapViewConfig.getInstance();
        this.context = AppContext.getContext();
    }

    @Override
    public void onStateCreate() {
        // Sticky registration means an event posted before this state was created is still
        // delivered once registration happens.
        BMEventBus.getInstance().registSticky(this,
                Module.LOCATION_MODULE,
                FirstLocatedEvent.class,
                OfflineLocatedEvent.class,
                LocatedEvent.class);
    }

    @Override
    public void onStateDestroy() {
        // Marking both flags on teardown means a later instance's first or offline handler takes
        // the removal branch instead of starting to follow again.
        hasFollowed = true;
        destroyed = true;
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        // The specific event types are tested before LocatedEvent so that they reach their own
        // handlers rather than the general one.
        if (event instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) event);
        } else if (event instanceof OfflineLocatedEvent) {
            onEventMainThread((OfflineLocatedEvent) event);
        } else if (event instanceof LocatedEvent) {
            onEventMainThread((LocatedEvent) event);
        }
    }

    private void onEventMainThread(FirstLocatedEvent event) {
        if (BMEventBus.getInstance().getStickyEvent(ThirdEntryEvent.class) != null) {
            return;
        }
        // Only the first delivery starts following; a repeat drops the sticky event so it is not
        // replayed to later subscribers.
        if (!hasFollowed) {
            hasFollowed = true;
            mapViewConfig.setPositionStatus(MapViewConfig.PositionStatus.FOLLOWING);
            BMEventBus.getInstance().post(new OnFollowedPositionEvent(event.getLocData()));
            BMEventBus.getInstance().post(new ChangeButtonUIEvent());
        } else {
            BMEventBus.getInstance().removeStickyEvent(FirstLocatedEvent.class);
        }
    }

    private void onEventMainThread(OfflineLocatedEvent event) {
        if (BMEventBus.getInstance().getStickyEvent(ThirdEntryEvent.class) != null) {
            return;
        }
        // The offline toast appears at most once, and only when the network is actually
        // unavailable.
        if (!offlineTipShown && !NetworkUtil.isNetworkAvailable(context)) {
            offlineTipShown = true;
            MToast.show(context, R.string.offline_location_tips);
        }
        // Following starts only if neither flag is set; setting destroyed here sends later offline
        // events to the removal branch.
        if (!destroyed && !hasFollowed) {
            destroyed = true;
            mapViewConfig.setPositionStatus(MapViewConfig.PositionStatus.FOLLOWING);
            BMEventBus.getInstance().post(new OnFollowedPositionEvent(event.getLocData()));
            BMEventBus.getInstance().post(new ChangeButtonUIEvent());
        } else {
            BMEventBus.getInstance().removeStickyEvent(OfflineLocatedEvent.class);
        }
    }

    private void onEventMainThread(LocatedEvent event) {
        // Posted for every delivery, before any guard, so listeners hear of a fix even during
        // third-party entry.
        BMEventBus.getInstance().post(new GetLocatedEvent());
        if (event instanceof FirstLocatedEvent
                || event instanceof OfflineLocatedEvent
                || BMEventBus.getInstance().getStickyEvent(ThirdEntryEvent.class) != null) {
            return;
        }
        // Statuses not listed here produce no further events.
        switch (mapViewConfig.getPositionStatus()) {
            case COMPASS:
            case FOLLOWING:
                // While following or in compass mode, the position comes from LocationManager's
                // current location rather than this event.
                BMEventBus.getInstance().post(new UpdatePositionEvent(LocationManager.getInstance().getCurLocation(null)));
                break;
            case LOCATING:
                BMEventBus.getInstance().post(new UpdatePositionEvent(event.getLocData()));
                // A pending locate finishes by returning to NORMAL, and the status event then
                // reports the state being left, LOCATING.
                mapViewConfig.setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(MapViewConfig.PositionStatus.LOCATING));
                BMEventBus.getInstance().post(new ChangeButtonUIEvent());
                break;
            case NORMAL:
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(MapViewConfig.PositionStatus.NORMAL));
        }
    }
}
