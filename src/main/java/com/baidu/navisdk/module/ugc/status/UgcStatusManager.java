package com.baidu.navisdk.module.ugc.status;

/**
 * Tells the UGC module which navigation page is in front (the route page sends 1 when it hides).
 */
public class UgcStatusManager {
    private static final UgcStatusManager INSTANCE = new UgcStatusManager();

    private int pageStatus;

    public static UgcStatusManager getInstance() {
        return INSTANCE;
    }

    private UgcStatusManager() {
    }

    public void notifyPageStatus(int pageStatus) {
        this.pageStatus = pageStatus;
    }

    public int getPageStatus() {
        return pageStatus;
    }
}
