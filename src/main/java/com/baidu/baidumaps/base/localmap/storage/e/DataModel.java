package com.baidu.baidumaps.base.localmap.storage.e;

import java.io.RandomAccessFile;

/**
 * 数据模型接口定义
 *
 */
public interface DataModel {

    /**
     * 头部数据大小
     *
     * @return
     */
    int getHeaderSize();

    /**
     * 写入文件目录
     *
     * @param file
     * @param canModify
     * @return
     */
    boolean writeTo(RandomAccessFile file, boolean canModify);

    /**
     * 读取百度地图自动写入文件目录
     *
     * @param file
     * @param start
     * @param length
     */
    boolean readFrom(RandomAccessFile file, long start, long length);

    /**
     * 版本编码
     *
     * @return
     */
    int getAutoVersionCode();
}
