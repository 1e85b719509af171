/*
 * Sends device-identity requests to the sandbox as numbered commands through
 * SandBoxHelper.sendCommandForBundle, each with a Bundle of arguments. The two getters read the
 * "result" string from the reply and return null when no reply Bundle comes back.
 */
package com.baidu.mapframework.sandbox.identity;

import android.os.Bundle;

import com.baidu.mapframework.sandbox.SandBoxHelper;

public class DeviceIdClient {
    public void setDebugMode(boolean isDebug) {
        Bundle params = new Bundle();
        params.putBoolean("arg1", isDebug);
        SandBoxHelper.sendCommandForBundle(67, params);
    }

    public String getGid() {
        Bundle params = new Bundle();
        Bundle result = SandBoxHelper.sendCommandForBundle(68, params);
        return result != null ? result.getString("result") : null;
    }

    public String getNdid() {
        Bundle params = new Bundle();
        Bundle result = SandBoxHelper.sendCommandForBundle(69, params);
        return result != null ? result.getString("result") : null;
    }
}
