/*
 * Assigns the integer API type codes for the route-result page, grouped per panel in blocks of
 * 0x10000. When no class is passed, ModuleViewBinder divides a code by 0x10000 to choose the class
 * it binds, so the block alone decides the target: 0 for the page controller, 1 head, 2 center, 3
 * bottom, 4 full-screen.
 */
package com.baidu.navisdk.module.routeresult.view.support.module2.api;

public interface ApiTypeConstants {

    /**************************************************
     * 算路结果页中，每一个模块的动态映射的Type值分配
     **************************************************
     */

    /**
     * 算路结果页默认的适配器
     * 范围：0x00000~0x0FFFF
     */
    interface BaseApiTypes {
        /**
         * Block 0, so these bind to RouteResultController; for example, ENTRY_I = 0x00008 gives 8
         * / 0x10000 = 0.
         */
        int ENTRY_A = 0x00000;
        int ENTRY_B = 0x00001;
        int ENTRY_C = 0x00002;

        int ENTRY_D = 0x00003;
        int ENTRY_E = 0x00004;
        int ENTRY_F = 0x00005;
        int ENTRY_G = 0x00006;
        int ENTRY_H = 0x00007;
        int ENTRY_I = 0x00008;
    }

    /**
     * 算路结果页头部面板默认的适配器
     * 触发面板{@link  com.baidu.navisdk.module.routeresult.view.panel.common.StubPanel}
     * 范围：0x10000~0x1FFFF
     */
    interface HeadApiTypes {
        /**
         * 0x10000 / 0x10000 = 1, which ModuleViewBinder maps to StubPanel.
         */
        int ENTRY_A = 0x10000;
    }

    /**
     * 算路结果页中部面板默认的适配器
     * 触发面板 {@link com.baidu.navisdk.module.routeresult.view.panel.center.RoutePanelController}
     * 范围：0x20000~0x2FFFF
     */
    interface CenterApiTypes {

        /**
         * Every value here divides to 2 and binds to RoutePanelController, so a new entry must
         * stay below 0x30000 to keep that target.
         */
        int ENTRY_A = 0x20000;
        int ENTRY_B = 0x20001;
        int ENTRY_C = 0x20002;
        int ENTRY_D = 0x20003;
        int ENTRY_E = 0x20004;
        int ENTRY_F = 0x20005;
        int ENTRY_G = 0x20006;
        int ENTRY_H = 0x20007;
        int ENTRY_I = 0x20008;
        int ENTRY_J = 0x20009;

        int ENTRY_K = 0x20010;
        int ENTRY_L = 0x20011;
        int ENTRY_M = 0x20012;
        int ENTRY_N = 0x20013;
        int ENTRY_O = 0x20014;
        int ENTRY_P = 0x20015;
        int ENTRY_Q = 0x20016;
    }

    /**
     * 算路结果页底部面板默认的适配器
     * 触发面板 {@link com.baidu.navisdk.module.routeresult.view.panel.bottom.BottomPanel}
     * 范围：0x30000~0x3FFFF
     */
    interface BottomApiTypes {
        /**
         * Block 3, bound to BottomPanel.
         */
        int ENTRY_A = 0x30000;
        int ENTRY_B = 0x30001;

        int ENTRY_C = 0x30002;
        int ENTRY_D = 0x30003;
        int ENTRY_E = 0x30004;
        int ENTRY_F = 0x30005;
        int ENTRY_G = 0x30006;
    }

    /**
     * 算路结果页全屏面板默认的适配器
     * 触发面板 {@link  com.baidu.navisdk.module.routeresult.view.panel.page.RoutePanelPage}
     * 范围：0x40000~0x4FFFF
     */
    interface ModuleApiTypes {
        /**
         * Block 4 binds to RoutePanelPage, for example 0x40015 / 0x10000 = 4. Named codes such as
         * SHOW_TOOLBOX and HIDE_TOOLBOX share that target and differ only in their low bits.
         */
        int ENTRY_A = 0x40000;
        int SHOW_YELLOW_BANNER = 0x40001;
        int HIDE_YELLOW_BANNER = 0x40002;

        int HIDE_FUTURE_TRIP = 0x40003;
        int RESUME_FUTURE_TRIP = 0x40004;
        int STOP_UGC = 0x40005;
        int ENTRY_G = 0x40006;
        int SHOW_UGC_REPORT = 0x40007;
        int ENTRY_I = 0x40008;
        int ENTRY_J = 0x40009;
        int ENTRY_K = 0x4000A;

        int REFRESH_ROUTE_PREFER = 0x4000B;
        int ENTRY_M = 0x4000C;
        int SHOW_TOOLBOX = 0x4000D;
        int HIDE_TOOLBOX = 0x4000E;
        int SHOW_NEARBY_SEARCH = 0x4000F;
        int HIDE_NEARBY_SEARCH = 0x40010;
        int REQUEST_NEARBY_SEARCH = 0x40011;
        int REGISTER_ROUTE_DATA = 0x40012;
        int SHOW_OFFLINE_DOWNLOAD = 0x40013;
        int HIDE_OFFLINE_DOWNLOAD = 0x40014;
        int REFRESH_OFFLINE_DOWNLOAD = 0x40015;
    }

}
