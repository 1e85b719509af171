package com.baidu.navisdk.comapi.state;

public interface NaviObserver {
}
