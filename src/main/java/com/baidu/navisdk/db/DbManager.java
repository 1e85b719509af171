/*
 * Persists route-plan via-nodes on one background HandlerThread and hands out a reference-counted
 * shared SQLite database. init() creates the helper, registers listeners on the route planner and
 * the guidance controller, and starts the thread whose Handler passes four message kinds to
 * DbOperator. The post methods queue those messages and do nothing while no handler exists.
 * acquireDatabase() and releaseDatabase() guard the single database field and its open count under
 * one lock, and getDatabase() is meaningful only between a successful acquire and its release.
 * release() drains the queue and joins the thread before closing a database nobody holds.
 */
package com.baidu.navisdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.listener.routeplan.RoutePlanListener;
import com.baidu.navisdk.listener.routeplan.ViaNodeListener;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.util.db.operator.DbOperator;

import java.util.ArrayList;

public class DbManager {
    /**
     * The what codes switched on in handleMessage; each post method sets exactly one of them.
     */
    private static final int MSG_CALLBACK = 33;
    private static final int MSG_INSERT_LIST = 34;
    private static final int MSG_INSERT_NODE = 35;
    private static final int MSG_CLEAR_ALL = 36;
    /**
     * The single shared connection, null while closed; changed only under lock.
     */
    private static SQLiteDatabase database = null;
    private static DbHelper dbHelper = null;
    private static final Object lock = new Object();
    /**
     * Counts successful acquireDatabase() calls not yet released; reaching zero closes the
     * database.
     */
    private static int openCount = 0;
    private static HandlerThread handlerThread = null;
    private static Looper looper = null;
    /**
     * Null until init() has built it, so posts made earlier are dropped rather than queued.
     */
    private static Handler handler = null;

    //途经点列表交给数据库线程保存
    private static RoutePlanListener routePlanListener = new RoutePlanListener() {
        // Of the three callbacks only onViaNodesUpdated persists anything; the other two are
        // empty.
        @Override
        public void onNodeUpdated(RoutePlanNode startNode) {
        }

        @Override
        public void onNodesUpdated(ArrayList<RoutePlanNode> passNode) {
        }

        @Override
        public void onViaNodesUpdated(ArrayList<RoutePlanNode> passNodeList) {
            postInsertList(passNodeList);
        }
    };

    //单个途经点的保存与清除交给数据库线程处理
    private static ViaNodeListener viaNodeListener = new ViaNodeListener() {
        @Override
        public void onViaNodeAdded(final RoutePlanNode mViaNode) {
            postInsertNode(mViaNode);
        }

        @Override
        public void onViaNodesCleared() {
            postClear();
        }
    };

    /**
     * Static-only holder, never instantiated.
     */
    private DbManager() {
    }

    public static void init(final Context context) {
        // dbHelper doubles as the initialized flag, so repeated init() calls register no extra
        // listeners and start no second thread until release() clears it.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
            BNRoutePlaner.getInstance().addRoutePlanListener(routePlanListener);
            RouteGuideController.getInstance().addViaNodeListener(viaNodeListener);
            try {
                handlerThread = new HandlerThread("DBManager");
                handlerThread.start();
                // getLooper() blocks until the new thread has prepared its looper, so the Handler
                // can be bound to it right away.
                looper = handlerThread.getLooper();
                handler = new Handler(looper) {

                    // These fields live as long as the handler, not per message; nodes is reset at
                    // the start of each message.
                    ArrayList<RoutePlanNode> nodes = null;
                    DbManager.Callback callback = null;

                    @Override
                    public void handleMessage(Message msg) {
                        nodes = null;
                        switch (msg.what) {
                            case MSG_CLEAR_ALL:
                                DbOperator.getInstance().clearNodes();
                                break;
                            case MSG_CALLBACK:
                                callback = (DbManager.Callback) msg.obj;
                                // Messages run in send order on this one thread, so onReady fires
                                // only after every save queued before the callback has finished.
                                DbOperator.getInstance().init();
                                if (callback != null) {
                                    callback.onReady();
                                }
                                break;
                            case MSG_INSERT_LIST:
                                nodes = (ArrayList<RoutePlanNode>) msg.obj;
                                DbOperator.getInstance().saveNodes(nodes);
                                break;
                            case MSG_INSERT_NODE:
                                RoutePlanNode viaNode = (RoutePlanNode) msg.obj;
                                DbOperator.getInstance().saveNode(viaNode);
                                break;
                            default:
                                break;
                        }
                    }
                };

            } catch (Throwable e) {
                // If thread or handler creation throws, handler stays null while dbHelper is
                // already set, so later init() calls skip setup and every post is dropped.
                LogUtil2.logDebug("DBManager", "onCreateView: LogUtil -->> Failed to onCreateView db!");
            }
        }
    }

    public static void release() {
        // The database thread finishes the saves already queued before the database is closed,
        // and a holder still using it closes it through its releaseDatabase().
        if (looper != null) {
            // quitSafely lets messages already due be handled before the loop stops, and the join
            // below waits for that, so no queued save still uses the database when it is closed.
            looper.quitSafely();
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the close step below still runs.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (lock) {
            if (database != null && openCount == 0) {
                database.close();
                database = null;
            }
        }
        // With the helper gone, acquireDatabase() returns false until init() runs again.
        dbHelper = null;
    }

    /**
     * Reference counted: the first caller opens the writable database and later callers share it.
     * Each true result needs exactly one releaseDatabase(). If opening throws, or there is no
     * database to open (before init() or after release()), the count is not raised and false is
     * returned.
     */
    public static boolean acquireDatabase() {
        boolean result = false;
        try {
            synchronized (lock) {
                if (database == null && dbHelper != null) {
                    // Opening inside the lock means two first callers racing cannot open two
                    // connections.
                    database = dbHelper.getWritableDatabase();
                }
                result = database != null;
                if (result) {
                    openCount++;
                }
            }
        } catch (Exception e) {
            // A throw from opening lands here before openCount++, so the count is unchanged.
            result = false;
        }
        return result;
    }

    /**
     * Neither locked nor counted: outside an acquire/release pair this can be null or closed at
     * any moment.
     */
    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void releaseDatabase() {
        synchronized (lock) {
            // Example: count 2 drops to 1 and the database stays open; count 1 drops to 0 and it
            // closes. An extra release at 0 goes to -1, is clamped back to 0, and closes any open
            // database.
            openCount--;
            if (openCount <= 0) {
                openCount = 0;
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    public static interface Callback {
        void onReady();

        void onFail();
    }

    /**
     * Because the queue is FIFO, posting a callback after inserts is how a caller learns those
     * inserts are done.
     */
    public static void postCallback(Callback callback) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_CALLBACK;
            msg.obj = callback;
            handler.sendMessage(msg);
        }
    }

    public static void postInsertList(ArrayList<RoutePlanNode> nodes) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_INSERT_LIST;
            // The list reference itself is queued, so changes made to it before the database
            // thread reaches this message are what get saved.
            msg.obj = nodes;
            handler.sendMessage(msg);
        }
    }

    public static void postClear() {
        if(handler != null){
            Message msg = handler.obtainMessage();
            msg.what = MSG_CLEAR_ALL;
            handler.sendMessage(msg);
        }
    }

    public static void postInsertNode(RoutePlanNode viaNode) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_INSERT_NODE;
            msg.obj = viaNode;
            handler.sendMessage(msg);
        }
    }
}
