package com.baidu.navisdk.db.model;

/**
 * 带整型 id 的数据模型
 */
public interface Identifiable {

    /**
     * BaseDao writes the row id returned by insert back through setId.
     */
    public int getId();

    public void setId(int id);
}
