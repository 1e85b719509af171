/*
 * Stand-in for the engine's AIME (personal content service) JNI. No content server is reached:
 * content and history requests give nothing (null, 0), and stores report failure, except the
 * user's data sections (home, company, ...), which are kept for the process as they are set.
 */
package com.baidu.platform.comjni.map.aime;

import com.baidu.platform.comapi.aime.AimeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public class NAAimeControl {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** The user's data, by section name. */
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
            JSONObject sections = new JSONObject(json);
            synchronized (UDC) {
                for (Iterator<String> it = sections.keys(); it.hasNext(); ) {
                    String key = it.next();
                    UDC.put(key, sections.get(key));
                }
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public void setUDCDataAsync(String json, long listenerPtr, int dataType) {
    }

    /**
     * @param types the sections asked for; none asks for all
     */
    public String getUDCDataSync(String[] types) {
        JSONObject out = new JSONObject();
        synchronized (UDC) {
            java.util.List<String> asked = new java.util.ArrayList<String>();
            if (types == null || types.length == 0) {
                for (Iterator<String> it = UDC.keys(); it.hasNext(); ) {
                    asked.add(it.next());
                }
            } else {
                asked.addAll(java.util.Arrays.asList(types));
            }
            for (String type : asked) {
                if (UDC.has(type)) {
                    try {
                        out.put(type, UDC.get(type));
                    } catch (JSONException e) {
                        // a key just read is always there
                    }
                }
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
