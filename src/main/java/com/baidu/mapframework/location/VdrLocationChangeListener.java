package com.baidu.mapframework.location;

/**
 * Receives the dead-reckoning (VDR) positions while VDR runs, with the raw result array.
 */
public interface VdrLocationChangeListener {

    void onReceivedVdrLocation(LocationManager.LocData locData, double[] vdrData);
}
