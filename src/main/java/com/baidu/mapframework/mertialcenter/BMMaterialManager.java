/*
 * Singleton facade that forwards material lookups, listener registration, content refresh and
 * history paging to one lazily created MaterialRepository, and starts AimeManager during init.
 * Callers are expected to call init first. Listener registration calls it on demand, the async and
 * history methods skip the work or return null or false without it, and the direct lookups use the
 * repository unguarded. The initialized flag is separate and changes only through setIsInit.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.data.MaterialKeys;
import com.baidu.mapframework.mertialcenter.data.MaterialRepository;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.mertialcenter.model.MaterialResult;
import com.baidu.mapframework.mertialcenter.model.MaterialResultListener;
import com.baidu.platform.comapi.aime.AimeManager;

import java.util.List;

public class BMMaterialManager {

    /**
     * Created once under init's lock; volatile so that a repository set by init is visible to
     * threads that read it without the lock.
     */
    private volatile MaterialRepository impl;
    private volatile boolean initialized = false; // 表示是否初始化完成

    private BMMaterialManager(){
    }

    public static BMMaterialManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static BMMaterialManager INSTANCE = new BMMaterialManager();
    }

    /**
     * Repeat calls keep the existing repository and do not prepare the database again, but
     * AimeManager init runs on every call.
     */
    public synchronized void init(){
        if(impl == null){
            impl = new MaterialRepository();
            impl.prepareDatabase();
        }
        // 初始化Aime管理者
        AimeManager.getInstance().init();
    }
    // 仅初始化完成状态
    public void setIsInit(){
        // init never sets this flag; it stays false until a caller invokes this method, and
        // nothing here resets it.
        this.initialized = true;
    }
    // 查询初始化状态
    public boolean isInit(){
        return this.initialized;
    }

    /**
     * 通过订阅的方式拿数据
     */
    public void registerDataListener(MaterialDataListener listener){
        // 如果没有调用，就被迫先调用
        if(impl == null){
            // init is synchronized and rechecks impl, so two threads racing through this null
            // check still create only one repository.
            this.init();
        }
        impl.registerListener(listener);
    }

    /**
     * 消除注册的数据监听功能
     */
    public void unregisterDataListener(MaterialDataListener listener){
        // 如果没有调用，就被迫先调用
        if(impl == null){
            this.init();
        }
        impl.unregisterListener(listener);
    }
    /**
     * 按照物料ID获取物料数据
     */
    public MaterialModel getDataByMaterialId(String strId){
        // Unlike the listener methods, the lookups do not call init: impl must already be set, or
        // this line throws NullPointerException.
        return impl.findMaterial(strId);
    }
    /**
     * 按照容器ID获取物料数据
     */
    public List<MaterialModel> getDataByContainerId(String strId) {
        return impl.findByContainer(strId);
    }
    /**
     * 按照包ID获取物料数据
     */
    public List<MaterialModel> getDataByPackageId(String strId){
        return impl.findByPackage(strId);
    }

    /*
     * 异步获取物料数据并回调
     */
    public void getMaterialDataAsync(MaterialDataListener listener){
        if (impl != null) {
            impl.registerAsyncListener(listener);
        }
    }

    /*
     * 刷新数据并回调
     */
    public void contentRefresh(MaterialDataListener listener, MaterialKeys.RefreshType refreshType, String queryString, String queryWay){
        if (impl != null) {
            impl.registerRefreshListener(listener, refreshType, queryString, queryWay);
        }
    }
    /**
     * 分页获取历史数据。
     * 返回值：未初始化时返回null
     */
    public MaterialResult getHistorySync(int nPkSize, int nTagIdx, int nHistRecMaxId, long lGroupSendTimeUnix){
        return impl != null ? impl.queryHistoryPage(nPkSize, nTagIdx, nHistRecMaxId, lGroupSendTimeUnix) : null;
    }
    /**
     * 异步分页获取历史数据，结果通过listener回调
     */
    public void getHistoryAsync(MaterialResultListener listener, final int nPkSize, final int nTagIdx, final int nHistRecMaxId, final long lGroupSendTimeUnix){
        if (impl != null) {
            impl.queryHistoryAsync(listener, nPkSize, nTagIdx, nHistRecMaxId, lGroupSendTimeUnix);
        }
    }

    /**
     * 添加历史记录，未初始化时返回false
     */
    public boolean addHistorySync(String strJson){
        return impl != null ? impl.sendJson(strJson) : false;
    }

}
