/*
 * Mutable event with public fields for favourite index and sync progress; toString prints status,
 * type, id and resultCode but leaves out flag, auto and count.
 */
package com.baidu.mapframework.favorite.message;

/**
 * 收藏索引与同步进度事件
 */
public class FavIndexEvent {
    /**
     * 同步动作
     */
    public int status;
    /**
     * 数据类型
     */
    public int type;
    public int id;
    public boolean flag;
    public boolean auto;
    public int count;
    /**
     * -1 表示同步失败
     */
    public int resultCode;

    @Override
    public String toString() {
        return "status:" + status + " type:" + type + " id:" + id + " resultCode:" + resultCode;
    }
}
