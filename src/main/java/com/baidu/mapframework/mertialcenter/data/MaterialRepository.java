/*
 * Instance-level access to material content held by the native AimeManager. It offers synchronous
 * lookups by material, container or package id parsed into models, history paging and history
 * writes, and registration of pushed, async and refresh listeners. Registrations hand the nonzero
 * native pointer to MaterialNotifier, which routes callbacks by that pointer. prepareDatabase
 * manages content.db in the output directory, first deleting it and then copying it from assets,
 * each step only when its GlobalConfig flag asks.
 */
package com.baidu.mapframework.mertialcenter.data;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.MaterialNotifier;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.mertialcenter.model.MaterialResult;
import com.baidu.mapframework.mertialcenter.model.MaterialResultListener;
import com.baidu.mapframework.nirvana.assets.AssetsManager;
import com.baidu.mapframework.nirvana.assets.AssetsTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MaterialRepository {

    public static final String DB_FILE_NAME = "content.db";

    public void registerListener(MaterialDataListener listener) {
        if (listener != null) {
            // Only a nonzero pointer is stored on the listener and added to the notifier; on zero
            // nothing is recorded.
            long nativeListen = AimeManager.getInstance().regListener(listener, listener.type, listener.id);
            if (nativeListen != 0) {
                listener.setNativeListenerPtr(nativeListen);
                MaterialNotifier.getInstance().addListener(nativeListen, listener);
            }
        }

    }

    public void prepareDatabase() {
        // Deletion runs first so that, when both flags are set, the fresh copy is not removed
        // right after it is written.
        deleteDatabaseIfNeeded();
        copyDatabaseIfNeeded();
    }

    public void registerAsyncListener(MaterialDataListener listener) {
        if (listener != null) {
            // With a missing id or type no native request is made; the listener is marked as
            // cached and called at once, on this thread, with null.
            if (TextUtils.isEmpty(listener.id) || TextUtils.isEmpty(listener.type)) {
                listener.isCachedData = true;
                listener.onMaterialDataReady(null);
            } else {
                long nativeListener = AimeManager.getInstance().getContentAsync(listener, listener.type, listener.id);
                // Unlike registerListener, this pointer is not stored on the listener itself.
                if (nativeListener != 0) {
                    MaterialNotifier.getInstance().addAsyncListener(nativeListener, listener);
                }
            }
        }
    }

    public void registerRefreshListener(MaterialDataListener listener, MaterialKeys.RefreshType type, String val, String businessExt) {
        // type.value supplies the numeric code, for example 1 for BUSINESS. val and businessExt go
        // to the native call unchanged.
        long nativeListener = AimeManager.getInstance().contentRefresh(listener, type.value, val, businessExt);
        if (nativeListener != 0) {
            MaterialNotifier.getInstance().addRefreshListener(nativeListener, listener);
        }
    }

    /**
     * Returns null for an empty id or when nothing parses; when several materials come back, the
     * first in the array wins.
     */
    public MaterialModel findMaterial(String materialId) {
        MaterialModel model = null;
        if (!TextUtils.isEmpty(materialId)) {
            String strJson = AimeManager.getInstance().getContentSync(MaterialKeys.MATERIAL_ID, materialId);
            List<MaterialModel> models = MaterialJsonParser.parseMaterials(strJson);
            if (models != null && models.size() > 0) {
                model = models.get(0);
            }
        }
        return model;
    }

    /**
     * Gives null for an empty id but a possibly empty list otherwise, so callers must handle both.
     */
    public List<MaterialModel> findByContainer(String containerId) {
        List<MaterialModel> models = null;
        if (!TextUtils.isEmpty(containerId)) {
            String strJson = AimeManager.getInstance().getContentSync(MaterialKeys.CONTAINER_ID, containerId);
            models = MaterialJsonParser.parseMaterials(strJson);
        }
        return models;
    }

    public List<MaterialModel> findByPackage(String packageId) {
        List<MaterialModel> models = null;
        if (!TextUtils.isEmpty(packageId)) {
            LogUtil2.debug("NAAimeControl", "packageId = " + packageId);
            String strJson = AimeManager.getInstance().getContentSync(MaterialKeys.PKG_ID, packageId);
            models = MaterialJsonParser.parseMaterials(strJson);
        }
        return models;
    }

    public void unregisterListener(MaterialDataListener listener) {
        if (listener != null) {
            // Unregisters natively with the same listener, type and id that registerListener used.
            AimeManager.getInstance().unregListener(listener, listener.type, listener.id);
        }
    }

    public MaterialResult queryHistoryPage(int pageSize, int page, int version, long timeStamp) {
        // Empty or unparseable native output gives a MaterialResult with default fields.
        String strHistory = AimeManager.getInstance().getHistorySync(pageSize,page, version, timeStamp);
        return MaterialJsonParser.parseHistory(strHistory);
    }

    public void queryHistoryAsync(MaterialResultListener listener,int pageSize, int page, int version, long timeStamp) {
        if (listener != null) {
            // Nothing happens for a null listener or a failed observer. The notifier entry is
            // added before the request so the result can be routed.
            long naListener = AimeManager.getInstance().createNAObserver();
            if (naListener != 0) {
                MaterialNotifier.getInstance().addAsyncHistoryListener(naListener, listener);
                AimeManager.getInstance().getHistoryAsync(listener, naListener,pageSize,page, version, timeStamp);
            }
        }
    }

    public boolean sendJson(String strJson){
        // Returns the native manager's result for adding this JSON to history.
        return AimeManager.getInstance().addHistorySync(strJson);
    }

    /**
     * Any failure is swallowed and leaves isNeedCopyDB true, so the next prepareDatabase tries the
     * copy again.
     */
    private void copyDatabaseIfNeeded() {
        try {
            // A failed copy throws, so the flag is cleared and dbUpdateFlag set only after a
            // completed copy.
            if (GlobalConfig.getInstance().isNeedCopyDB()) {
                copyDatabaseFromAssets();
                GlobalConfig.getInstance().setNeedCopyDB(false);
                AimeManager.dbUpdateFlag = 1;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes content.db from the material-center module's assets into the output directory,
     * creating the directory when it does not exist.
     */
    private void copyDatabaseFromAssets() throws IOException {
        MaterialLog.log("copyDataBase");
        String defaultDir = SysOSAPIv2.getInstance().getOutputDirPath();
        String defaultOutName = defaultDir + File.separator + DB_FILE_NAME;
        InputStream inputStream = null;
        OutputStream outputFileStream = null;
        try {
            File file = new File(defaultDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            outputFileStream = new FileOutputStream(defaultOutName);

            AssetsTask task = new AssetsTask(AppContext.getContext(), DB_FILE_NAME);
            AssetsManager.open(Module.MATERIAL_CENTER_MODULE, task, ScheduleConfig.forSetupData());
            inputStream = task.getInputStream();
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read signals end of stream.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputFileStream.write(buffer, 0, length);
                }
            }
        } catch (Exception e) {
            // Every failure is rethrown as IOException so copyDatabaseIfNeeded skips clearing its
            // flag.
            throw new IOException(e);
        } finally {
            // The output stream is flushed before closing; errors while closing are ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputFileStream != null) {
                    outputFileStream.flush();
                    outputFileStream.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The delete flag is cleared even when the file is missing or deletion throws, so each request
     * triggers at most one attempt.
     */
    public void deleteDatabaseIfNeeded() {
        if (GlobalConfig.getInstance().needDeleteData()) {
            MaterialLog.log("deleteDataBase");
            String dirPath = SysOSAPIv2.getInstance().getOutputDirPath();
            String path = dirPath + File.separator + DB_FILE_NAME;

            try {
                File dbFile = new File(path);
                if (dbFile.isFile() && dbFile.exists()) {
                    dbFile.delete();
                    MaterialLog.log("had deleteDataBase");
                }
            } catch (Exception e) {

            }
            GlobalConfig.getInstance().setNeedDeleteData(false);
        }
    }
}
