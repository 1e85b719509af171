package com.baidu.navisdk.util.common;

public class NetworkStatus {
    public static int networkType;
}
