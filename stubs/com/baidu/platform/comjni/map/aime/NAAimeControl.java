/*
 * Stand-in for the engine's AIME (personal content service) JNI. No content server is reached:
 * content and history requests give nothing (null, 0), and those stores report failure. The user
 * data (UDC: home, company, ...) is kept for the process as the JSON sections set, and read back
 * by section name.
 */
package com.baidu.platform.comjni.map.aime;

import com.baidu.platform.comapi.aime.AimeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class NAAimeControl {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    /** The user data sections set so far, by name. */
    private static final JSONObject UDC = new JSONObject();

    public boolean init(int dbUpdateFlag) {
        return true;
    }

    public void dispose() {
    }

    public void findClass() {
    }

    public long regAimeListener(AimeListener listener, String url, String keyword) {
        long id = NEXT_ID.getAndIncrement();
        if (listener != null) {
            listener.setNativeListenerPtr(id);
        }
        return id;
    }

    public boolean unRegAimelListener(long listenerPtr, String url, String keyword) {
        return true;
    }

    public String getContentSync(String url, String keyword) {
        return null;
    }

    public long getContentAsync(AimeListener listener, String url, String keyword) {
        return 0;
    }

    public String getHistorySync(int pageSize, int pageIndex, int dbMaxId, long queryTime) {
        return null;
    }

    public void getHistoryAsync(AimeListener listener, long listenerPtr, int pageSize, int pageIndex,
                                int dbMaxId, long queryTime) {
    }

    public long contentRefresh(AimeListener listener, int entranceId, String text, String extendFormatParams) {
        return 0;
    }

    public boolean addHistorySync(String json) {
        return false;
    }

    public boolean setCollectInfo(String json) {
        return false;
    }

    public int getCurrentPosture() {
        return 0;
    }

    public long createNAObserver() {
        return NEXT_ID.getAndIncrement();
    }

    public void delNAObserver(long observerId) {
    }

    public void setDebugDomain(String domain) {
    }

    public void delDebugDomain() {
    }

    public boolean setUDCDataSync(String json, int dataType) {
        try {
            JSONObject in = new JSONObject(json);
            synchronized (UDC) {
                for (java.util.Iterator<String> it = in.keys(); it.hasNext(); ) {
                    String key = it.next();
                    UDC.put(key, in.get(key));
                }
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public void setUDCDataAsync(String json, long listenerPtr, int dataType) {
    }

    public String getUDCDataSync(String[] types) {
        JSONObject out = new JSONObject();
        synchronized (UDC) {
            try {
                for (String type : types == null ? new String[0] : types) {
                    if (UDC.has(type)) {
                        out.put(type, UDC.get(type));
                    }
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    public boolean attachUDCObserver(String[] types, long listenerPtr) {
        return true;
    }

    public boolean detachUDCObserver(long listenerPtr) {
        return true;
    }

    public boolean startUDCSync(long listenerPtr) {
        return false;
    }

    public boolean isOutOfLocalCity(int cityId) {
        return false;
    }
}
