/*
 * Process-wide singleton that forwards Aime content, history, debug-domain, observer and UDC calls
 * to one NAAimeControl instance. init creates that instance only in the main process, and only
 * once until dispose clears it, so every other method depends on init having run. Before init, or
 * after dispose, each wrapper skips the call and returns a fallback: 0, false, an empty string or
 * -1, or nothing for void methods. The static dbUpdateFlag is handed to NAAimeControl.init and
 * then reset to 0, so a value set before init is used by exactly one initialization.
 */
package com.baidu.platform.comapi.aime;

import android.text.TextUtils;

import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.DebugConfig;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.map.aime.NAAimeControl;

public class AimeManager {

    /**
     * Read by init and reset to 0 right after; e.g. setting 1 before init yields
     * NAAimeControl.init(1), and any later init after dispose passes 0 unless it is set again.
     */
    public static int dbUpdateFlag = 0;

    /**
     * Static and volatile so the guard in init is shared across calls; dispose resets it so a
     * later init builds a new NAAimeControl.
     */
    private static volatile boolean initialized = false;
    private NAAimeControl nativeControl = null;

    private AimeManager() {

    }

    public static AimeManager getInstance(){
        return SingletonHolder.instance;
    }

    public void init() {
        boolean mainProcess = ProcessUtil.isMainProcess(AppContext.getContext());
        // Outside the main process nothing is created, leaving nativeControl null and every other
        // method on its fallback path.
        if (mainProcess && !initialized) {
            if (this.nativeControl == null) {
                this.nativeControl = new NAAimeControl();
            }
            LogUtil2.log("MaterialCenter","NAAimeControl init: isDbupdate = " + dbUpdateFlag);
            this.nativeControl.init(dbUpdateFlag);
            dbUpdateFlag = 0;
            initialized = true;
        }
    }

    /**
     * Clearing nativeControl and initialized together lets init run again; calls made between
     * dispose and the next init take the fallback paths.
     */
    public void dispose() {
        if (this.nativeControl != null) {
            nativeControl.dispose();
            nativeControl = null;
        }
        initialized = false;
    }

    public void locateClass() {
        if (this.nativeControl != null) {
            nativeControl.findClass();
        }
    }

    public long regListener(AimeListener aimeListener, String url, String keyword) {
        if (this.nativeControl == null){
            return 0;
        }
        return nativeControl.regAimeListener(aimeListener,url,keyword);
    }

    public boolean unregListener(AimeListener aimeListener, String url, String keyword) {
        if (this.nativeControl == null) {
            return false;
        }
        // Unregistration passes the long the caller stored through setNativeListenerPtr rather
        // than the listener object, so aimeListener must be non-null whenever nativeControl
        // exists.
        return nativeControl.unRegAimelListener(aimeListener.getNativeListenerPtr(), url, keyword);
    }

    public String getContentSync(String url, String keyword) {
        if (this.nativeControl == null){
            return "";
        }
        String content = nativeControl.getContentSync(url, keyword);
        LogUtil2.log("NAAimeControl","NAAimeControl getContentSync = " + content);
        return content;
    }

    public long getContentAsync(AimeListener aimeListener, String url, String keyword) {
        if (this.nativeControl == null){
            return 0;
        }
        return nativeControl.getContentAsync(aimeListener, url, keyword);
    }

    /**
     * 获取历史content
     */
    public String getHistorySync(int pageSize, int pageIndex, int dbMaxId, long queryTime) {
        if (this.nativeControl == null) {
            return "";
        }
        return nativeControl.getHistorySync(pageSize, pageIndex, dbMaxId, queryTime);
    }

    public void getHistoryAsync(AimeListener aimeListener, long naListenPtr, int pageSize, int pageIndex, int dbMaxId, long queryTime) {
        if (this.nativeControl == null) {
            return;
        }
        nativeControl.getHistoryAsync(aimeListener, naListenPtr, pageSize, pageIndex, dbMaxId, queryTime);
    }


    public long contentRefresh(AimeListener aimeListener, final int entranceId, final String text, final String extendFormatParams) {
        if (this.nativeControl == null){
            return 0;
        }
        return nativeControl.contentRefresh(aimeListener, entranceId, text, extendFormatParams);
    }

    public boolean addHistorySync(String jsonStr) {
        if (nativeControl != null && nativeControl.addHistorySync(jsonStr)) {
            return true;
        }
        return false;
    }

    /**
     * In debug mode it forwards DebugConfig's domain, which setDebugDomain drops when empty,
     * leaving any earlier domain in place; outside debug mode the domain is deleted.
     */
    private void refreshDebugDomain() {
        if (DebugConfig.getInstance().isDebugMode()) {
            String debugDomain = DebugConfig.getInstance().getDebugDomain();
            setDebugDomain(debugDomain);
        } else {
            delDebugDomain();
        }
    }

    public boolean setCollectInfo(String collectInfoJson) {
        LogUtil2.log("MaterialCenter", collectInfoJson);
        if (nativeControl != null && nativeControl.setCollectInfo(collectInfoJson)) {
            return true;
        }
        return false;
    }

    /**
     * -1 means init has not run or dispose has cleared the control; any other value comes straight
     * from NAAimeControl.
     */
    public int getCurrentPosture() {
        if (this.nativeControl == null) {
            return -1;
        }
        int posture = this.nativeControl.getCurrentPosture();
        return posture;
    }

    public long createNAObserver() {
        if (nativeControl == null) {
            return 0;
        }
        return nativeControl.createNAObserver();
    }

    public void delNAObserver(long nativeObserverId) {
        if (nativeControl != null) {
            nativeControl.delNAObserver(nativeObserverId);
        }
    }

    /**
     * 设置debug环境中aime请求地址前缀
     */
    public void setDebugDomain(String debugDomain) {
        // Null or empty domains are not sent; delDebugDomain is the way to clear one.
        if (!TextUtils.isEmpty(debugDomain) && nativeControl != null) {
            nativeControl.setDebugDomain(debugDomain);
        }
    }

    /**
     * 删除debug环境中aime请求地址前缀
     */
    public void delDebugDomain() {
        if (nativeControl != null) {
            nativeControl.delDebugDomain();
        }
    }

    /*------------udc operation--------------*/
    public boolean setUDCDataSync(String jsonStr, int datatype){
        // Like the UDC methods after it, this yields false (or an empty string for getUDCDataSync)
        // when nativeControl is null.
        return this.nativeControl != null &&
                this.nativeControl.setUDCDataSync(jsonStr, datatype);
    }

    public void setUDCDataAsync(String jsonStr, long naListenPtr, int datatype){
        if(this.nativeControl != null){
            this.nativeControl.setUDCDataAsync(jsonStr, naListenPtr, datatype);
        }
    }

    public String getUDCDataSync(String[] type){
        if(this.nativeControl == null){
            return "";
        }else{
            return this.nativeControl.getUDCDataSync(type);
        }
    }

    public boolean attachUDCObserver(String[] type, long naListenPtr){
        return this.nativeControl != null &&
                this.nativeControl.attachUDCObserver(type, naListenPtr);
    }

    public boolean detachUDCObserver(long naListenPtr){
        return this.nativeControl != null &&
                this.nativeControl.detachUDCObserver(naListenPtr);
    }

    public boolean startUDCSync(long naListenPtr){
        return this.nativeControl != null &&
                this.nativeControl.startUDCSync(naListenPtr);
    }

    public boolean isOutOfLocalCity(int cityId) {
        return nativeControl != null && nativeControl.isOutOfLocalCity(cityId);
    }
    
    /**
     * The holder defers building the single AimeManager until getInstance first touches this
     * class, and the JVM runs that initialization exactly once.
     */
    private static final class SingletonHolder {
        private static AimeManager instance = new AimeManager();
    }
}
