package com.baidu.mapframework.component.comcore.manager;

/**
 * What the component manager asks of a loaded component.
 */
public interface ComStub {

    /** Whether the component may be updated while it runs. */
    boolean isSupportRunningUpdate();
}
