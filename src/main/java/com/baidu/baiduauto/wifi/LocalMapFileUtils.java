/*
 * Static helpers for offline map data: importing and deleting through LocalMapManager, building
 * package paths under one data directory, and hashing a file with MD5.
 */
package com.baidu.baiduauto.wifi;

import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.util.MD5;

import java.io.File;
import java.io.IOException;

public class LocalMapFileUtils {


    /**
     * Computed once when the class loads, from the storage model current at that moment; later
     * storage changes do not alter it.
     */
    static String dataDir = StorageManager.getInstance().getCurrentModel().getStorageInformation()
            .getDataPath()
            + File.separator + "vmp/";

    private LocalMapFileUtils() {
    }

    /**
     * 导入离线地图文件
     */
    public static boolean importAllMaps() {
        return LocalMapManager.getInstance().importMap(true, true);
    }

    /**
     * 删除离线地图城市数据
     *
     * @param cityid 城市id
     */
    public static boolean deleteCity(int cityid) {
        return LocalMapManager.getInstance().delete(cityid);
    }

    /**
     * 构建WT包全路径名
     */
    public static String getWtFilePath(String fileName) {
        // For fileName abc the result is dataDir followed by abc.dat_svc_wt; getSvcFilePath
        // differs only in the suffix.
        return dataDir + fileName + ".dat_svc_wt";
    }

    /**
     * 服务离线地图数据包
     */
    public static String getSvcFilePath(String fileName) {
        return dataDir + fileName + ".dat_svc";
    }

    public static String getFileMd5(File file) {
        String md5 = "";
        try {
            md5 = MD5.getFileMD5String(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
