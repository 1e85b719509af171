package com.baidu.baidunavis.ui;

import android.os.Bundle;

import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.navisdk.module.pagejump.PageCallback;

/**
 * The map's side of the navigation SDK's page jumps (PageNavigator): the SDK names a page type,
 * the map opens its page for it. Types without a page here are left unhandled (false).
 */
public class NavPageCallback implements PageCallback {

    /** A via point searched from the route result (the bundle carries its index). */
    public static final int PAGE_VIA_SEARCH = 5;
    /** The navigation settings of the route result's tool box. */
    public static final int PAGE_SETTINGS = 10;

    @Override
    public boolean handleJump(int pt, Bundle pp) {
        Bundle args = pp != null ? new Bundle(pp) : new Bundle();
        if (pt == PAGE_VIA_SEARCH) {
            args.putInt("input_start_end", 2);
            NavPageManager.getInstance().showPage(AutoRouteSearchPage.class.getName(), args);
            return true;
        }
        if (pt == PAGE_SETTINGS) {
            NavControlManager.getInstance().setNaviFromType(3);
            args.putInt("NAVIGAT_FROM_TYPE", 3);
            NavPageManager.getInstance().showPage(AutoSettingPage.class.getName(), args);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleJumpWithArgs(int pt, Bundle pp, Object... args) {
        return handleJump(pt, pp);
    }
}
