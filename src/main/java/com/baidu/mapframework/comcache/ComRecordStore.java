/*
 * Keeps the list of known components by merging entries from a bundled JSON asset with rows stored
 * in the components SQLite table, and offers save, delete and clear on those rows plus removal of
 * the runtime directory's files. Every public method is static and synchronized on the class, so
 * calls through this class never overlap. getAllComRecords fills the static builtinComs set, and
 * deleteComRecord consults that set to refuse built-in components. Write failures are wrapped in
 * CoreException, while load failures are logged and skipped.
 */
package com.baidu.mapframework.comcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.baidu.mapframework.component.ComUtil;
import com.baidu.mapframework.component.ComponentConfig;
import com.baidu.mapframework.comcache.ComDatabaseHelper.ComColumns;
import com.baidu.mapframework.comcache.ComDatabaseHelper.ComTable;
import com.baidu.mapframework.comcache.error.ComStoreException;
import com.baidu.mapframework.component.runtime.ComInfo;
import com.baidu.mapframework.exception.CoreException;
import com.baidu.mapframework.exception.CoreSimpleException;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述组件信息的存储
 * 通过数据库储存获得组件信息列表
 * 同时提供清除缓存文件方法
 */
public class ComRecordStore {

    private static final String TAG = ComRecordStore.class.getName();

    /**
     * 加载内置配置及数据库中存储的组件记录
     */
    @NotNull
    public static synchronized LinkedList<ComInfo> getAllComRecords(@NotNull Context context) {
        ComUtil.log(TAG, "loadComRecords");

        // A set collapses entries that are equal as ComInfo, so a component present in both the
        // asset and the database appears once; the returned LinkedList follows the hash set's
        // order, not the order of the sources.
        final HashSet<ComInfo> result = new HashSet<>();

        try {
            // builtinComs only grows: each call adds the asset entries again and relies on set
            // equality to avoid duplicates. If the asset cannot be read or parsed, the built-in
            // part is skipped and stored rows are still returned.
            builtinComs.addAll(loadBuiltinComs(context));
            result.addAll(builtinComs);
        } catch (IOException e) {
            ComUtil.logError(TAG, "loadBuildinComs config文件无法读取", e);
        } catch (JSONException e) {
            ComUtil.logError(TAG, "loadBuildinComs config文件格式错误", e);
        }catch (Throwable e) {
            ComUtil.logError(TAG, "loadBuildinComs 未知错误", e);
        }

        try {
            // A database failure is logged and leaves result with only the built-in entries, so
            // load errors do not reach the caller.
            result.addAll(loadStoreComs(context));
        }  catch (Throwable e) {
            ComUtil.logError(TAG, "loadStoreComs 未知错误", e);
        }

        return new LinkedList<>(result);
    }

    /**
     * 添加组件到数据库
     */
    public static synchronized boolean saveComRecord(@NotNull Context context, @NotNull ComInfo comInfo) throws CoreException {
        ComUtil.log(TAG, "saveComRecord", comInfo.toString());

        SQLiteDatabase db = null;
        try {
            // Each call opens its own helper and connection and passes it to ComUtil.closeDatabase
            // in finally, on success and on failure alike.
            db = new ComDatabaseHelper(context).getWritableDatabase();
            db.enableWriteAheadLogging();

            final ContentValues values = new ContentValues();
            values.put(ComColumns.COL_COM_ID, comInfo.getComponentId());
            values.put(ComColumns.COL_VERSION, comInfo.getComponentVersion());
            values.put(ComColumns.COL_URI, comInfo.getUri().toString());

            // Upsert by component id: rows with the same com_id get the new version and uri; if
            // none matched (count 0), a row is inserted and success means insert did not return
            // -1. If two rows share the com_id, both are updated and true is returned.
            int updateCount = db.update(ComTable.TABLE_NAME, values, ComColumns.COL_COM_ID +"=?", new String[]{comInfo.getComponentId()});
            if(updateCount <= 0) {
                long insertId = db.insert(ComTable.TABLE_NAME, null, values);
                return insertId != -1;
            }
            return updateCount > 0;
        }catch (Throwable e) {
            throw new CoreException("saveComRecord 未知错误", e);
        }finally {
            ComUtil.closeDatabase(db);
        }
    }

    /**
     * 删除指定的组件记录
     * 使用uri来进行删除
     * 删除成功返回true
     * 比如获取comInfo列表--》使用comInfo中的uri来删除在数据库中对应的组件记录
     */
    public static synchronized boolean deleteComRecord(@NotNull Context context, @NotNull ComInfo comInfo) throws CoreException {
        ComUtil.log(TAG, "deleteComRecord", comInfo.toString());

        // Built-in components come from the asset, not the table, so deleting one is refused with
        // ComStoreException; the check uses whatever builtinComs holds, which is empty until
        // getAllComRecords has run.
        if (builtinComs.contains(comInfo)){
            throw new ComStoreException("deleteComRecord 不能删除内置组件 " + comInfo.toString());
        }

        SQLiteDatabase db = null;
        try {
            db = new ComDatabaseHelper(context).getWritableDatabase();
            db.enableWriteAheadLogging();

            // Rows are matched by uri string, not id; true requires exactly one deleted row, so no
            // match returns false, and so does a uri stored in two rows, after both are already
            // gone.
            int deleteCount = db.delete(ComTable.TABLE_NAME, ComColumns.COL_URI +"=?", new String[]{comInfo.getUri().toString()});
            return deleteCount == 1;
        }catch (Throwable e) {
            throw new CoreException("deleteComRecord 未知错误", e);
        }finally {
            ComUtil.closeDatabase(db);
        }
    }

    /**
     * 清空数据库中所有的组件记录
     */
    public static synchronized boolean clearComRecords(@NotNull Context context) throws CoreException {
        ComUtil.log(TAG, "cleanComRecord");

        SQLiteDatabase db = null;
        try {
            db = new ComDatabaseHelper(context).getWritableDatabase();
            db.enableWriteAheadLogging();

            // Every row is removed. The result is true whenever the delete completes, whatever
            // the number of rows the table held.
            int deleteCount = db.delete(ComTable.TABLE_NAME, null, null);
            return deleteCount >= 0;
        }catch (Throwable e) {
            throw new CoreException("deleteComRecord 未知错误", e);
        }finally {
            ComUtil.closeDatabase(db);
        }
    }

    /**
     * 删除指定的组件记录
     * 使用组件id来进行删除
     * 删除成功返回true
     */
    public static synchronized boolean deleteComRecordByComId(@NotNull Context context, String comId) throws CoreException {
        ComUtil.log(TAG, "deleteComRecordByComID", comId);

        SQLiteDatabase db = null;
        try {
            db = new ComDatabaseHelper(context).getWritableDatabase();
            db.enableWriteAheadLogging();

            // Matches on com_id and does not consult builtinComs; the same exactly-one rule sets
            // the result.
            int deleteCount = db.delete(ComTable.TABLE_NAME, ComColumns.COL_COM_ID +"=?", new String[]{comId});
            return deleteCount == 1;
        }catch (Throwable e) {
            throw new CoreException("deleteComRecord 未知错误", e);
        }finally {
            ComUtil.closeDatabase(db);
        }
    }

    /**
     * 清空缓存文件
     */
    public static synchronized void clearRuntimeFiles(Context context) {

        File rtDir = ComponentConfig.getRuntimeDir(context);

        // listFiles returns null when the runtime directory is missing or cannot be listed, and
        // then nothing is deleted.
        File[] files = rtDir.listFiles();
        if(files != null) {
            for (File file:files) {
                // Each entry is deleted on its own; an IOException for one entry is swallowed and
                // the loop moves to the next, so no failure is reported.
                try {
                    ComUtil.deleteFile(file);
                    LogUtil2.debug(TAG, "clear file " + file);
                } catch (IOException ignored) {}
            }
        }
    }

    private static LinkedList<ComInfo> loadBuiltinComs(Context context) throws IOException, JSONException{
        final LinkedList<ComInfo> buildinComs = new LinkedList<>();

        // The asset must be a UTF-8 JSON array of objects with string fields id, version and uri;
        // an unreadable asset or a malformed top level throws to the caller.
        final InputStream in = context.getAssets().open("coms-config.json");
        final byte[] data = ComUtil.readBytes(in);
        final JSONArray buildinConfig = new JSONArray(new String(data, "utf-8"));
        for (int i = 0;i<buildinConfig.length();i++){
            // A bad element, whether missing a field or rejected by ComInfo, is logged and
            // skipped, so the rest of the array still loads.
            try{
                JSONObject comJson = buildinConfig.getJSONObject(i);
                ComInfo buildinCom = new ComInfo(
                        comJson.getString("id"),
                        comJson.getString("version"),
                        Uri.parse(comJson.getString("uri"))
                        );
                buildinComs.add(buildinCom);
            }catch (JSONException e){
                ComUtil.logError(TAG, "loadBuildinComs config格式错误", e);
            }catch (CoreSimpleException e){
                ComUtil.logError(TAG, "loadBuildinComs 组件信息不合法", e);
            }
        }
        return buildinComs;
    }

    private static LinkedList<ComInfo> loadStoreComs(Context context){
        LinkedList<ComInfo> storeComs;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            storeComs = new LinkedList<>();
            db = new ComDatabaseHelper(context).getReadableDatabase();
            db.enableWriteAheadLogging();
            cursor = db.query(ComTable.TABLE_NAME, null,null,null,null,null,null);

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            int[] columnIndexes = new int[]{
                    cursor.getColumnIndex(ComColumns.COL_COM_ID),
                    cursor.getColumnIndex(ComColumns.COL_VERSION),
                    cursor.getColumnIndex(ComColumns.COL_URI)
            };
            while (!cursor.isAfterLast()){
                try {
                    ComInfo comInfo = new ComInfo(
                            cursor.getString(columnIndexes[0]),
                            cursor.getString(columnIndexes[1]),
                            Uri.parse(cursor.getString(columnIndexes[2]))
                    );
                    storeComs.add(comInfo);
                }catch (CoreSimpleException e){
                    ComUtil.logError(TAG, "loadStoreComs 组件信息不合法", e);
                }
                cursor.moveToNext();
            }
            return storeComs;
        }finally {
            ComUtil.closeDatabase(db);
            ComUtil.closeCursor(cursor);
        }
    }

    /**
     * 记录内建的组件
     */
    private static final HashSet<ComInfo> builtinComs = new HashSet<>();

}
