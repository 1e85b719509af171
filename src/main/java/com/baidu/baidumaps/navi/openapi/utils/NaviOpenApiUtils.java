/*
 * Enum singleton holding navigation state for the open-API flow. It keeps a car-screen card
 * reference that callers set and clear, plus helpers that inspect the page history stack.
 * isInCarPage returns false, with a log line, whenever no card is set; otherwise it asks the card
 * whether it is visible. returnToMapPage closes the progress dialog and opens the map page if
 * history is empty. It shows a parse-error toast in every case.
 */
package com.baidu.baidumaps.navi.openapi.utils;

import android.app.Activity;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.card.AutoCarScreenCard;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.bridge.api.nav.NaviBridgeHelper;
import com.baidu.platform.comapi.AppContext;

import java.util.Stack;

public enum NaviOpenApiUtils {
    INSTANCE;

    private static final String TAG = "NaviOpenApi-NaviOpenApiUtils";
    private AutoCarScreenCard carScreenCard;
    private NaviBridgeHelper naviHelper;

    public void setCarScreenCard(AutoCarScreenCard carScreenCard) {
        this.carScreenCard = carScreenCard;
    }

    public void clearCarScreenCard() {
        carScreenCard = null;
    }

    public boolean isInCarPage() {
        if (carScreenCard == null) {
            NavLogger.log(TAG, "当前不在驾车页");
            return false;
        }
        return carScreenCard.isCardVisible();
    }

    public boolean isTaskStackEmpty() {
        Stack stack = TaskManagerFactory.getTaskManager().getHistoryRecords();
        return (stack == null || stack.isEmpty());
    }

    public void returnToMapPage(Activity activity) {
        MProgressDialog.dismiss();
        Stack stack = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (stack == null || stack.isEmpty()) {
            TaskManagerFactory.getTaskManager().navigateTo(activity, MapFramePage.class.getName());
        }
        // The toast appears even when history is not empty and no navigation happens.
        MToast.show(AppContext.getContext(), R.string.parse_error);
    }
}
