/*
 * Reacts to scheme URLs that contain the home-address page marker by logging a statistics entry
 * and opening the common-address page with an empty bundle. handleUrl returns true only when the
 * URL matches and the activity is non-null.
 */
package com.baidu.baidumaps.scheme;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.baiduauto.route.AutoCommonAddrPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;

/**
 * 编辑家的地址
 */
public class HomeAddressHandler {
    public boolean handleUrl(Activity activity,String url) {
        // Matches the marker anywhere in the URL; a null URL throws here.
        if (url.indexOf(UrlConstants.HOME_ADDRESS_URL)!=-1){
            return navigateToHomeAddress(activity);
        }
        return false;
    }

    private boolean navigateToHomeAddress(Activity activity) {
        if (activity == null) {
            return false;
        }
        ControlLogStatistics.getInstance().addLog("PCenterPG.myCommonPlace");

        Bundle bundle = new Bundle();
        TaskManagerFactory.getTaskManager().navigateTo(activity, AutoCommonAddrPage.class.getName(), bundle);
        return true;
    }
    class UrlConstants {
        public static final String HOME_ADDRESS_URL  = "gopage?page=homeComAddressPage";
    }
}
