/*
 * Lazily created singleton wrapping a native NAUserinfoSecure object that stores, uploads and
 * timestamps user info. getInstance builds it and runs init, which creates and initialises the
 * native object and registers a main-looper handler for message 539 that forwards to a
 * ListenerHolder. If native setup fails, secureInfo stays null and the other methods become
 * no-ops, with getUploadTimestamp returning -1 and uploadUserInfo returning false. destroy
 * unregisters the handler, releases the native object and clears the singleton, so the next
 * getInstance starts over.
 */
package com.baidu.platform.comapi.userinfo;

import android.os.Message;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.map.userinfosecure.NAUserinfoSecure;

public class UserInfoManager {

    public static UserInfoManager instance = null;

    /**
     * Static, and destroy unregisters this same reference before nulling it.
     */
    private static MainLooperHandler messageHandler = null;

    private NAUserinfoSecure secureInfo = null;
    private ListenerHolder listenerHolder = null;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
            // The boolean from init is ignored, so after a failed setup this instance stays in
            // place and later getInstance calls do not run init again.
            instance.init();
        }
        return instance;
    }

    private boolean init() {
        if (secureInfo == null) {
            secureInfo = new NAUserinfoSecure();
            // A create result of 0 counts as failure; a failing init releases the native object
            // before dropping it.
            if (secureInfo.create() == 0) {
                secureInfo = null;
                return false;
            } else {
                if (!secureInfo.init()) {
                    secureInfo.release();
                    secureInfo = null;
                    return false;
                }

                if (listenerHolder == null) {
                    listenerHolder = new ListenerHolder();
                }

                // The holder is read as each message arrives, and the null check skips messages
                // once destroy has cleared it.
                messageHandler = new MainLooperHandler(Module.MAP_ENGINE, ScheduleConfig.forData()) {
                    @Override
                    public void onMessage(Message msg) {
                        if (listenerHolder != null) {
                            listenerHolder.onMessage(msg);
                        }
                    }
                };
                MessageProxy.registerMessageHandler(539, messageHandler);

            }
        }
        return true;
    }

    public static void destroy() {
        if (instance != null) {
            // Only a successfully initialised instance has a handler and holder to tear down;
            // otherwise only the singleton is cleared.
            if (instance.secureInfo != null) {
                if (messageHandler != null) {
                    MessageProxy.unRegisterMessageHandler(539, messageHandler);
                    messageHandler = null;
                }
                instance.listenerHolder = null;
                instance.secureInfo.release();
                instance.secureInfo = null;
            }
            instance = null;
        }
    }

    public void setListener(UserInfoListener listener) {
        if (listenerHolder != null) {
            listenerHolder.setListener(listener);
        }
    }

    public void clearListener() {
        if (listenerHolder != null) {
            listenerHolder.clearListener();
        }
    }

    public long getUploadTimestamp() {
        if (secureInfo == null) {
            // -1 marks that there is no native object to ask.
            return -1;
        }
        return secureInfo.getUploadTimeStamp();
    }

    /**
     * Requires a successful init; does nothing when native setup failed or after destroy.
     */
    public void setUserInfo(String jsonStr) {
        if (secureInfo != null) {
            secureInfo.setUserInfoWithString(jsonStr);
        }
    }

    public boolean uploadUserInfo() {
        if (secureInfo != null) {
            return secureInfo.uploadUserInfo();
        }

        return false;
    }

    public void cancelUpload() {
        if (secureInfo != null) {
            secureInfo.cancel();
        }
    }



}
