/*
 * Routes string results from observers, each identified by a long pointer, to the listener
 * registered for that pointer. All six listener maps are static, so every caller shares them
 * through the singleton; the add methods fill them and the static onUpdate reads them. Material
 * data and UDC data listeners stay until they are removed. Async, async history, UDC sync and
 * refresh listeners are dropped after their first result, and their observer is deleted through
 * AimeManager.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialResultListener;
import com.baidu.mapframework.mertialcenter.model.UdcModelListener;
import com.baidu.mapframework.mertialcenter.model.UdcSyncListener;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.HashMap;

public class MaterialNotifier {
    /**
     * Each map keeps at most one listener per pointer, because every add method ignores a second
     * registration for a pointer that is already present, so the first listener wins.
     */
    private static HashMap<Long, MaterialDataListener> mListeners = new HashMap<>();
    private static HashMap<Long, MaterialDataListener> mAsyncListeners = new HashMap<>();
    private static HashMap<Long, MaterialResultListener> mAsyncHistoryListeners = new HashMap<>();
    private static HashMap<Long, MaterialDataListener> mRefreshListeners = new HashMap<>();
    private static HashMap<Long, UdcModelListener> mUDCDataListeners = new HashMap<>();
    private static HashMap<Long, UdcSyncListener> mUDCSyncResultListeners = new HashMap<>();


    public static MaterialNotifier getInstance(){
        return InstanceHolder.INSTANCE;
    }

    static class InstanceHolder {
        private static MaterialNotifier INSTANCE = new MaterialNotifier();
    }

    private MaterialNotifier() {
    }
    /**
     * 增加物料变化监听者。
     * 此处重复调用就不再增加
     */
    public void addListener(long naObsPtr, MaterialDataListener listener){
        // Re-adding an existing pointer does not replace its listener; to swap listeners, remove
        // the pointer first.
        if (!mListeners.containsKey(naObsPtr)) {
            mListeners.put(naObsPtr, listener);
        }
    }
    /**
     * 移除物料变化的监听者。
     * 此处若无法移除，就直接忽略掉并返回。
     */
    public void removeListener(long naObsPtr){
        // An unknown pointer is a no-op.
        if (mListeners.containsKey(naObsPtr)) {
            mListeners.remove(naObsPtr);
        }
    }

    /*
     * 异步监听者，回调一次后移除
     */
    public void addAsyncListener(long naObsPtr, MaterialDataListener listener){
        if (!mAsyncListeners.containsKey(naObsPtr)) {
            mAsyncListeners.put(naObsPtr, listener);
        }
    }

    /*
     * 内容刷新监听者，回调一次后移除
     */
    public void addRefreshListener(long naObsPtr, MaterialDataListener listener){
        if (!mRefreshListeners.containsKey(naObsPtr)) {
            mRefreshListeners.put(naObsPtr, listener);
        }
    }

    public void addAsyncHistoryListener(long naObsPtr, MaterialResultListener listener){
        if (!mAsyncHistoryListeners.containsKey(naObsPtr)) {
            mAsyncHistoryListeners.put(naObsPtr, listener);
        }
    }

    public void addSyncResultListener(long naObsPtr, UdcSyncListener listener){
        if (!mUDCSyncResultListeners.containsKey(naObsPtr)) {
            mUDCSyncResultListeners.put(naObsPtr, listener);
        }
    }

    public void addUDCDataListener(long naObsPtr, UdcModelListener listener){
        if (!mUDCDataListeners.containsKey(naObsPtr)) {
            mUDCDataListeners.put(naObsPtr, listener);
        }
    }

    public void removeUDCDataListener(long naObsPtr){
        if (mUDCDataListeners.containsKey(naObsPtr)) {
            mUDCDataListeners.remove(naObsPtr);
        }
    }


    /**
     * 按观察者指针将更新结果分发给对应的监听者。
     */
    public static void onUpdate(long naObsPtr, String result){
        LogUtil2.debug("NAAimeControl","onUpdate result = " + result);
        // The else-if chain checks the maps in this fixed order and dispatches only to the first
        // map holding the pointer. If the same pointer sits in two maps, for example both
        // mListeners and mRefreshListeners, only the persistent listener runs and the refresh
        // entry is never consumed.
        if (mListeners.containsKey(naObsPtr)) {
            MaterialDataListener listener = mListeners.get(naObsPtr);
            // A null listener stored under the pointer still counts as registered: no callback
            // fires, but the one-shot entries below are still removed.
            if (listener != null) {
                listener.onUpdate(result);
            }
        } else if (mAsyncListeners.containsKey(naObsPtr)) { // 异步只可用一次
            MaterialDataListener listener = mAsyncListeners.get(naObsPtr);
            if (listener != null) {
                listener.onUpdate(result);
            }
            // 移除监听者并删除对应的观察者
            mAsyncListeners.remove(naObsPtr);
            // Removal happens after the callback, so if a listener re-registers the same pointer
            // from inside onUpdate, the add is skipped and the entry is then removed here.
            AimeManager.getInstance().delNAObserver(naObsPtr);
        } else if (mAsyncHistoryListeners.containsKey(naObsPtr)) { // 异步只可用一次
            MaterialResultListener listener = mAsyncHistoryListeners.get(naObsPtr);
            if(listener != null){
                listener.onUpdate(result);
            }
            // 移除监听者并删除对应的观察者
            mAsyncHistoryListeners.remove(naObsPtr);
            AimeManager.getInstance().delNAObserver(naObsPtr);
        } else if (mUDCDataListeners.containsKey(naObsPtr)) {
            UdcModelListener listener = mUDCDataListeners.get(naObsPtr);
            if(listener != null) {
                listener.onUpdate(result);
            }
        } else if (mUDCSyncResultListeners.containsKey(naObsPtr)) {
            UdcSyncListener listener = mUDCSyncResultListeners.get(naObsPtr);
            if(listener != null) {
                listener.onUpdate(result);
            }
            mUDCSyncResultListeners.remove(naObsPtr);
            AimeManager.getInstance().delNAObserver(naObsPtr);
        } else if (mRefreshListeners.containsKey(naObsPtr)){
            MaterialDataListener listener = mRefreshListeners.get(naObsPtr);
            if (listener != null) {
                listener.onUpdate(result);
            }
            // 移除监听者并删除对应的观察者
            mRefreshListeners.remove(naObsPtr);
            // After the entry is removed and the observer deleted, a later result for this pointer
            // matches no map and is only logged.
            AimeManager.getInstance().delNAObserver(naObsPtr);
        }
    }
}
