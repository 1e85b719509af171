/*
 * Single listener for a panel: scroll callbacks and page-state changes come from the two parent
 * interfaces, and this adds the drag offset, scroll status transitions and callbacks for each
 * display state.
 */
package com.baidu.navisdk.module.routeresult.view.panel.listener;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;

/**
 * panel面板的统一监听
 */
public interface PanelListener  extends  ScrollCallback,PageStateListener{

    /**
     * 当前面板拖拽位移更新
     */
    public void onScrollOffset(float offset);

    /**
     * Receives the previous and the new scroll status together, so a listener can react to the
     * transition itself.
     */
    public void onScrollStatusChanged(PageScrollStatus oldPageScrollStatus, PageScrollStatus newPageScrollStatus);

    /**
     * 展开态
     */
    public void onPanelExpand();

    /**
     * 收起态
     */
    public void onPanelCollapse();

    /**
     * 半屏态
     */
    public void onPanelHalfShow();

    /**
     * 满屏态
     */
    public void onPanelFullShow();

    public void onPanelStatusUpdate();

}
