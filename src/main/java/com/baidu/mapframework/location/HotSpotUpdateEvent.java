package com.baidu.mapframework.location;

/**
 * Whether the connected Wi-Fi is a mobile hot spot: hotSpotState 1 yes, 0 no, -1 unknown;
 * connectWifiMac is the access point's MAC without colons.
 */
public class HotSpotUpdateEvent {

    public String connectWifiMac;
    public int hotSpotState;

    public HotSpotUpdateEvent(String connectWifiMac, int hotSpotState) {
        this.connectWifiMac = connectWifiMac;
        this.hotSpotState = hotSpotState;
    }
}
