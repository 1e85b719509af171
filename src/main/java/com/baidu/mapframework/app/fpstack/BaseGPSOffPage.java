package com.baidu.mapframework.app.fpstack;

/**
 * Base of the pages that need no location fix while they are shown.
 */
public class BaseGPSOffPage extends BasePage {
}
