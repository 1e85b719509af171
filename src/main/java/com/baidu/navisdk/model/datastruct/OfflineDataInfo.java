/*
 * Mutable record of one offline data package: its name, task status, and downloaded and total
 * sizes.
 */
package com.baidu.navisdk.model.datastruct;

public class OfflineDataInfo {
    public long downloadedSize;

    public String name;

    public int taskStatus;

    public long totalSize;
}
