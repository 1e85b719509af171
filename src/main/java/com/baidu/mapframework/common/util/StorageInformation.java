package com.baidu.mapframework.common.util;

import android.os.StatFs;

import java.io.File;

/**
 * One storage the app may keep its map data on: its root, a label to show, the app's data and
 * cache directories under it, and its size.
 */
public class StorageInformation {

    private static final String DATA_DIR = "BaiduMap";
    private static final String CACHE_DIR = "cache";

    private final String rootPath;
    private final String label;

    public StorageInformation(String rootPath, String label) {
        this.rootPath = rootPath;
        this.label = label;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getLabel() {
        return label;
    }

    /** The app's data directory on this storage. */
    public String getDataPath() {
        return rootPath + File.separator + DATA_DIR;
    }

    /** The app's cache directory on this storage. */
    public String getPrimaryCachePath() {
        return getDataPath() + File.separator + CACHE_DIR;
    }

    public long getAvailableBytes() {
        try {
            return new StatFs(rootPath).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    public long getTotalBytes() {
        try {
            return new StatFs(rootPath).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorageInformation)) {
            return false;
        }
        StorageInformation other = (StorageInformation) o;
        return rootPath == null ? other.rootPath == null : rootPath.equals(other.rootPath);
    }

    @Override
    public int hashCode() {
        return rootPath == null ? 0 : rootPath.hashCode();
    }

    @Override
    public String toString() {
        return label + ":" + rootPath;
    }
}
