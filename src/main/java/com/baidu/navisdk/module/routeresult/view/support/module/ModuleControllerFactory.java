/*
 * Maps each RouteModule value to a new controller instance built with the given RouteResultPage.
 * ModuleManager calls create from getOrCreateController when it has no stored controller for a
 * module. The factory keeps no cache, so every call yields a distinct object, and the caller owns
 * it from then on.
 */
package com.baidu.navisdk.module.routeresult.view.support.module;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module.bubble.RouteResultBubbleController;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaModule;
import com.baidu.navisdk.module.routeresult.view.support.module.footer.FooterController;
import com.baidu.navisdk.module.routeresult.view.support.module.futuretrip.FutureTripSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.guide.GuideController;
import com.baidu.navisdk.module.routeresult.view.support.module.level.LevelController;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch.NearbySearchController;
import com.baidu.navisdk.module.routeresult.view.support.module.notifybanner.NotifyBannerController;
import com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload.OfflineDownloadController;
import com.baidu.navisdk.module.routeresult.view.support.module.routedetail.RouteDetailController;
import com.baidu.navisdk.module.routeresult.view.support.module.routeprefer.RoutePreferController;
import com.baidu.navisdk.module.routeresult.view.support.module.routetab.RouteTabController;
import com.baidu.navisdk.module.routeresult.view.support.module.blank.RouteBlankController;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.ToolboxController;
import com.baidu.navisdk.module.routeresult.view.support.module.ugc.UgcController;
import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.RouteYellowBannerModule;

/**
 * 算路结果页的子模块控制管理器，功能包含：
 * 一、负责子模块 {@link SubModuleListener} 的实例化
 */
public class ModuleControllerFactory {

    /**
     * <p>用于创建子模块</p>
     *
     * @param subModule  子模块定义 {@link RouteModule}
     * @param resultPage 算路结果页视图
     *
     * @return 模块动作 {@link SubModuleListener}
     */
    public static SubModuleListener create(RouteModule subModule, RouteResultPage resultPage) {
        // Stays null for any RouteModule not matched below, because the switch has no default
        // branch, so callers get null for such a module.
        SubModuleListener controller = null;
        // 分别实例化不同的模块
        switch (subModule) {
            // Each case builds its controller from the page reference alone, and a null subModule
            // makes the enum switch throw NullPointerException before any case runs.
            case BUBBLE:
                controller = new RouteResultBubbleController(resultPage);
                break;
            case FUTURE_TRIP:
                controller = new FutureTripSubModule(resultPage);
                break;
            case ETA:
                controller = new EtaModule(resultPage);
                break;
            case FOOTER:
                controller = new FooterController(resultPage);
                break;
            case ROUTE_DETAIL:
                controller = new RouteDetailController(resultPage);
                break;

            case LEVEL:
                controller = new LevelController(resultPage);
                break;
            case TOOLBOX:
                controller = new ToolboxController(resultPage);
                break;
            case LONG_DISTANCE:
                controller = new LongDistanceModule(resultPage);
                break;
            case NEARBY_SEARCH:
                controller = new NearbySearchController(resultPage);
                break;
            case YELLOW_BANNER:
                controller = new RouteYellowBannerModule(resultPage);
                break;
            case NOTIFY_BANNER:
                controller = new NotifyBannerController(resultPage);
                break;
            case OFFLINE_DOWNLOAD:
                controller = new OfflineDownloadController(resultPage);
                break;
            case GUIDE:
                controller = new GuideController(resultPage);
                break;
            case ROUTE_PREFER:
                controller = new RoutePreferController(resultPage);
                break;
            case ROUTE_TAB:
                controller = new RouteTabController(resultPage);
                break;
            // The SETTING module is served by RouteBlankController rather than by a class of its
            // own.
            case SETTING:
                controller = new RouteBlankController(resultPage);
                break;
            case UGC:
                controller = new UgcController(resultPage);
                break;
        }
        // A fresh instance comes back on each call and nothing is stored here, so holding it and
        // later calling onExit fall to the caller, as ModuleManager.releaseControllers does.
        return controller;
    }


}
