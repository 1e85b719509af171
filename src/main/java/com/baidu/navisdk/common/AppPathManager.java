/*
 * Builds storage paths from the application context in AppContextHolder and holds two GL strings
 * reported through setGLInfo. Paths nest: getSdcardPath gives the app's files directory,
 * getRootPath appends BaiduCarlife, and getBasePath appends bnav and creates that folder when
 * needed. Nothing is cached, so each call asks the context again.
 */
package com.baidu.navisdk.common;

import android.content.Context;

import com.baidu.navisdk.framework.AppContextHolder;

import java.io.File;

/**
 * 导航数据的存放路径（应用私有目录下），以及地图引擎上报的 GL 信息。
 */
public class AppPathManager {

    private static final String ROOT_DIR = "BaiduCarlife";

    private static AppPathManager sInstance;

    /**
     * Both are null until setGLInfo is called, and the getters return whatever was last set.
     */
    private String glRenderer;
    private String glVersion;

    private AppPathManager() {
    }

    public static synchronized AppPathManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppPathManager();
        }
        return sInstance;
    }

    /**
     * 存储根目录（应用外部文件目录，不可用时为内部文件目录）
     */
    public String getSdcardPath() {
        Context context = AppContextHolder.getInstance().getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public String getRootPath() {
        // For example, a files directory of /x/files gives /x/files/BaiduCarlife, and no directory
        // is created at this level.
        return getSdcardPath() + File.separator + ROOT_DIR;
    }

    public String getBasePath() {
        File dir = new File(getRootPath(), "bnav");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public void setGLInfo(String renderer, String version) {
        glRenderer = renderer;
        glVersion = version;
    }

    public String getGLRenderer() {
        return glRenderer;
    }

    public String getGLVersion() {
        return glVersion;
    }
}
