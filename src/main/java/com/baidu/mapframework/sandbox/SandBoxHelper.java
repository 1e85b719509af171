/*
 * Sends calls to the sandbox service held by SandBoxServiceManager. When no service is held,
 * nothing is sent and an empty result comes back. When a call throws, the error is logged, a
 * rebind is requested through SandBoxConnector (which applies its own cool-down), and the same
 * empty result is returned.
 */
package com.baidu.mapframework.sandbox;

import android.app.Application;
import android.os.Bundle;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

public class SandBoxHelper {

    public static ResultHolder<Bundle> sendCommand(int actionId, Bundle params) {
        SandBoxServiceApi api = SandBoxServiceManager.getInstance().getSandBoxService();
        if (api != null) {
            try {
                Bundle bundle = api.handleCommand(actionId, params);
                return ResultHolder.of(bundle);
            } catch (Throwable e) {
                LogUtil2.logException("SandBoxService", "", e);
                SandBoxConnector.bindSandBoxService((Application) AppContext.getContext());
            }
        }
        return ResultHolder.empty();
    }

    public static Bundle sendCommandForBundle(int actionId, Bundle params) {
        return sendCommand(actionId, params).getValue();
    }

    /**
     * Returns a new empty Bundle rather than null when there is no service or the call fails.
     */
    public static Bundle sendCommandWithCallback(int actionId, long callbackId, Bundle params) {
        SandBoxServiceApi api = SandBoxServiceManager.getInstance().getSandBoxService();
        if (api != null) {
            try {
                return api.handleCommandWithCallback(actionId, callbackId, params);
            } catch (Throwable e) {
                LogUtil2.logException("SandBoxService", "", e);
                SandBoxConnector.bindSandBoxService((Application) AppContext.getContext());
            }
        }
        return new Bundle();
    }

    /**
     * Does nothing while no service is held, so it only takes effect after setSandBoxService has
     * run.
     */
    public static void registerClient(SandBoxClient client) {
        SandBoxServiceApi api = SandBoxServiceManager.getInstance().getSandBoxService();
        if (api != null) {
            try {
                api.bindClient(client.asBinder());
            } catch (Throwable e) {
                LogUtil2.logException("SandBoxService", "", e);
                SandBoxConnector.bindSandBoxService((Application) AppContext.getContext());
            }
        }
    }

}
