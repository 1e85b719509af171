/*
 * Base for the object that route result code talks through: API requests go to a dispatcher and
 * messages go to a message bus, both supplied by subclasses. The public register, request and send
 * methods each fetch the dispatcher or bus through the abstract getters and do nothing if it is
 * null. Subclasses also supply the context, the Activity, the page model and the car plate state.
 */
package com.baidu.navisdk.module.routeresult.logic.page.host;

import android.app.Activity;
import android.content.Context;

import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiDispatcher;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresult.framework.message.MessageHandler;
import com.baidu.navisdk.module.routeresult.framework.message.RouteResultMessage;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;

/**
 * RouteResult所处的"地主"，Api请求和消息都经由"地主"转发
 */
public abstract class RouteResultHost {

    public abstract Context getContext();

    public abstract Activity getActivity();

    /**
     * Each call reads getApiManager twice; a subclass that builds it lazily creates it on the
     * first read.
     */
    public void registerApi(Class clazz, ApiExecutor apiExecutor) {
        if (getApiManager() != null) {
            getApiManager().register(clazz, apiExecutor);
        }
    }

    public void unregisterApi(Class clazz) {
        if (getApiManager() != null) {
            getApiManager().unregister(clazz);
        }
    }

    /**
     * Passes one required request and any number of extra ones to the dispatcher together.
     */
    public void addApi(Api api, Api... apis) {
        if (getApiManager() != null) {
            getApiManager().requestApis(api, apis);
        }
    }

    /**
     * Returns null when there is no dispatcher, so callers must allow for a null result as well as
     * any null the dispatcher gives.
     */
    public ApiResult executeApi(Api api) {
        return getApiManager() == null ? null : getApiManager().requestApiWithCallback(api);
    }

    protected abstract ApiDispatcher getApiManager();

    public void registerMessageHandler(Class clazz, MessageHandler messageHandler) {
        if (getMessageManager() != null) {
            getMessageManager().register(clazz, messageHandler);
        }
    }

    public void unregisterMessageHandler(Class clazz) {
        if (getMessageManager() != null) {
            getMessageManager().unRegister(clazz);
        }
    }

    /**
     * Posts to the main thread; the InThread variants below post to another thread through the
     * bus.
     */
    public void sendMessage(RouteResultMessage... messages) {
        if (getMessageManager() != null) {
            getMessageManager().postInMainThread(messages);
        }
    }

    /**
     * The delay is passed to the bus unchanged; its unit is set by the bus.
     */
    public void sendMessageDelayed(int delayTime, RouteResultMessage... messages) {
        if (getMessageManager() != null) {
            getMessageManager().postDelayInMainThread(delayTime, messages);
        }
    }

    public void sendMessageInThread(RouteResultMessage... messages) {
        if (getMessageManager() != null) {
            getMessageManager().postInThread(messages);
        }
    }

    public void sendMessageDelayedInThread(int delayTime, RouteResultMessage... messages) {
        if (getMessageManager() != null) {
            getMessageManager().postDelayInThread(delayTime, messages);
        }
    }

    protected abstract MessageBus getMessageManager();

    protected abstract RouteResultDimens getPageModelManager();

    // car plate methods
    public abstract boolean isCarPlateRequired();

    public abstract void setGoToCarPlateSettingPage(boolean isRequired);

    public abstract String getCurrentPlateNum();

    public abstract void setCurrentPlateNum(String plateNum);


}
