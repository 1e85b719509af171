package com.baidu.navisdk.vi;

public class VDeviceAPI {
    public static void setScreenAlwaysOn(boolean arg0) {
    }
}
