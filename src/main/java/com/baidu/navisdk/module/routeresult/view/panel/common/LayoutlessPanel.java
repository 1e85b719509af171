/*
 * Panel view with no layout of its own: getLayoutId returns 0, and showing only runs an empty
 * initViews, so nothing is drawn.
 */
package com.baidu.navisdk.module.routeresult.view.panel.common;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;

public class LayoutlessPanel extends PanelBases.ViewPanel {

    private static final String TAG = LayoutlessPanel.class.getSimpleName();

    public LayoutlessPanel(final RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * There is no layout to inflate (id 0), so showing only runs initViews.
     */
    @Override
    public void onShow() {
        // The base onShow is not called.
        initViews();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindData(Object o) {
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onHide() {
        super.onHide();
    }
}
