package com.baidu.navisdk.module.routeresult.view.support.module.level;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

/**
 * Level sub-module of the route result page: it is handed its container before loading
 * (SUB_LEVEL) and shows it when the center panel asks for an update.
 */
public class LevelController extends BaseSubModule {

    public LevelController(RouteResultPage viewContext) {
        super(viewContext);
    }

    /** The container the panel handed over for SUB_LEVEL, or null before that. */
    private ViewGroup container() {
        BaseModuleParams params = getModuleParams(SubModule.SUB_LEVEL);
        return params == null ? null : params.containerView;
    }

    @Override
    public void refreshSubModule(SubModule subModule) {
        update();
    }

    /** Shows the level container once it has been handed over. */
    public void update() {
        if (container() != null) {
            container().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isVisible() {
        return container() != null && container().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
    }
}
