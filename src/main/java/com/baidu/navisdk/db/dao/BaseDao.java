/*
 * Generic table access for model types with an integer id. Subclasses supply the table name, id
 * column, lock object and the mapping between a row and an object. Most operations wrap one SQLite
 * call between DbManager.acquireDatabase() and releaseDatabase() while synchronized on the
 * subclass's lock, and do nothing when acquisition fails. Query results become objects through
 * fromCursor in toList or toOne, which also close the cursor.
 */
package com.baidu.navisdk.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.navisdk.db.DbManager;
import com.baidu.navisdk.db.model.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作基类
 * 
 */
public abstract class BaseDao<T extends Identifiable> {

    /**
     * Direction keywords appended after the column name in queryList's ORDER BY.
     */
    public static final String ORDER_DESC = "DESC";

    public static final String ORDER_ASC = "ASC";

    public abstract ContentValues toValues(T object);

    public abstract T fromCursor(Cursor c);

    public abstract String getTableName();

    public abstract Object getLock();

    public abstract String getIdColumn();

    private String tableName;

    private Object lock;

    private String idColumn;

    private String idWhere;

    /**
     * The abstract getters run from this constructor before the subclass's own field initializers,
     * so their results must not depend on subclass instance fields.
     */
    public BaseDao() {
        tableName = getTableName();
        lock = getLock();
        idColumn = getIdColumn();
        // Example: id column "_id" gives "_id=?", bound with the id as text in update, deleteById
        // and findById.
        idWhere = idColumn + "=?";
    }

    public int insert(T object) {
        synchronized (lock) {
            int result = -1;
            if (object != null && DbManager.acquireDatabase()) {
                long rowID = DbManager.getDatabase().insert(tableName, null, toValues(object));
                // SQLiteDatabase.insert returns -1 on failure; the long row id is narrowed to int
                // and written back into the object, so a failed insert sets the object's id to -1
                // as well.
                result = (int) rowID;
                object.setId(result);
                DbManager.releaseDatabase();
            }
            return result;
        }
    }

    /**
     * The inner insert calls acquire again, which raises the count to 2. Their releases therefore
     * never close the database while the transaction is still open. Re-entering the lock is
     * allowed because Java monitors are reentrant.
     */
    public void insertAll(List<T> list) {
        synchronized (lock) {
            if (list != null && list.size() > 0 && DbManager.acquireDatabase()) {
                DbManager.getDatabase().beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    // Each inner insert acquires and releases around the outer hold, so the count
                    // goes 1, 2, 1 per row and the connection stays open.
                    insert(list.get(i));
                }
                // All rows of the list are committed together when endTransaction runs.
                DbManager.getDatabase().setTransactionSuccessful();
                DbManager.getDatabase().endTransaction();
                DbManager.releaseDatabase();
            }
        }
    }

    public void update(T object) {
        synchronized (lock) {
            // Rows are matched by getId(), so an object whose id was never set by insert or
            // fromCursor updates nothing.
            if (object != null && DbManager.acquireDatabase()) {
                DbManager.getDatabase().update(tableName, toValues(object), idWhere,
                        new String[] {
                            "" + object.getId()
                        });
                DbManager.releaseDatabase();
            }
        }
    }

    public void deleteById(int id) {
        synchronized (lock) {
            if (DbManager.acquireDatabase()) {
                DbManager.getDatabase().delete(tableName, idWhere, new String[] {
                    "" + id
                });
                DbManager.releaseDatabase();
            }
        }

    }

    /**
     * Unlike the other writers, this one releases in finally and swallows any exception, so a
     * failed delete keeps the count balanced and reports nothing to the caller.
     */
    public void delete(String whereClause, String[] whereArgs) {
        synchronized (lock) {
            try {
                if (DbManager.acquireDatabase()) {
                    try {
                        DbManager.getDatabase().delete(tableName, whereClause, whereArgs);
                    } finally {
                        DbManager.releaseDatabase();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void deleteAll() {
        synchronized (lock) {
            if (DbManager.acquireDatabase()) {
                // A null where clause deletes every row of the table.
                DbManager.getDatabase().delete(tableName, null, null);
                DbManager.releaseDatabase();
            }
        }
    }

    public T findById(int id) {
        // findFirst takes the same lock again, which Java monitors allow.
        synchronized (lock) {
            return findFirst(idWhere, new String[] {
                "" + id
            });
        }
    }

    public ArrayList<T> queryList(String whereClause, String[] whereArgs, String orderByWhichColumn, String orderBy) {
        synchronized (lock) {
            ArrayList<T> ret = null;
            if (DbManager.acquireDatabase()) {
                // Example: queryList(null, null, "time", ORDER_DESC) sorts by "time DESC"; the
                // column and direction are joined as plain text.
                Cursor cursor = DbManager.getDatabase().query(tableName, null, whereClause, whereArgs, null, null,
                        orderByWhichColumn + " " + orderBy);
                ret = toList(cursor);
                DbManager.releaseDatabase();
            }
            return ret;
        }
    }

    public T findFirst(String whereClause, String[] whereArgs) {
        synchronized (lock) {
            T ret = null;
            if (DbManager.acquireDatabase()) {
                // No ordering is given, so the "first" row is whichever the query returns first.
                Cursor cursor = DbManager.getDatabase().query(tableName, null, whereClause, whereArgs, null, null,
                        null);
                ret = toOne(cursor);
                DbManager.releaseDatabase();
            }
            return ret;
        }
    }

    public ArrayList<T> queryAll(String orderByWhichColum, String orderBy) {
        synchronized (lock) {
            return queryList(null, null, orderByWhichColum, orderBy);
        }
    }

    protected ArrayList<T> toList(Cursor cursor) {
        // A null or empty cursor yields a new empty list, never null; if fromCursor throws midway,
        // the rows read so far are returned.
        ArrayList<T> ret = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ret = new ArrayList<T>(cursor.getCount());
                    while (!cursor.isAfterLast()) {
                        ret.add(fromCursor(cursor));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (ret == null) {
            ret = new ArrayList<T>(0);
        }
        return ret;
    }

    /**
     * Only the first row is mapped; a null or empty cursor gives null.
     */
    protected T toOne(Cursor cursor) {
        T ret = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ret = fromCursor(cursor);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * 获取某列最大的值
     * 
     * @param mTableName 表名
     * @return 最大值
     */
    public int maxId(String mTableName) {
        synchronized (lock) {
            // The table comes from the mTableName argument, not this DAO's table, while the column
            // is this DAO's id column.
            final String strSql = "SELECT MAX(" + idColumn + ") FROM "
                    + mTableName;
            int ret = 0;
            SQLiteDatabase db = null;
            // Reads the connection without acquiring it, so it returns 0 unless some caller is
            // holding the database open, for example between openDb() and closeDb().
            db = DbManager.getDatabase();
            Cursor cur = null;
            if (db != null) {
                cur = db.rawQuery(strSql, null);
                cur.moveToFirst();
                ret = cur.getInt(0);
                cur.close();
            }

            return ret;
        }
    }

    /**
     * openDb and closeDb must be paired; holding one count keeps a single connection open across
     * several operations instead of reopening it each time.
     */
    public void openDb() {
        DbManager.acquireDatabase();
    }

    public void closeDb() {
        DbManager.releaseDatabase();
    }
}
