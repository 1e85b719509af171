/*
 * Draws and updates a map layer of items along a planned route (city, road, service and weather
 * entries) and reacts to taps, map-level changes and route changes. Most state (passType,
 * passSelected, passIndex, passPointStr, mapLevel) lives in the LocationDomainController singleton
 * and is read and written from here. Entry points either draw synchronously through a show*Pass
 * method or go through showLongDistanceLayer, which runs the matching show*Pass on a TaskScheduler
 * task. Each show*Pass builds an ordered list of InstructionDomainController items with the detail
 * item last and hands it to GuideManager.showPassLayer with the current tap listener.
 * recordPassPoint saves the detail position as text so onMapLevelChanged can redraw the same
 * detail.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidunavis.control.GuideManager;
import com.baidu.baidunavis.control.InstructionDomainController;
import com.baidu.baidunavis.control.PassTapListener;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.framework.helper.ThreadHelper;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.CarPassWeatherView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.CityPassView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.RoutePassView;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view.ServicePassView;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.statistics.userop.SysOSAPI;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

import java.util.ArrayList;

/**
 * A process-wide singleton reached through getInstance. Its own fields hold only the tap listener,
 * the host callback and the last service shown in detail.
 */
public class LongDistanceController {
    private static final String TAG = "NavLongDistanceController";
    /**
     * Passed to GuideManager on every showPassItems call, so setting it affects only layers drawn
     * afterwards.
     */
    private PassTapListener tapListener;
    /**
     * Written only by showServicePass when a service detail is found. It keeps its old value when
     * a later lookup finds nothing.
     */
    private ServiceInfo selectedService = null;
    /**
     * Optional host hook. When it is null, handleFirstPieceArrive skips the notification and
     * handleRoutePlanArrive posts no task.
     */
    private ControllerCallback callback = null;

    public void setTapListener(PassTapListener listener) {
        this.tapListener = listener;
    }

    public ServiceInfo getSelectedService() {
        return this.selectedService;
    }

    /**
     * Handles a tap on a drawn item. It turns the tapped item into a point and redraws the current
     * type with that point as the detail. This runs synchronously on the caller's thread, unlike
     * showLongDistanceLayer. A statistics event is sent whose second argument depends on the type,
     * and passType 0 or any unknown value does nothing.
     */
    public void onPassItemClicked(Context ctx, InstructionDomainController ctrler) {
        int type = LocationDomainController.getInstance().passType;
        if (type == 1) {
            this.showCityItem(ctx, ctrler);
            SysOSAPI.getInstance().onEvent("2.f.6", "2", null, null);
        } else if (type == 2) {
            this.showRouteItem(ctx, ctrler);
            SysOSAPI.getInstance().onEvent("2.f.6", "3", null, null);
        } else if (type == 3) {
            this.showServiceItem(ctx, ctrler);
            SysOSAPI.getInstance().onEvent("2.f.6", "1", null, null);
        } else if (type == 4) {
            this.showWeatherItem(ctx, ctrler);
            SysOSAPI.getInstance().onEvent("2.f.6", "4", null, null);
        }

    }

    private void showCityItem(Context ctx, InstructionDomainController ctrler) {
        GeoPoint point = LocationDomainController.getInstance().toPoint(ctrler);
        this.showCityPass(ctx, point);
    }

    private void showRouteItem(Context ctx, InstructionDomainController ctrler) {
        GeoPoint point = LocationDomainController.getInstance().toPoint(ctrler);
        this.showRoutePass(ctx, point);
    }

    private void showServiceItem(Context ctx, InstructionDomainController ctrler) {
        GeoPoint point = LocationDomainController.getInstance().toPoint(ctrler);
        this.showServicePass(ctx, point);
    }

    private void showWeatherItem(Context ctx, InstructionDomainController ctrler) {
        GeoPoint point = LocationDomainController.getInstance().toPoint(ctrler);
        this.showWeatherPass(ctx, point);
    }

    /**
     * Called when a type icon is tapped. Example: the layer is showing type 1 and the icon for 1
     * is tapped, so passType becomes 0, the selection clears and the layer is removed. If the icon
     * for 4 is tapped instead, passType becomes 4 and the layer is redrawn with no detail point.
     */
    public void togglePassType(int passType, Context ctx) {
        int type = LocationDomainController.getInstance().passType;
        boolean isShow = LocationDomainController.getInstance().passSelected;
        // Every toggle restarts the item index at 0, even when the tap hides the layer.
        LocationDomainController.getInstance().passIndex = 0;
        NavLogUtils.logDebug(LocationDomainController.TAG, "onPassIconCLicked " + passType + "," + isShow);
        if (isShow) {
            if (type == passType) {
                LocationDomainController.getInstance().passType = 0;
                LocationDomainController.getInstance().passSelected = false;
                this.clearPassItems();
            } else {
                LocationDomainController.getInstance().passType = passType;
                this.showLongDistanceLayer(ctx, (GeoPoint) null);
            }
        } else {
            LocationDomainController.getInstance().passType = passType;
            LocationDomainController.getInstance().passSelected = true;
            // A null point makes each show*Pass pick its default detail, such as the first entry
            // or the lookup result for null.
            this.showLongDistanceLayer(ctx, (GeoPoint) null);
        }
    }

    /**
     * Clears the stored selection before removing the layer. The callback therefore sees a reset
     * state.
     */
    public void handleFirstPieceArrive() {
        NavLogUtils.logDebug(LocationDomainController.TAG, "onFirstPieceArrive");
        LocationDomainController.getInstance().clearSelection();
        this.clearPassItems();
        if (this.callback != null) {
            this.callback.onFirstPieceArrived();
        }

    }

    public void dismissProgressDialog() {
        MProgressDialog.dismiss();
    }

    /**
     * The current map level is captured before the routes are refreshed, so a later
     * showLongDistanceLayer does not refresh the level again unless it has changed since.
     */
    public void handleRoutePlanArrive() {
        LocationDomainController.getInstance().mapLevel = GuideManager.getInstance().getMapLevel();
        LocationDomainController.getInstance().refreshRoutes();
        if (this.callback != null) {
            // The progress dialog is dismissed inside this posted task, and the task is posted
            // only when a callback is set. The route index is read from LocationDomainController
            // when the task runs, not when it is posted.
            ThreadHelper.runOrPostLowPriority("NavLongDistanceControlleronRoutePlanArrive", new Runnable() {
                @Override
                public void run() {
                    MProgressDialog.dismiss();
                    LongDistanceController.this.callback.onRoutePlanArrived(LocationDomainController.getInstance().routePlanIndex);
                }
            });
        }

    }

    public void reportLongDistanceEntry() {
        SysOSAPI.getInstance().onEvent("2.f.1");
    }

    /**
     * Redraws only when listening is on, the layer is shown, and GuideManager's level differs from
     * the stored one. This avoids a redraw on a zoom that keeps the same level.
     */
    public void onMapLevelChanged(Context ctx) {
        if (LocationDomainController.getInstance().mapLevelListening) {
            boolean isShow = LocationDomainController.getInstance().passSelected;
            if (isShow) {
                int mapLevel = GuideManager.getInstance().getMapLevel();
                if (mapLevel != LocationDomainController.getInstance().mapLevel) {
                    NavLogUtils.logDebug(LocationDomainController.TAG, "onMapLevelChanged mapchange is " + mapLevel);
                    LocationDomainController.getInstance().clearPassRoute();
                    // passPointStr was written by recordPassPoint as "lon,lat", so parsing it
                    // restores the detail item the user last saw.
                    GeoPoint point = LocationDomainController.getInstance().parsePoint(LocationDomainController.getInstance().passPointStr);
                    int type = LocationDomainController.getInstance().passType;
                    String pointStr = LocationDomainController.getInstance().passPointStr;
                    // For type 3 an empty stored point means no service was chosen, so null lets
                    // findServiceInfo choose, instead of using whatever parsePoint returns for "".
                    if (type == 3 && TextUtils.isEmpty(pointStr)) {
                        point = null;
                    }

                    this.showLongDistanceLayer(ctx, point);
                }
            }
        }
    }

    /**
     * Availability is checked first, so a toast can appear before the switch. The previous pass
     * route is cleared before the new route is selected.
     */
    public void onRouteSelected(Context ctx, int nodeIndex) {
        this.checkPassAvailable(ctx);
        LocationDomainController.getInstance().clearPassRoute();
        LocationDomainController.getInstance().selectRoute(nodeIndex);
        // Drawing runs on a background task, while the index and service-point resets below happen
        // on this thread right after the task is submitted.
        this.showLongDistanceLayer(ctx, (GeoPoint) null);
        LocationDomainController.getInstance().passIndex = 0;
        if (LocationDomainController.getInstance().passType == 3) {
            LocationDomainController.getInstance().passPointStr = "";
        }

    }

    /**
     * Only informs the user with a toast and changes no state. Types 0 and 4 are not checked.
     */
    public void checkPassAvailable(Context ctx) {
        int type = LocationDomainController.getInstance().passType;
        if (type == 1) {
            boolean hasCities = LocationDomainController.getInstance().hasCityPass();
            if (!hasCities) {
                MToast.show(ctx, "沿途没有大中型城市");
            }
        } else if (type == 2) {
            boolean hasHighways = LocationDomainController.getInstance().hasHighwayPass();
            if (!hasHighways) {
                MToast.show(ctx, "沿途没有高速");
            }
        } else if (type == 3) {
            boolean hasServices = LocationDomainController.getInstance().hasServicePass();
            if (!hasServices) {
                MToast.show(ctx, "沿途没有服务区");
            }
        }

    }

    /**
     * Uses the holder idiom: the JVM creates the instance on first access to SingletonHolder,
     * which makes creation lazy and thread-safe.
     */
    public static LongDistanceController getInstance() {
        return LongDistanceController.SingletonHolder.instance;
    }

    /** A tap on the bare map closes the detail of a pass item: the layer shows its default. */
    public void onMapBlankClicked(Context ctx) {
        if (LocationDomainController.getInstance().passSelected) {
            showLongDistanceLayer(ctx, null);
        }
    }

    /**
     * Removes the drawn items only. Selection state in LocationDomainController is left as is,
     * unlike clearPassState.
     */
    public void clearPassItems() {
        GuideManager.getInstance().clearPassLayer();
    }

    public void onDestroy() {
    }

    /**
     * Full reset: the layer is cleared first, then the shared selection and route state.
     */
    public void clearPassState() {
        this.clearPassItems();
        LocationDomainController.getInstance().reset();
    }

    /**
     * Submits the drawing to TaskScheduler, so it returns before anything is drawn. The point is
     * captured as final and passed to the chosen show*Pass unchanged.
     */
    public void showLongDistanceLayer(final Context ctx, final GeoPoint point) {
        TaskScheduler.getInstance().submit(new AsyncTask2("showLongDistanceLayer - " + this.getClass().getSimpleName(), null) {
            @Override
            protected Object execute() {
                return doInBackground();
            }

            protected String doInBackground() {
                // If the zoom level moved since the last stored value, the shared data is
                // refreshed for the new level before the lists are read.
                if (GuideManager.getInstance().getMapLevel() != LocationDomainController.getInstance().mapLevel) {
                    LocationDomainController.getInstance().refreshMapLevel(ctx);
                }

                int type = LocationDomainController.getInstance().passType;
                if (type == 1) {
                    LongDistanceController.this.showCityPass(ctx, point);
                } else if (type == 2) {
                    LongDistanceController.this.showRoutePass(ctx, point);
                } else if (type == 3) {
                    LongDistanceController.this.showServicePass(ctx, point);
                } else if (type == 4) {
                    LongDistanceController.this.showWeatherPass(ctx, point);
                }

                // The task has no result to deliver. Only its side effect on the pass layer
                // matters.
                return null;
            }
        }, new Listener(3, 0));
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds the weather layer. It adds dots for entries equal to the detail entry, one view per
     * valid entry, and the detail view last. If the list is null or empty, the whole pass layer is
     * cleared instead.
     */
    public void showWeatherPass(Context ctx, GeoPoint point) {
        long time1 = System.currentTimeMillis();
        final ArrayList<WeatherInfo> weatherList = LocationDomainController.getInstance().getWeatherList();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("NavLongDistanceController", "handlePassWeatherShow --> weatherList = " + weatherList + ", point = " + point);
        }

        if (weatherList == null || weatherList.size() == 0) {
            GuideManager.getInstance().clearPassLayer();
            return;
        }

        final ArrayList<InstructionDomainController> passItems = new ArrayList<>();

        // 根据上一次点击显示的气象图标 寻找到本次需要显示的目标图标
        WeatherInfo detailInfo = LocationDomainController.getInstance().findWeather(point);
        // The worst entry may need its own detail view when it does not match a valid entry in the
        // list, as handled below.
        WeatherInfo worstWeatherInfo = LocationDomainController.getInstance().getWorstWeather();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("NavLongDistanceController", "handlePassWeatherShow --> detailWeather = " + detailInfo + ", worstWeather = " + worstWeatherInfo);
        }

        // 点击的就是worst weather的时候，将worst weather重新添加一次
        // 判断detailInfo 是不是worstweatherinfo
        boolean detailInsWorstWeather = false;
        // With no tapped point, detail and worst are compared as objects. With a point, the worst
        // entry's position is converted and compared with the tapped point.
        if (point == null) {
            if (worstWeatherInfo != null && worstWeatherInfo.equals(detailInfo)) {
                detailInsWorstWeather = true;
            }
        } else {
            if (worstWeatherInfo != null && RouteResultUtils.toGeoPoint(worstWeatherInfo.point).equals(point)) {
                detailInsWorstWeather = true;
            }
        }

        // 为与详细气象相同的条目添加圆点
        boolean isWorstInAllList = false;
        for (int i = 0; i < weatherList.size(); i++) {
            // Only entries equal to detailInfo get a dot. A null detailInfo therefore produces no
            // dots in this loop.
            if (weatherList.get(i) != null && weatherList.get(i).equals(detailInfo)) {
                WeatherInfo info = weatherList.get(i);
                if (info != null
                        && LocationDomainController.getInstance().isPassValid(info.passId)) {
                    InstructionDomainController dot = PassItemFactory.createDotItem(1, info.point);
                    if (dot != null) {
                        passItems.add(dot);
                    }
                    if (detailInsWorstWeather) {
                        isWorstInAllList = true;
                    }
                }
            }
        }

        boolean isNeedToAddWorstWeatherInfo = false;
        // Example: the tapped point is the worst weather's position, but no valid list entry
        // equals findWeather's result. isWorstInAllList stays false, so the worst entry gets its
        // own dot and detail view below.
        if (detailInsWorstWeather && !isWorstInAllList) {
            isNeedToAddWorstWeatherInfo = true;
        }
        if (isNeedToAddWorstWeatherInfo && worstWeatherInfo != null
                && LocationDomainController.getInstance().isPassValid(worstWeatherInfo.passId)) {
            InstructionDomainController dot = PassItemFactory.createDotItem(1, worstWeatherInfo.point);
            if (dot != null) {
                passItems.add(dot);
            }
        }

        // 获取详细描述的气象图标
        InstructionDomainController detailItem = null;
        // Counts non-detail entries drawn so far. Its parity alternates the label offsets, so
        // neighbouring labels sit on opposite sides.
        int len = 0;
        for (int i = 0; i < weatherList.size(); i++) {
            boolean isDetail = false;
            CarPassWeatherView passWeatherView = new CarPassWeatherView(ctx);
            WeatherInfo bestInfo = weatherList.get(i);
            // Entries whose passId is not valid for the current route are skipped entirely and do
            // not advance len.
            if (bestInfo == null || !LocationDomainController.getInstance().isPassValid(bestInfo.passId)) {
                continue;
            }
            // When several entries equal detailInfo, each becomes detail, and only the last one's
            // item is kept in detailItem.
            if (weatherList.get(i).equals(detailInfo)) {
                isDetail = true;
                passWeatherView.bind(bestInfo, isDetail, i);
                recordPassPoint(bestInfo.point);
            } else {
                len++;
                passWeatherView.bind(bestInfo, isDetail, len);
            }

            float x;
            float y;
            int type = LocationDomainController.getInstance().passType;
            // Example: for [A, B(detail), C], A makes len 1 and uses the odd offsets. B keeps len
            // at 1 and uses the odd detail offsets. C makes len 2 and uses the even offsets.
            if (len % 2 != 0) {
                x = PassItemFactory.getOffsetX(type, isDetail);
                y = PassItemFactory.getOffsetY(type, isDetail);
            } else {
                x = PassItemFactory.getEvenOffsetX(type, isDetail);
                y = PassItemFactory.getEvenOffsetY(type, isDetail);
            }

            // Detail items are held back so they can be appended last in the list.
            InstructionDomainController item = PassItemFactory.createItem(passWeatherView, bestInfo.point, isDetail, x, y);
            if (item != null) {
                if (!isDetail) {
                    passItems.add(item);
                } else {
                    detailItem = item;
                }
            }
        }

        // 添加最差天气的UI
        if (isNeedToAddWorstWeatherInfo && worstWeatherInfo != null
                && LocationDomainController.getInstance().isPassValid(worstWeatherInfo.passId)) {
            boolean isDetail = true;
            CarPassWeatherView passWeatherView = new CarPassWeatherView(ctx);
            // Index -1 tells the view this entry is not part of the numbered list.
            passWeatherView.bind(worstWeatherInfo, isDetail, -1); // 将worst weather只放到detail的坐标中
            recordPassPoint(worstWeatherInfo.point);

            float x;
            float y;
            int type = LocationDomainController.getInstance().passType;
            x = PassItemFactory.getOffsetX(type, isDetail);
            y = PassItemFactory.getOffsetY(type, isDetail);

            InstructionDomainController item = PassItemFactory.createItem(passWeatherView, worstWeatherInfo.point, isDetail, x, y);
            if (item != null) {
                // Replaces any detail item found in the loop, so the worst entry wins when both
                // exist.
                detailItem = item;
            }
        }

        // 添加详细信息的item
        if (detailItem != null) {
            passItems.add(detailItem);
        }

        long time2 = System.currentTimeMillis();
        NavLogUtils.logDebug(LocationDomainController.TAG, "time 2 is " + (time2 - time1));
        this.showPassItems(ctx, passItems);
        long time3 = System.currentTimeMillis();
        NavLogUtils.logDebug(LocationDomainController.TAG, "time 3 is " + (time3 - time2));
    }

    /**
     * Builds the city layer. Every non-null city gets a dot, every city gets a label, and one
     * label is the detail. The list is typed WeatherInfo and matched by cityId. A null or empty
     * list clears the pass layer.
     */
    public void showCityPass(Context ctx, GeoPoint point) {
        long time1 = System.currentTimeMillis();
        final ArrayList<WeatherInfo> weatherList = LocationDomainController.getInstance().getCityList();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("NavLongDistanceController", "handlePassCityShow --> weatherList = " + weatherList + ", point = " + point);
        }

        if (weatherList == null || weatherList.size() == 0) {
            GuideManager.getInstance().clearPassLayer();
            return;
        }

        final ArrayList<InstructionDomainController> passItems = new ArrayList<>();
        for (int i = 0; i < weatherList.size(); i++) {
            WeatherInfo info = weatherList.get(i);
            if (info == null) {
                continue;
            }
            InstructionDomainController dot = PassItemFactory.createDotItem(1, info.point);
            if (dot != null) {
                passItems.add(dot);
            }
        }

        WeatherInfo detailInfo = null;
        if (point != null) {
            // Lookup happens only for a tapped point. With no point, the first city becomes the
            // detail.
            detailInfo = LocationDomainController.getInstance().findCity(point);
        }

        InstructionDomainController detailItem = null;
        for (int i = 0; i < weatherList.size(); i++) {
            boolean isDetail = false;
            CityPassView passWeatherView = new CityPassView(ctx);
            WeatherInfo bestInfo = weatherList.get(i);
            if (bestInfo == null) {
                continue;
            }
            // Detail rules: with no point, index 0; with a point that resolves, every entry
            // sharing its cityId; with a point that does not resolve, index 0. A point that
            // resolves to a cityId absent from the list yields no detail.
            if ((point == null && i == 0)
                    || (point != null && detailInfo != null && bestInfo.cityId == detailInfo.cityId)
                    || (detailInfo == null && i == 0 && point != null)) {
                isDetail = true;
                passWeatherView.bind(isDetail, bestInfo, i);
                recordPassPoint(bestInfo.point);
            } else {
                passWeatherView.bind(isDetail, bestInfo, i);
            }

            float x;
            float y;
            int type = LocationDomainController.getInstance().passType;

            // Parity here follows the list index i, not a count of non-detail items. Even indices
            // get the primary offsets, so [A, B, C] uses primary, even-variant, primary.
            if (i % 2 == 0) {
                x = PassItemFactory.getOffsetX(type, isDetail);
                y = PassItemFactory.getOffsetY(type, isDetail);
            } else {
                x = PassItemFactory.getEvenOffsetX(type, isDetail);
                y = PassItemFactory.getEvenOffsetY(type, isDetail);
            }

            InstructionDomainController item = PassItemFactory.createItem(passWeatherView, bestInfo.point, isDetail, x, y);
            if (item != null) {
                if (!isDetail) {
                    passItems.add(item);
                } else {
                    detailItem = item;
                }
            }
        }

        if (detailItem != null) {
            passItems.add(detailItem);
        }

        long time2 = System.currentTimeMillis();
        NavLogUtils.logDebug(LocationDomainController.TAG, "time 2 is " + (time2 - time1));
        this.showPassItems(ctx, passItems);
        long time3 = System.currentTimeMillis();
        NavLogUtils.logDebug(LocationDomainController.TAG, "time 3 is " + (time3 - time2));
    }

    /**
     * Stores the detail position as "longitude,latitude" for later parsing by onMapLevelChanged. A
     * null point leaves the previous value in place.
     */
    private void recordPassPoint(MapPoint mapPoint) {
        GeoPoint point = mapPoint != null ? RouteResultUtils.toGeoPoint(mapPoint) : null;
        if (point != null) {
            LocationDomainController.getInstance().passPointStr = point.getLongitude() + "," + point.getLatitude();
        }

    }

    /**
     * Builds the road layer. It has one label per non-null RouteInfo and no dots, and the detail
     * is matched by labelPoint equality. A null or empty list clears the pass layer.
     */
    public void showRoutePass(Context ctx, GeoPoint point) {
        ArrayList<RouteInfo> weatherList = LocationDomainController.getInstance().getRouteList();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("NavLongDistanceController", "handlePassRouteShow --> weatherList = " + weatherList + ", point = " + point);
        }

        if (weatherList != null && weatherList.size() > 0) {
            ArrayList<InstructionDomainController> passItems = new ArrayList<>();
            RouteInfo detailInfo = null;
            if (point != null) {
                detailInfo = LocationDomainController.getInstance().findRouteInfo(point);
            }

            InstructionDomainController detailItem = null;

            for (int i = 0; i < weatherList.size(); i++) {
                RoutePassView passWeatherView = new RoutePassView(ctx);
                RouteInfo info = weatherList.get(i);
                if (info == null) {
                    continue;
                }
                boolean isDetail = false;
                // Same selection scheme as cities, but compared by labelPoint. An entry whose
                // labelPoint is null can become detail only through the index-0 cases.
                if ((i == 0 && point == null)
                        || (point != null && detailInfo != null && info.labelPoint != null && info.labelPoint.equals(detailInfo.labelPoint))
                        || (detailInfo == null && i == 0 && point != null)) {
                    isDetail = true;
                    recordPassPoint(info.labelPoint);
                    passWeatherView.bind(isDetail, info, i);
                } else {
                    passWeatherView.bind(isDetail, info, i);
                }

                float offX;
                float offY;
                // Offsets always use type 2 here, whatever passType currently holds.
                int type = 2;
                if (i % 2 == 0) {
                    offX = PassItemFactory.getOffsetX(type, isDetail);
                    offY = PassItemFactory.getOffsetY(type, isDetail);
                } else {
                    offX = PassItemFactory.getEvenOffsetX(type, isDetail);
                    offY = PassItemFactory.getEvenOffsetY(type, isDetail);
                }

                InstructionDomainController item = PassItemFactory.createItem(passWeatherView, info.labelPoint, isDetail, offX, offY);
                if (item != null) {
                    if (isDetail) {
                        detailItem = item;
                    } else {
                        passItems.add(item);
                    }
                }
            }

            if (detailItem != null) {
                passItems.add(detailItem);
            }

            this.showPassItems(ctx, passItems);
        } else {
            GuideManager.getInstance().clearPassLayer();
        }

    }

    /**
     * Builds the service layer. It has a type-3 dot for each non-null service and at most one
     * detail view, for the service that findServiceInfo returns. A null point is passed to the
     * lookup as is. A null or empty list clears the pass layer.
     */
    public void showServicePass(Context ctx, GeoPoint point) {
        ArrayList<ServiceInfo> weatherList = LocationDomainController.getInstance().getServiceList();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("NavLongDistanceController", "handlePassServiceShow --> weatherList = " + weatherList + ", point = " + point);
        }

        if (weatherList != null && weatherList.size() > 0) {
            ArrayList<InstructionDomainController> passItems = new ArrayList<>();

            for (int i = 0; i < weatherList.size(); i++) {
                ServiceInfo info = weatherList.get(i);
                if (info == null) {
                    continue;
                }
                InstructionDomainController dotItem = PassItemFactory.createDotItem(3, info.labelPoint);
                if (dotItem != null) {
                    passItems.add(dotItem);
                }
            }

            // When nothing is found, only dots are drawn and selectedService keeps its previous
            // value.
            ServiceInfo detailInfo = LocationDomainController.getInstance().findServiceInfo(point);
            ServicePassView passWeatherView = new ServicePassView(ctx);
            if (detailInfo != null) {
                this.selectedService = detailInfo;
                passWeatherView.bind(detailInfo);
                recordPassPoint(detailInfo.labelPoint);
                // The item is created with isDetail false and fixed offsets 0.52 and 1.6, and it
                // is added last like the detail items of the other types.
                InstructionDomainController detailItem = PassItemFactory.createItem(passWeatherView, detailInfo.labelPoint, false, 0.52F, 1.6F);
                if (detailItem != null) {
                    passItems.add(detailItem);
                }
            }

            this.showPassItems(ctx, passItems);
        } else {
            GuideManager.getInstance().clearPassLayer();
        }

    }

    /**
     * Delegates to GuideManager, so the index refers to the order of the list most recently passed
     * to showPassLayer.
     */
    public InstructionDomainController getPassItem(int index) {
        return GuideManager.getInstance().getPassItemAt(index);
    }

    /**
     * Any exception from GuideManager is caught here and logged only when debug logging is on. A
     * failed draw therefore leaves the previous layer state and does not reach the caller or the
     * background task.
     */
    private void showPassItems(Context ctx, ArrayList<InstructionDomainController> passItems) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("NavLongDistanceController", "showLongDistanceLayerInner --> passItems = " + passItems + ", mTapListener = " + this.tapListener);
        }

        try {
            GuideManager.getInstance().showPassLayer(passItems, this.tapListener);
        } catch (Exception ex) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug("NavLongDistanceController", "showLongDistanceLayerInner --> exception = " + ex);
            }
        }

    }

    /**
     * Private so that the holder's instance is the only one.
     */
    private LongDistanceController() {
    }

    /**
     * Host hook. onFirstPieceArrived runs after selection and layer are cleared.
     * onRoutePlanArrived runs on the posted low-priority task with the shared routePlanIndex.
     */
    public interface ControllerCallback {
        void onFirstPieceArrived();

        void onRoutePlanArrived(int routeIndex);
    }

    private static final class SingletonHolder {
        private static final LongDistanceController instance = new LongDistanceController();
    }
}
