/*
 * A host backed by an Android Activity, with page state held in a RouteResultDimens. The API
 * dispatcher and message bus are made on first request and kept for the host's life, so every
 * caller gets the same instances. Car plate state is read from and written to the page model and
 * its route result logic. When those are null, reads give a default and writes are dropped.
 */
package com.baidu.navisdk.module.routeresult.logic.page.host;

import android.app.Activity;
import android.content.Context;

import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.module.routeresult.framework.api.ApiDispatcher;
import com.baidu.navisdk.module.routeresult.framework.api.ApiDispatcherImpl;
import com.baidu.navisdk.module.routeresult.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresult.framework.message.MessageBusImpl;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;

/**
 * RouteResult所托管状态的Activity
 */
public class ActivityRouteResultHost extends RouteResultHost {

    private Activity activity;

    // 模型管理器
    private RouteResultDimens pageModelManager;

    /**
     * Created lazily by getApiManager; null until the first call.
     */
    private ApiDispatcher apiManager;

    /**
     * Created lazily by getMessageManager; null until the first call.
     */
    private MessageBus messageManager;

    public ActivityRouteResultHost(Activity activity, RouteResultDimens pageModelManager) {
        this.activity = activity;
        this.pageModelManager = pageModelManager;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the Activity, so holders of the result keep no
        // reference to the Activity; null when no Activity was given.
        return activity == null ? null : activity.getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ApiDispatcher getApiManager() {
        // Reset runs only when the dispatcher is first created, so handlers registered later are
        // not cleared by further calls.
        if (apiManager == null) {
            apiManager = new ApiDispatcherImpl();
            ((ApiDispatcherImpl)apiManager).reset();
        }
        return apiManager;
    }

    @Override
    public MessageBus getMessageManager() {
        // The bus is initialised once, on creation; later calls return the same bus as it stands.
        if (messageManager == null) {
            messageManager = new MessageBusImpl();
            ((MessageBusImpl)messageManager).init();
        }
        return messageManager;
    }

    @Override
    protected RouteResultDimens getPageModelManager() {
        return pageModelManager;
    }

    @Override
    public boolean isCarPlateRequired() {
        // With no page model the plate page is reported as not required.
        return pageModelManager == null ? false : pageModelManager.getGoToCarPlateSettingPage();
    }

    @Override
    public void setGoToCarPlateSettingPage(boolean isRequired) {
        if (pageModelManager != null) {
            pageModelManager.setGoToCarPlateSettingPage(isRequired);
        }
    }

    @Override
    public String getCurrentPlateNum() {
        // Uses the route result logic when the page model and logic exist. Otherwise falls back to
        // CarPlateHelper.getCarPlate().
        return pageModelManager != null && pageModelManager.getRouteResultLogic() != null ? pageModelManager.getRouteResultLogic().getPlateNum() : CarPlateHelper.getCarPlate();
    }

    @Override
    public void setCurrentPlateNum(String plateNum) {
        // With no page model or no route result logic, the new plate number is dropped and later
        // reads fall back to CarPlateHelper.
        if (pageModelManager != null && pageModelManager.getRouteResultLogic() != null) {
            pageModelManager.getRouteResultLogic().setPlateNum(plateNum);
        }
    }
}
