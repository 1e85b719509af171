package com.baidu.navisdk.comapi.geolocate;

public interface NaviLocationListener {
}
