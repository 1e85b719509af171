package com.baidu.navisdk.module.routeresult.view.support.module.notifybanner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

/**
 * Notify banner sub-module of the route result page: it gets its container when the panel is set
 * up (SUB_NOTIFY_BANNER) and shows it while the page holds a result, hiding it otherwise.
 */
public class NotifyBannerController extends BaseSubModule {

    public NotifyBannerController(RouteResultPage viewContext) {
        super(viewContext);
    }

    /** The container the panel handed over for SUB_NOTIFY_BANNER, or null before that. */
    private ViewGroup container() {
        BaseModuleParams params = getModuleParams(SubModule.SUB_NOTIFY_BANNER);
        return params == null ? null : params.containerView;
    }

    @Override
    public void refreshSubModule(SubModule subModule) {
        refresh();
    }

    /** Shows the banner while the page state is a success state, hides it otherwise. */
    public void refresh() {
        if (container() == null) {
            return;
        }
        PageState state = viewContext == null ? null : viewContext.getPageState();
        boolean show = state == PageState.PART_SUCCESS || state == PageState.ALL_SUCCESS;
        container().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVisible() {
        return container() != null && container().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        refresh();
    }
}
