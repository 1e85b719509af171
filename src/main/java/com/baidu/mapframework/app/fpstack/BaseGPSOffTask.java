package com.baidu.mapframework.app.fpstack;

/**
 * Base of the tasks (activities) that need no location fix while they are shown.
 */
public class BaseGPSOffTask extends BaseTask {
}
