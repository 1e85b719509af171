/*
 * Wraps the platform sync engine as a singleton that keeps one SyncBusinessInfo per integer key.
 * getInstance registers for StatusEvent on the event bus and initialises the engine with a storage
 * path. Each register call stores the business, pushes the current account fields and hands that
 * business's parameters to the engine. Network StatusEvents are passed on to every registered
 * business. release unregisters from the bus before releasing the engine.
 */
package com.baidu.mapframework.sync;

import com.baidu.baidumaps.common.event.StatusEvent;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncManager extends com.baidu.platform.comapi.sync.SyncManager implements BMEventBus
        .OnEvent {
    private static final String SYNC_PATH = "/sync";
    private static SyncManager instance = null;

    /**
     * Keyed by business key; registering again with the same key replaces the earlier entry.
     */
    private HashMap<Integer, SyncBusinessInfo> businessInfos = new HashMap<Integer, SyncBusinessInfo>();

    /**
     * User info is pushed before the business params, so the engine has current account fields
     * when the new business is set.
     */
    public void register(int bizKey, SyncBusinessInfo businessInfo) {
        businessInfos.put(bizKey, businessInfo);
        uploadUserInfo();
        super.setBusinessInfo(businessInfo.getSyncParams());
    }

    /**
     * When initialize fails the field is reset to null, so a later call tries to create and
     * initialise again rather than returning that instance.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                instance = new SyncManager();
                if (!instance.initialize()) {
                    instance = null;
                } else {
                    instance.uploadUserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * When logged in, this sends the display name as bduid and the bduss token. When logged out,
     * it sends both as empty strings. Returns the engine's result, or false if anything throws.
     */
    public boolean uploadUserInfo() {
        JSONObject jsonObj = new JSONObject();
        boolean ret = false;
        try {
            if (AccountManager.getInstance().isLoggedIn()) {
                jsonObj.put("bduid", AccountManager.getInstance().getDisplayName());
                jsonObj.put("bduss", AccountManager.getInstance().getBduss());
                ret = super.setUserInfo(jsonObj);
            } else {
                jsonObj.put("bduid", "");
                jsonObj.put("bduss", "");
                ret = super.setUserInfo(jsonObj);
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Sends the same empty-field payload as the logged-out branch of uploadUserInfo, but ignores
     * the engine's result and any exception.
     */
    public void clearUserInfo() {
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject();
            jsonObj.put("bduid", "");
            jsonObj.put("bduss", "");
            super.setUserInfo(jsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * Re-sends the params of every registered business to the engine; null entries are skipped.
     */
    public void syncAll() {
        Iterator<Integer> key = businessInfos.keySet().iterator();
        while (key.hasNext()) {
            SyncBusinessInfo syncBusinessInfo = businessInfos.get(key.next());
            if (syncBusinessInfo != null) {
                super.setBusinessInfo(syncBusinessInfo.getSyncParams());
            }
        }
    }

    /**
     * initialize USync
     *
     * @return boolean initialize
     */
    protected boolean initialize() {
        BMEventBus.getInstance().regist(this, StatusEvent.class);
        boolean ret = false;
        // The storage directory is the output directory plus /sync, so /data/out becomes
        // /data/out/sync; it is passed to init as the path field.
        String path = new StringBuffer(SysOSAPIv2.getInstance().getOutputDirPath())
                .append(SYNC_PATH).toString();
        JSONObject info = new JSONObject();
        try {
            info.put("path", path);
            super.init(info);
            // Returns false only when building the JSON fails; the result of init itself is not
            // checked.
            ret = true;
        } catch (JSONException e) {
        }
        return ret;
    }

    public void onNetworkChanged(int networkStatus, boolean available) {
        Iterator<Integer> key = businessInfos.keySet().iterator();
        while (key.hasNext()) {
            SyncBusinessInfo syncBusinessInfo = businessInfos.get(key.next());
            if (syncBusinessInfo != null) {
                syncBusinessInfo.onNetworkChanged(networkStatus, available);
            }
        }
    }

    @Override
    public int release() {
        BMEventBus.getInstance().unregist(this);
        return super.release();
    }

    /**
     * Passes statusCode on as networkStatus and refreshRequired as available.
     */
    public void onEventMainThread(StatusEvent event) {
        if (event != null) {
            onNetworkChanged(event.statusCode, event.refreshRequired);
        }
    }

    @Override
    public void onEvent(Object o) {
        if (o != null && o instanceof StatusEvent) {
            onEventMainThread((StatusEvent) o);
        }
    }
}
