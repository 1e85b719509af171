package com.baidu.mapframework.util.acd;

/**
 * A part with a life: created when its host comes up, destroyed when it goes.
 */
public interface Stateful {

    void onStateCreate();

    void onStateDestroy();
}
