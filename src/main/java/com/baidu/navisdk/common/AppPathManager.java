package com.baidu.navisdk.common;

public class AppPathManager {
    public String getBasePath() {
        return null;
    }

    public Object getGLRenderer() {
        return null;
    }

    public boolean getGLVersion() {
        return false;
    }

    private static AppPathManager sInstance;

    public static synchronized AppPathManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppPathManager();
        }
        return sInstance;
    }

    public String getRootPath() {
        return null;
    }

    public String getSdcardPath() {
        return null;
    }

    public void setGLInfo(String arg0, String arg1) {
    }
}
