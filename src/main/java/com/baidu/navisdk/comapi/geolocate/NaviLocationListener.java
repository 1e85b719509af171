/*
 * Two callbacks: one takes a plain location, the other a location paired with its GCJ02 form.
 */
package com.baidu.navisdk.comapi.geolocate;

import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 只关心定位点的监听
 */
public interface NaviLocationListener {

    void onLocationChange(LocationData locData);

    void onLocationChangeWithGcj02(LocationData locData, LocationData gcj02LocData);
}
