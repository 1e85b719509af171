/*
 * Event reporting whether the engine network is connected, through one public flag.
 */
package com.baidu.mapframework.common.beans.map;

public class EngineNetworkStatusEvent {

    public boolean isConnected = false;

    public EngineNetworkStatusEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
