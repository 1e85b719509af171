package com.baidu.navisdk.util.db.operator;

import java.util.ArrayList;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class DbOperator {
    public void clearNodes() {
    }

    private static DbOperator sInstance;

    public static synchronized DbOperator getInstance() {
        if (sInstance == null) {
            sInstance = new DbOperator();
        }
        return sInstance;
    }

    public void init() {
    }

    public void saveNode(RoutePlanNode arg0) {
    }

    public void saveNodes(ArrayList<RoutePlanNode> arg0) {
    }
}
