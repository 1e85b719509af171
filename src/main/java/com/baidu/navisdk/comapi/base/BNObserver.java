package com.baidu.navisdk.comapi.base;

public interface BNObserver {
}
