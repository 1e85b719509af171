/*
 * Immutable event that carries the result code of a route calculation. It can only be built
 * through the of factory.
 */
package com.baidu.navisdk.core.eventbus.events;

/**
 * 算路结束事件：result 为 0 成功，1 失败
 */
public class CalcResultEvent {

    private final int result;

    private CalcResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public static CalcResultEvent of(int result) {
        return new CalcResultEvent(result);
    }
}
