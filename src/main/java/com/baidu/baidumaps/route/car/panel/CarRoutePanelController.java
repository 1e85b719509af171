package com.baidu.baidumaps.route.car.panel;

/** Whether the panel of the car result page shows, and whether it goes straight into navigation. */
public class CarRoutePanelController {
    private static CarRoutePanelController sInstance;

    private boolean shown;
    private boolean autoNavi;

    public static synchronized CarRoutePanelController getInstance() {
        if (sInstance == null) {
            sInstance = new CarRoutePanelController();
        }
        return sInstance;
    }

    public synchronized void showPanel(boolean show, Object args) {
        shown = show;
        if (!show) {
            autoNavi = false;
        }
    }

    public synchronized boolean isShown() {
        return shown;
    }

    /** The page shows only the start of navigation (entry 6 with auto navigation). */
    public synchronized void enterAutoNavi(boolean auto) {
        autoNavi = auto;
        shown = !auto;
    }

    public synchronized boolean isAutoNavi() {
        return autoNavi;
    }
}
