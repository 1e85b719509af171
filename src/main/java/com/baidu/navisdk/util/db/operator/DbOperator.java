/*
 * Stores an ordered list of route plan nodes in one database table through a NodeDao, keeping each
 * node's list position as node_index. Every public method is synchronized on the singleton and
 * calls init first, so the DAO is created lazily on first use. saveNodes replaces the whole table,
 * and saveNode appends after the highest saved index. loadNodes reads the rows back sorted by
 * node_index, which restores the saved order.
 */
package com.baidu.navisdk.util.db.operator;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.navisdk.db.DbHelper;
import com.baidu.navisdk.db.dao.BaseDao;
import com.baidu.navisdk.db.model.Identifiable;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 算路结点的存取（在 DbManager 的数据库线程上调用）。
 */
public class DbOperator {

    /** 一条结点记录 */
    static class NodeRecord implements Identifiable {
        /**
         * Row id, read back from the _id column.
         */
        int id;
        int index;
        RoutePlanNode node;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }
    }

    static class NodeDao extends BaseDao<NodeRecord> {
        /**
         * One lock object shared by every NodeDao instance and returned from getLock.
         */
        private static final Object LOCK = new Object();

        @Override
        public ContentValues toValues(NodeRecord r) {
            // Maps a record to table columns, with coordinates stored as integer E6 values. r.node
            // must not be null here.
            ContentValues v = new ContentValues();
            v.put("node_index", r.index);
            v.put("name", r.node.getName());
            v.put("description", r.node.getDescription());
            v.put("uid", r.node.getUID());
            v.put("from_type", r.node.getFrom());
            v.put("longitude", r.node.getLongitudeE6());
            v.put("latitude", r.node.getLatitudeE6());
            return v;
        }

        @Override
        public NodeRecord fromCursor(Cursor c) {
            NodeRecord r = new NodeRecord();
            r.id = c.getInt(c.getColumnIndex("_id"));
            r.index = c.getInt(c.getColumnIndex("node_index"));
            // GeoPoint takes longitude first and then latitude, matching the columns written by
            // toValues.
            r.node = new RoutePlanNode(new GeoPoint(c.getInt(c.getColumnIndex("longitude")),
                    c.getInt(c.getColumnIndex("latitude"))), c.getInt(c.getColumnIndex("from_type")),
                    c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("uid")));
            return r;
        }

        @Override
        public String getTableName() {
            return DbHelper.TABLE_ROUTE_NODE;
        }

        @Override
        public Object getLock() {
            return LOCK;
        }

        @Override
        public String getIdColumn() {
            return "_id";
        }
    }

    private static DbOperator sInstance;

    private NodeDao dao;

    private DbOperator() {
    }

    public static synchronized DbOperator getInstance() {
        if (sInstance == null) {
            sInstance = new DbOperator();
        }
        return sInstance;
    }

    public synchronized void init() {
        // The DAO is created only once; repeated calls keep the existing one.
        if (dao == null) {
            dao = new NodeDao();
        }
    }

    public synchronized void clearNodes() {
        init();
        dao.deleteAll();
    }

    /**
     * 以给定列表替换保存的结点
     */
    public synchronized void saveNodes(ArrayList<RoutePlanNode> nodes) {
        init();
        // The table is emptied before the null check, so passing null clears all saved nodes.
        dao.deleteAll();
        if (nodes == null) {
            return;
        }
        List<NodeRecord> records = new ArrayList<NodeRecord>();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) == null) {
                continue;
            }
            NodeRecord r = new NodeRecord();
            // The original list position is kept even when earlier entries were skipped. For
            // example, [A, null, B] stores A at 0 and B at 2, so order survives but indices can
            // have gaps.
            r.index = i;
            r.node = nodes.get(i);
            records.add(r);
        }
        dao.insertAll(records);
    }

    /**
     * 追加一个结点（排在已保存结点之后）
     */
    public synchronized void saveNode(RoutePlanNode node) {
        // A null node is ignored, and the DAO is not even created.
        if (node == null) {
            return;
        }
        init();
        NodeRecord r = new NodeRecord();
        ArrayList<NodeRecord> saved = dao.queryAll("node_index", BaseDao.ORDER_ASC);
        // Rows come back sorted ascending, so the last one holds the highest index. Saved indices
        // 0 and 2 give the new node index 3, and an empty table gives 0.
        r.index = (saved == null || saved.isEmpty()) ? 0 : saved.get(saved.size() - 1).index + 1;
        r.node = node;
        dao.insert(r);
    }

    public synchronized ArrayList<RoutePlanNode> loadNodes() {
        init();
        ArrayList<RoutePlanNode> out = new ArrayList<RoutePlanNode>();
        // Sorting by node_index restores the order given to saveNodes. A null result from the DAO
        // yields an empty list, never null.
        ArrayList<NodeRecord> records = dao.queryAll("node_index", BaseDao.ORDER_ASC);
        if (records != null) {
            for (NodeRecord r : records) {
                out.add(r.node);
            }
        }
        return out;
    }
}
