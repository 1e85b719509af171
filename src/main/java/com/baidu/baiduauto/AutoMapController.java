package com.baidu.baiduauto;

/**
 * Keeps the home map in the state the user chose while other pages changed it.
 */
public class AutoMapController {
    private static final AutoMapController INSTANCE = new AutoMapController();

    public static AutoMapController getInstance() {
        return INSTANCE;
    }

    /**
     * Applies the remembered traffic layer to the map again.
     */
    public void syncMapState() {
        AutoTraffic.setTraffic(AutoTraffic.isTrafficOn());
    }
}
