package com.baidu.navisdk.network;

public interface NetworkCallback {
}
