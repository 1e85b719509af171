/*
 * Stand-in for the map engine's data engine listener (see MapDataEngine).
 */
package com.baidu.platform.comapi.dataengine;

/**
 * Hears the data engine's results: type is what was loaded (96: traffic), iRet the result code
 * (0: success).
 */
public interface MapDataEngineListener {

    void onGetDataEngineRst(int type, int iRet);
}
