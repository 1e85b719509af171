package com.baidu.mapframework.app.fpstack;

/**
 * Base of the pages that components (such as the car owner pages) put on the page stack.
 */
public class ComBasePage extends BasePage {
}
