package com.baidu.navisdk.network;

public class NetworkManager {
    public static class HotSpotStateCallback {
    }

    public Object requestHotSpotState(HotSpotStateCallback arg0) {
        return null;
    }
}
