package com.baidu.navisdk.core.eventbus.events;

public class CalcResultEvent {
    public int getResult() {
        return 0;
    }

    public static CalcResultEvent of(int arg0) {
        return null;
    }
}
