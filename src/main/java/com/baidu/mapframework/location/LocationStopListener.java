package com.baidu.mapframework.location;

/**
 * Told when location stops.
 */
public interface LocationStopListener {

    void onLocationStoped();
}
