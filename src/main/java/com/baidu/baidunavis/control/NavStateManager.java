package com.baidu.baidunavis.control;

/**
 * Tells one listener when navigation starts or ends while it listens (light navigation leaves
 * then).
 */
public class NavStateManager {
    /** Told of a change of the navigation state. */
    public interface Listener {
        void onStateChanged();
    }

    private static NavStateManager sInstance;

    private Listener listener;
    private boolean listening;

    public static synchronized NavStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavStateManager();
        }
        return sInstance;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
        if (listener == null) {
            listening = false;
        }
    }

    public synchronized void startListening() {
        listening = true;
    }

    public synchronized void stopListening() {
        listening = false;
    }

    /** Navigation started or ended (NaviLauncher). */
    public void onNaviStateChanged() {
        Listener l;
        synchronized (this) {
            l = listening ? listener : null;
        }
        if (l != null) {
            l.onStateChanged();
        }
    }
}
