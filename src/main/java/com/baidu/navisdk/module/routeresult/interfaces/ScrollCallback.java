/*
 * Bottom panel scrolling: a float offset while dragging, and the old and new dock status.
 */
package com.baidu.navisdk.module.routeresult.interfaces;

import com.baidu.mapframework.widget.PageScrollStatus;

/**
 * 路线结果页底部面板（卡片）的滚动：拖动的位移，以及停靠状态（顶/中/底）的变化。
 */
public interface ScrollCallback {
    void onScrollOffset(float offset);

    void onScrollStatusChanged(PageScrollStatus oldPageScrollStatus, PageScrollStatus newPageScrollStatus);
}
