package com.baidu.baidumaps.common.event;

/**
 * Posted by BaseRelativeLayout after the page area changed size, so modules can lay out again.
 */
public class ModuleEvent {
}
