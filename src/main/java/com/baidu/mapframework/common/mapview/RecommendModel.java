/*
 * Fetches location-based recommendation data over HTTP and draws it on the map's dynamic POI
 * overlay. As a location listener it passes each position update through
 * shouldRequestRecommandData, which requires both the configured time interval and the configured
 * distance to have passed. requestRecommendData then builds a URL and runs the request as a
 * background task. Received bytes are kept in dynamicData so resetMapLayer can redraw them on
 * resume, while onPause detaches the listener and may hide the overlay. Cloud-control results
 * under one command key switch location updates on or off and tune the interval and distance
 * stored in GlobalConfig.
 */
package com.baidu.mapframework.common.mapview;

import android.net.Uri;

import com.baidu.baidumaps.poi.overlay.PoiDynamicHelper;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBinaryHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.LogUtil2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendModel implements LocationChangeListener, CloudControlListener {
    public static final String SCHEME = UrlProviderFactory.getUrlProvider().getScheme();
    public static final String HOST = "ps.map.example";
    public static final String PATH = "/locadvert/";
    public static final String HTTP_QT_KEY = "qt";
    public static final String HTTP_QT_VALUE = "locadvertise";
    private static final String LOG_TAG = "RecommendModel";
    /**
     * Single shared object created lazily by getInstance; the registration methods pass it to the
     * managers, so adding and removing always refer to the same listener.
     */
    public static RecommendModel instance = null;
    private static final String CLOUD_COMMAND_KEY = "smartrecomm";
    /**
     * Milliseconds in one minute (60000), used to convert the cloud-configured interval from
     * minutes.
     */
    private static final Long MINUTE_MILLIS = 1 * 60 * 1000L;
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * Failures below this count clear the throttle state so the next location change can request
     * again; from the third failure on, normal throttling resumes.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Time of the last accepted or recorded request in epoch milliseconds; zero makes the next
     * time check pass.
     */
    private long lastUpdateTime;
    /**
     * Coordinates of the last recorded request; starts at (0,0) and is set back there after a
     * retryable failure, so distance is then measured from the origin.
     */
    private Point lastLocation = new Point();
    /**
     * Counts requests since the last successful response with data; only such a success resets it.
     */
    private int retryCount = 0;
    PoiDynamicMapOverlay recommendOverlay;

    /**
     * Last accepted response, kept so resetMapLayer can redraw the layer after resume; cleared
     * when cloud control turns location updates off.
     */
    private byte[] dynamicData;
    /**
     * Default true: onPause hides the overlay unless a caller turns this off with
     * setShouldHideOverlay.
     */
    private boolean shouldHideOverlay = true;

    private RecommendModel() {
    }

    /**
     * Creates the object on the first call and returns that same object afterwards.
     */
    public static RecommendModel getInstance() {
        if (instance == null) {
            instance = new RecommendModel();
        }
        return instance;
    }

    public void onResume() {
        // The layer is redrawn or hidden from the kept data first; location listening starts only
        // if both the layer switch and the location-update switch are on.
        resetMapLayer();
        if (isRecommandUpdateByLoc()) {
            addRecommandListener();
        }
    }

    public void onPause() {
        // Removal happens whatever the switches say, so no location-driven requests start while
        // paused.
        removeRecommandListener();
        if (shouldHideOverlay) {
            hideOverlay();
        }
    }

    private void hideOverlay() {
        if (recommendOverlay != null) {
            recommendOverlay.SetOverlayShow(false);
            recommendOverlay.UpdateOverlay();
        }
    }

    /**
     * Both GlobalConfig switches must be on; if either is off, position changes trigger no
     * requests.
     */
    public boolean isRecommandUpdateByLoc() {
        GlobalConfig g = GlobalConfig.getInstance();
        return g.isRecommandLayerOn() && g.isRecommandLocUpdate();
    }

    public void addRecommandListener() {
        LocationManager.getInstance().addLocationChangeLister(instance);
    }

    public void removeRecommandListener() {
        LocationManager.getInstance().removeLocationChangeLister(instance);
    }

    public void regRecommandCloudListener() {
        CloudControlManager.getInstance().registerCloudListener(CLOUD_COMMAND_KEY, instance);
    }

    public void unRegRecommandCloudListener() {
        CloudControlManager.getInstance().unregisterCloudListener(CLOUD_COMMAND_KEY, instance);
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        if (shouldRequestRecommandData(locData)) {
            requestRecommendData(locData.longitude, locData.latitude);
        }
    }

    @Override
    public CoordType onGetCoordType() {
        // Location updates arrive in BD09 coordinates; these same values go into the request URL
        // and into lastLocation.
        return CoordType.CoordType_BD09;
    }

    public Point getLastLocData() {
        return lastLocation;
    }

    /**
     * Returns true only when more than the configured interval has passed since lastUpdateTime and
     * the new position is farther than the configured distance from lastLocation. A true result
     * stamps lastUpdateTime at once, so an update that arrives before the response is throttled by
     * time. Example: interval 60000, last update 100000 and now 170000 pass the time check; a
     * distance of 250 against a threshold of 200 then returns true.
     */
    public boolean shouldRequestRecommandData(LocationManager.LocData locData) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastUpdateTime > GlobalConfig.getInstance().getRecommandUpdateTime()) {
            // The distance is truncated to int before the comparison, so 200.9 compares as 200.
            int distance = (int) CoordinateUtilEx.getDistanceByMc(new Point(locData.longitude, locData.latitude), lastLocation);
            if (distance > GlobalConfig.getInstance().getRecommandUpdateDistance()) {
                lastUpdateTime = curTime;
                return true;
            }
        }
        return false;
    }

    /**
     * 按坐标请求推荐图层数据，失败且未达重试上限时清空上次记录以便再次请求
     */
    public void requestRecommendData(final double x, final double y) {
        ConcurrentManager.executeTask(Module.RECOMMEND_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // Counted before the request is sent, so the count already includes this attempt
                // when onFailure checks it.
                retryCount++;
                String url = buildRecommendUrl(x, y);
                HttpProxy.getDefault().create(RecommendRequest.class).requestRecommendData(url, true,
                        new NirvanaBinaryHttpResponseHandler(Module.RECOMMEND_MODULE, ScheduleConfig.forData()) {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                // Responses of 32 bytes or fewer are ignored: nothing is drawn,
                                // the location is not recorded and retryCount is not reset.
                                if (bytes.length > 32) {
                                    updateDynamicData(bytes);
                                    lastUpdateTime = System.currentTimeMillis();
                                    lastLocation.setDoubleX(x);
                                    lastLocation.setDoubleY(y);
                                    retryCount = 0;
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                // With MAX_RETRY_COUNT 3, the first and second failures (count 1
                                // and 2) clear time and location, so the next location change
                                // passes the time check and is measured from (0,0). The third
                                // failure records this position and time instead.
                                if (retryCount < MAX_RETRY_COUNT) {
                                    lastUpdateTime = 0;
                                    lastLocation.setDoubleX(0);
                                    lastLocation.setDoubleY(0);
                                } else {
                                    lastUpdateTime = System.currentTimeMillis();
                                    lastLocation.setDoubleX(x);
                                    lastLocation.setDoubleY(y);
                                }
                            }
                        });
            }
        }, ScheduleConfig.forData());
    }

    public void updateDynamicData(byte[] bytes) {
        // The helper receives the raw bytes before they are stored and drawn.
        PoiDynamicHelper.applyRecommendSwitch(bytes);
        dynamicData = bytes;
        updateMapLayer(bytes);
    }

    public void updateMapLayer(byte[] bytes) {
        // The overlay is looked up again on each call; if the map view has none, nothing is drawn,
        // but dynamicData has already been kept.
        recommendOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
        if (recommendOverlay != null) {
            recommendOverlay.setExtData(bytes);
            // Scene 1 and the current map level and centre are passed along with the data;
            // resetMapLayer applies the same settings.
            recommendOverlay.setScene(1);
            MapStatus st = MapInfoProvider.getMapInfo().getMapStatus();
            recommendOverlay.setLevel(st.level);
            recommendOverlay.setX(st.centerPtX);
            recommendOverlay.setY(st.centerPtY);
            recommendOverlay.setIsAddContent(false);
            recommendOverlay.SetOverlayShow(true);
            recommendOverlay.UpdateOverlay();
        }
    }

    public void resetMapLayer() {
        // 如果恢复后有数据 重置图层
        recommendOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
        // With no kept data the layer is hidden, using the overlay fetched just above.
        if (dynamicData != null) {
            if (recommendOverlay != null) {
                recommendOverlay.setExtData(dynamicData);
                recommendOverlay.setScene(1);
                MapStatus st = MapInfoProvider.getMapInfo().getMapStatus();
                recommendOverlay.setLevel(st.level);
                recommendOverlay.setX(st.centerPtX);
                recommendOverlay.setY(st.centerPtY);
                recommendOverlay.setIsAddContent(false);
                recommendOverlay.SetOverlayShow(true);
                recommendOverlay.UpdateOverlay();
            }
        } else {
            hideOverlay();
        }
    }

    @Override
    public void onCloudControlResult(String cmd, JSONObject result) {

        // Only this command with a non-null body is handled, and the body is also handed to
        // CloudControlManager.addData.
        if (CLOUD_COMMAND_KEY.equals(cmd) && result != null) {
            CloudControlManager.getInstance().addData(cmd, result);

            GlobalConfig globalConfig = GlobalConfig.getInstance();
            try {
                String ad = result.getString("ad");// ad 更新开关 1表示 带定位坐标更新、 0表示 不带定位坐标更新服务
                // "0" turns location updates off, stops listening, drops the kept data and hides
                // the layer; "1" starts listening and turns updates on; any other value changes
                // neither.
                if ("0".equals(ad)) {
                    globalConfig.setRecommandLocUpdate(false);
                    removeRecommandListener();
                    dynamicData = null;
                    hideOverlay();
                } else if ("1".equals(ad)) {
                    addRecommandListener();
                    globalConfig.setRecommandLocUpdate(true);
                }
                // Fields are read in order, so a missing "ad" or "min", or a "min" that does not
                // parse, skips the settings after it; both exception kinds are only logged.
                String min = result.getString("min");// 自动发送请求的时间间隔，单位：分钟
                double timeMinutes = Double.parseDouble(min);
                if (timeMinutes > 0) {
                    // The interval may be fractional: "1.5" minutes becomes 90000 milliseconds.
                    // Zero or negative values keep the current interval.
                    globalConfig.setRecommandUpdateTime((long) (MINUTE_MILLIS * timeMinutes));
                }
                String dis = result.getString("dis");// 自动发送请求的距离间隔
                int dist = Integer.parseInt(dis);
                // A non-positive distance keeps the current threshold; a non-integer string throws
                // NumberFormatException, which the handler below logs.
                if (dist > 0) {
                    globalConfig.setRecommandUpdateDistance(dist);
                }

            } catch (JSONException e) {
                LogUtil2.error(LOG_TAG, e.getMessage(), e);
            } catch (Exception e) {
                LogUtil2.error(LOG_TAG, e.getMessage(), e);
            }

        }
    }

    private String buildRecommendUrl(double x, double y) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEME);
        builder.encodedAuthority(HOST);
        builder.encodedPath(PATH);
        builder.appendQueryParameter(HTTP_QT_KEY, HTTP_QT_VALUE);
        // Coordinates are truncated to integers, so 12958160.7 becomes "12958160".
        builder.appendQueryParameter("x", "" + (int) x);
        builder.appendQueryParameter("y", "" + (int) y);
        // The phone-info query text is appended as a raw string, and the whole URL is then parsed
        // and rebuilt into one Uri string.
        String url = builder.build().toString() + SysOSAPIv2.getInstance().getPhoneInfoUrl();
        url = Uri.parse(url).buildUpon().build().toString();
        return url;
    }

    /**
     * 设置 onPause 时是否隐藏推荐图层
     */
    public void setShouldHideOverlay(boolean shouldHideOverlay) {
        this.shouldHideOverlay = shouldHideOverlay;
    }
}
