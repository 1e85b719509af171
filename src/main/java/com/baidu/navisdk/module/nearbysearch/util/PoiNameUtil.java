package com.baidu.navisdk.module.nearbysearch.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.module.nearbysearch.jni.JNIRouteSearch;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 地点名称：按坐标查所在地点（引擎反查，结果以消息回给调用方），以及按uid找周边搜索结果的序号。
 */
public final class PoiNameUtil {
    /** what of the reply; arg1 0 found (obj the PoiInfo), 1 nothing there. */
    public static final int MSG_POI_NAME = 1003;
    private static final int SEARCH_RADIUS = 1000;

    /** Destination names that open the engineering dialog; the tree names none. */
    private static final java.util.Set<String> FACTORY_MODE_NAMES = new java.util.HashSet<String>();

    private PoiNameUtil() {
    }

    /**
     * Whether a destination name is one that opens the engineering dialog.
     */
    public static boolean isFactoryModeName(String name) {
        return name != null && FACTORY_MODE_NAMES.contains(name.trim());
    }

    /**
     * Looks up the place at the point off the main thread and replies through the handler.
     *
     * @param netMode 1 online, 0 offline (the lookup runs on the engine's data either way)
     * @param timeout milliseconds the caller waits at most; a later reply is not sent
     */
    public static void requestPoiName(final GeoPoint point, int netMode, final int timeout, final Handler handler) {
        if (point == null || handler == null) {
            return;
        }
        final long deadline = System.currentTimeMillis() + timeout;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JNIRouteSearch.Poi hit = JNIRouteSearch.nearest(point.getLongitudeE6() / 1e5,
                        point.getLatitudeE6() / 1e5, SEARCH_RADIUS);
                if (System.currentTimeMillis() > deadline) {
                    return;
                }
                Message msg = handler.obtainMessage(MSG_POI_NAME);
                if (hit != null) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = hit.name;
                    poi.address = hit.address;
                    poi.geoPoint = point;
                    poi.viewPoint = new GeoPoint((int) (hit.lng * 1e5), (int) (hit.lat * 1e5));
                    msg.arg1 = 0;
                    msg.obj = poi;
                } else {
                    msg.arg1 = 1;
                }
                msg.sendToTarget();
            }
        }, "PoiNameUtil").start();
    }

    /**
     * The index of the nearby result with this uid, -1 when there is none.
     */
    public static int getPoiIndex(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return -1;
        }
        ArrayList<PoiInfo> pois = NearbySearchUi.getPois();
        for (int i = 0; i < pois.size(); i++) {
            if (uid.equals(pois.get(i).tagText)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The result markers lose their focus (their click areas are drawn anew).
     */
    public static void clearPoiClickRects() {
        NearbySearchUi.setFocus(-1);
    }
}
