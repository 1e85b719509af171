/*
 * Contract for objects that produce render JSON, plus two negative data type codes.
 */
package com.baidu.platform.comapi.map.provider;

public interface RenderProvider {

    String getRenderData();

    int PB_DATA_TYPE = -1;
    int HIGH_SPEED_DATA_TYPE = -2;
}
