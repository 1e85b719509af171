/*
 * Static entry points to the native AimeManager for UDC data: fetching and uploading models as
 * JSON, attaching and detaching change listeners, starting syncs and checking city codes.
 * Listeners are linked to native observers by the pointer createNAObserver returns, and
 * MaterialNotifier keys its callbacks by that pointer. A zero pointer means creation failed, and
 * nothing is registered. registerDataListener stores the pointer on the listener so
 * unregisterDataListener can detach and delete that same observer.
 */
package com.baidu.mapframework.mertialcenter;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.mapframework.mertialcenter.model.UdcModelListener;
import com.baidu.mapframework.mertialcenter.model.UdcSyncListener;
import com.baidu.platform.comapi.aime.AimeManager;

public class MaterialApi {
    public static class Constants {
        public static final int TYPE_0 = 0;

        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_3 = 3;
    }

    /**
     * A null or empty native result gives a new empty UdcModel; otherwise the model comes from
     * parsing that JSON.
     */
    public static UdcModel fetchModel(String[] keys) {
        String retStr = AimeManager.getInstance().getUDCDataSync(keys);
        UdcModel model;
        if (!TextUtils.isEmpty(retStr)) {
            model = UdcModel.parseJson(retStr);
        } else {
            model = new UdcModel();
        }
        return model;
    }

    public static void registerDataListener(String[] keys, UdcModelListener listener) {
        // A nonzero stored pointer means the listener is already attached, so a repeat call does
        // nothing. The notifier entry is added before the native attach, so any callback the
        // attach triggers can be routed.
        long naListenerPtr = listener.getNativeListenerPtr();
        if (naListenerPtr == 0) {
            naListenerPtr = AimeManager.getInstance().createNAObserver();
            if (naListenerPtr != 0) {
                listener.setNativeListenerPtr(naListenerPtr);
                MaterialNotifier.getInstance().addUDCDataListener(naListenerPtr, listener);
                AimeManager.getInstance().attachUDCObserver(keys, naListenerPtr);
            }
        }
    }

    public static void unregisterDataListener(UdcModelListener listener) {
        long naObserverPtr = listener.getNativeListenerPtr();
        if (naObserverPtr != 0) {
            // Clearing the pointer first lets the same listener be registered again later. The
            // observer is detached before it is deleted.
            listener.setNativeListenerPtr(0);
            MaterialNotifier.getInstance().removeUDCDataListener(naObserverPtr);
            AimeManager.getInstance().detachUDCObserver(naObserverPtr);
            AimeManager.getInstance().delNAObserver(naObserverPtr);
        }
    }

    public static boolean uploadModel(UdcModel model) {
        // Flag 0 is the type used when none is given.
        return uploadModelWithType(model, 0);
    }

    public static boolean uploadModelWithType(UdcModel model, int flag) {
        return AimeManager.getInstance().setUDCDataSync(model.toJson(), flag);
    }

    public static boolean syncModel(UdcModel model, UdcSyncListener listener, int flag) {
        // Without a listener the pointer stays 0 and the upload is sent with no observer. False
        // comes back only when an observer was needed and could not be created; true means the
        // request was issued, not that it succeeded.
        long naListenerPtr = 0;
        if (listener != null) {
            naListenerPtr = AimeManager.getInstance().createNAObserver();
            if (naListenerPtr == 0) {
                return false;
            }
            MaterialNotifier.getInstance().addSyncResultListener(naListenerPtr, listener);
        }
        AimeManager.getInstance().setUDCDataAsync(model.toJson(), naListenerPtr, flag);
        return true;
    }


    public static boolean requestSync(final UdcSyncListener listener) {
        long nativeObserver = 0;
        if (listener != null) {
            nativeObserver = AimeManager.getInstance().createNAObserver();
            if (nativeObserver == 0) {
                // 失败返回
                return false;
            }
            MaterialNotifier.getInstance().addSyncResultListener(nativeObserver, listener);
        }
        // Unlike syncModel, the result is whatever startUDCSync returns rather than a fixed true.
        return AimeManager.getInstance().startUDCSync(nativeObserver);
    }

    public static boolean isLastCityEnabled() {
        int cityId = GlobalConfig.getInstance().getLastLocationCityCode();
        // Passes the last located city code from GlobalConfig to the same native check that
        // isCityEnabled uses.
        return AimeManager.getInstance().isOutOfLocalCity(cityId);
    }

    public static boolean isCityEnabled(int cityCode) {
        return AimeManager.getInstance().isOutOfLocalCity(cityCode);
    }
}
