/*
 * Host-page events passed in: two onScroll overloads (a distance with flags and bottom gap, or a
 * single height), dock-status changes, and voice input read and returned.
 */
package com.baidu.navisdk.module.routeresult.interfaces;

import com.baidu.mapframework.widget.PageScrollStatus;

/**
 * 宿主页面转给路线结果页的事件：底部面板滚动与语音输入。
 */
public interface RouteResultEvents {
    void onScroll(int distance, int flags, int bottomDistance);

    void onScroll(int height);

    void onScrollStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus);

    String getVoiceInput();

    void onVoiceResult(String input);
}
