/*
 * Three callbacks; the WGS84 one delivers the raw point together with its GCJ02 counterpart, and
 * GPS status arrives as two flags.
 */
package com.baidu.navisdk.comapi.location;

import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 导航定位的监听：定位点（GCJ02）、WGS84 原始点与 GPS 状态
 */
public interface ILocationListener {

    void onLocationChange(LocationData locData);

    void onWGS84LocationChange(LocationData wgs84Data, LocationData gcj02Data);

    void onGpsStatusChange(boolean enabled, boolean available);
}
