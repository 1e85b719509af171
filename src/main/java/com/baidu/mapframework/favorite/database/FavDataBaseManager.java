package com.baidu.mapframework.favorite.database;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is a Database Management class.
 * This class will handle opening and closing of the database connection.
 * <p/>
 * <p/>
 * It keeps count of how many callers have requested a connection to the database.
 * When a caller closes the database it will decrease this count and only closes the database when this count is zero.
 * <p/>
 * <p/>
 * This class is a singleton.
 *
 */
public class FavDataBaseManager {

    private static final String TAG = "FavDataBaseManager";

    private FavDbHelper dbHelper;

    private SQLiteDatabase database;

    private static Context appContext;

    private static FavDataBaseManager instance;

    private AtomicInteger openCount = new AtomicInteger();

    // initialize the DBHelper
    private FavDataBaseManager(Context context) {
        dbHelper = new FavDbHelper(context);
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            LogUtil2.debugMessage("RBDataBaseHelper getWritableDatabase exception");
        }
        LogUtil2.debug("Consuela", "FavDataBaseManager");
    }

    // singleton connection
    public synchronized static FavDataBaseManager getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new FavDataBaseManager(context);
        }
        return instance;
    }
    
    public synchronized static FavDataBaseManager getInstance(){
    	if (instance == null){
    		getInstance(AppContext.getContext());
    	}
    	return instance;
    }
    /**
     * This will explicitly open the database and increment the count by one.
     * <p/>
     * Will return the existing database connection.
     *
     * @return The SQLiteDatabase instance that this class created
     */
    private synchronized SQLiteDatabase openDatabase() {
        int c = openCount.incrementAndGet();

        if (c == 1) {
            // open new database
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * This will decrement the count. When count reaches zero, the databases
     * connection gets closed.
     */
    private synchronized void closeDatabase() {
        int c = openCount.decrementAndGet();
        if (c == 0) {
            // close database
            if (database != null) {
                if (database.isOpen()) {
                	try {
						database.close();
					} catch (NullPointerException e) {
						LogUtil2.error("NullPointerException db.close() exception.");
					}
                }
            }
        }
    }

    public void execute(DatabaseCallback c) {
        SQLiteDatabase db = openDatabase();
        c.onDatabaseReady(db);
        closeDatabase();
    }

    public void submitTask(Intent intent, Callable runnable) {
        ExecutorService es = Executors.newCachedThreadPool();
        es.submit(runnable);
        es.shutdown();
    }
}
