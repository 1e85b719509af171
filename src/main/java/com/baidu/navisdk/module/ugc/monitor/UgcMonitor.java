package com.baidu.navisdk.module.ugc.monitor;

/**
 * Watches for road events to report while a navigation page is in front: start(page) when the
 * page shows, stop(page) when it goes. It holds the page it watches for (0 none).
 */
public class UgcMonitor {
    private static final UgcMonitor INSTANCE = new UgcMonitor();

    private int page;

    public static UgcMonitor getInstance() {
        return INSTANCE;
    }

    private UgcMonitor() {
    }

    public void start(int page) {
        this.page = page;
    }

    /** Stops only the watch of that page. */
    public void stop(int page) {
        if (this.page == page) {
            this.page = 0;
        }
    }

    public int getPage() {
        return page;
    }
}
