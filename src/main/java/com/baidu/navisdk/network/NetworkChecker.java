package com.baidu.navisdk.network;

public class NetworkChecker {
    public static class NetworkCheckerListener {
    }
}
