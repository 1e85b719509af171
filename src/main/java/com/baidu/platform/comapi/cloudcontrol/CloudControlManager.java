/*
 * Singleton front for cloud control that pairs one NACloudControl with a CloudControlHandler
 * holding the same instance, so payload fetches and acknowledgments go through the object that
 * init and the key-value calls use. init registers the handler and initializes NACloudControl, and
 * release undoes both. Listener registration keeps the handler's registry and the NACloudControl
 * side in step.
 */
package com.baidu.platform.comapi.cloudcontrol;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.cloudcontrol.NACloudControl;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class CloudControlManager {

    private CloudControlHandler handler;
    private NACloudControl nativeCloudControl;

    private CloudControlManager() {
        nativeCloudControl = new NACloudControl();
        handler = new CloudControlHandler();
        handler.setCloudControl(nativeCloudControl);
    }

    public static CloudControlManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean init(boolean isFirstLaunch) {
        String cfgPath = SysOSAPIv2.getInstance().getOutputDirPath();
        // Ensures a trailing slash, e.g. "/sdcard/out" becomes "/sdcard/out/" while "/sdcard/out/"
        // is kept as is.
        String dirPath = cfgPath.endsWith("/") ? cfgPath : cfgPath + "/";
        handler.register();
        return nativeCloudControl.init(dirPath, isFirstLaunch);
    }

    public void release() {
        if (handler != null) {
            handler.unregister();
        }
        if (nativeCloudControl != null) {
            nativeCloudControl.dispose();
        }
    }

    public boolean registerCloudListener(@NotNull String command,
                                         @NotNull CloudControlListener listener) {
        // Short-circuit: native registration runs only when the command is new to the registry;
        // replacing a command's listener returns false and skips it, although the new listener is
        // already stored.
        return handler.addListener(command, listener)
                && nativeCloudControl.regCloudControlListener(command);
    }

    public boolean unregisterCloudListener(@NotNull String command,
                                           @NotNull CloudControlListener listener) {
        // Native unregistration runs only when the registry removed this exact listener instance.
        return handler.removeListener(command, listener)
                && nativeCloudControl.unRegCloudControlListener(command);
    }

    public void startup() {
        nativeCloudControl.startup();
    }

    public boolean addData(@NotNull String key, @NotNull JSONObject content) {
        return nativeCloudControl.add(key, content.toString());
    }

    public String getValue(@NotNull String key) {
        return nativeCloudControl.getValue(key);
    }

    public boolean containsKey(@NotNull String key) {
        return nativeCloudControl.containsKey(key);
    }

    public boolean removeKey(String key) {
        return nativeCloudControl.remove(key);
    }

    public boolean syncCloudData(@NotNull String key, @NotNull String value) {
        return nativeCloudControl.synCloudData(key, value);
    }

    private static final class SingletonHolder {
        private static final CloudControlManager instance = new CloudControlManager();
    }
}
