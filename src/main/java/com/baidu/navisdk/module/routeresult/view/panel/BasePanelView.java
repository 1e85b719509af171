/*
 * Base for a panel's view half: it holds the page and its activity, inflates the subclass layout
 * on the first show and reuses it later, and receives its presenter through setPresenter.
 * Subclasses supply the layout id, view setup and data binding. onShow always ends with initViews,
 * so widgets are looked up in the current panelView.
 */
package com.baidu.navisdk.module.routeresult.view.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.common.LayoutlessPanel;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.BottomResultPanel;
import com.baidu.navisdk.module.routeresult.view.panel.center.RouteResultCenterPanel;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.panel.page.RoutePanelPage2;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;

/**
 * 面板视图的基类<br/>
 * 提供公共的方法<br/>
 */
public abstract class BasePanelView implements PanelContract.ContractView {
    private static final String TAG = BasePanelView.class.getSimpleName();



    protected static final int VISIBLE = View.VISIBLE;
    protected static final int INVISIBLE = View.INVISIBLE;
    protected static final int GONE = View.GONE;

    protected RouteResultPage viewContext;
    protected Activity activity;
    protected ViewGroup panelView;

    /**
     * Resolved during field initialization, before the constructor body, from the runtime class;
     * for example a LayoutlessPanel gets HEAD_PANEL.
     */
    private PanelType panelType = resolvePanelType();

    private PanelContract.ContractCallback presenter;

    /**
     * viewContext must be non-null, since getActivity is called on it right away.
     */
    public BasePanelView(RouteResultPage viewContext) {
        this.viewContext = viewContext;
        activity = this.viewContext.getActivity();
    }

    @Override
    public void setPresenter(PanelContract.ContractCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getContentView() {
        return getContentView2();
    }

    @Override
    public RouteResultPage getRouteView() {
        return viewContext;
    }

    public ViewGroup getContentView2() {
        return panelView;
    }

    private PanelType resolvePanelType() {
        return this instanceof LayoutlessPanel ? PanelType.HEAD_PANEL :
                this instanceof RouteResultCenterPanel ? PanelType.CENTER_PANEL :
                        this instanceof BottomResultPanel ? PanelType.BOTTOM_PANEL :
                                this instanceof RoutePanelPage2 ? PanelType.SCREEN_PANEL :
                                        PanelType.INVALID;
    }

    /**
     * The first call inflates getLayoutId with no parent; with no activity, panelView stays null
     * and initViews still runs. Later calls keep the same view but clear every child of its
     * current parent so it can be attached again, which also removes sibling views there.
     */
    @Override
    public void onShow() {
        if (panelView == null) {
            if (activity != null) {
                panelView = (ViewGroup) ViewInflater.inflate((Context) activity, getLayoutId(), (ViewGroup) null);
            }
        } else {
            if (panelView.getParent() instanceof ViewGroup) {
                ((ViewGroup) panelView.getParent()).removeAllViews();
            }
        }
        initViews();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public abstract void onScrollStart();

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * 根据viewId查找视图控件
     */
    protected <T extends View> T findViewById(int viewId) {
        // Null until the layout is inflated.
        return panelView == null ? null : panelView.findViewById(viewId);
    }

    /**
     * Null views and values other than VISIBLE, INVISIBLE and GONE are ignored. A view tagged with
     * a SubModule gets the requested value only if the sub-module has an init time and its module
     * is loadable. Otherwise it is forced to GONE, so asking VISIBLE for an unloadable module
     * gives GONE.
     */
    protected <T extends View> void setViewVisibility(T view, int visibility) {
        if (view != null && isValidVisibility(visibility)) {
            if (view.getTag() != null && view.getTag() instanceof SubModule) {
                SubModule subModule = (SubModule) view.getTag();
                if (subModule.hasInitTime() && subModule.getModule().isLoadable()) {
                    view.setVisibility(visibility);
                } else {
                    view.setVisibility(GONE);
                }
            } else {
                view.setVisibility(visibility);
            }
        }
    }

    private boolean isValidVisibility(int visibility) {
        return (visibility == VISIBLE || visibility == INVISIBLE || visibility == GONE);
    }

    protected abstract void bindData(Object data);

    protected abstract int getLayoutId();

    /**
     * 初始化view和设置监听
     */
    protected abstract void initViews();

    /**
     * 释放持有的引用
     */
    public void release() {
        // After this, findViewById returns null and a later onShow cannot inflate, because
        // activity is gone.
        viewContext = null;
        panelType = null;
        activity = null;
        panelView = null;
    }
}
