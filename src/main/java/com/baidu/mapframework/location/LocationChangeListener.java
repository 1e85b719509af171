package com.baidu.mapframework.location;

/**
 * Receives every location fix, in the coordinate type it asks for.
 */
public interface LocationChangeListener {

    enum CoordType {
        /** Map (Mercator) coordinates of the map engine. */
        CoordType_BD09
    }

    void onLocationChange(LocationManager.LocData locData);

    CoordType onGetCoordType();
}
