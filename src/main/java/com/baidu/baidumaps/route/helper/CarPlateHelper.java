package com.baidu.baidumaps.route.helper;

import map.android.baidu.carowner.util.PrefsStore;

/**
 * The plate of the car navigation uses (stored by the car owner pages): the plate limit of
 * routes applies to it.
 */
public class CarPlateHelper {
    private static CarPlateHelper sInstance;

    public static synchronized CarPlateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CarPlateHelper();
        }
        return sInstance;
    }

    public String getCarPlate() {
        String plate = PrefsStore.getInstance().getString("plate");
        return plate == null ? "" : plate;
    }

    public String getCarNumber() {
        return getCarPlate();
    }

    /** Car type of the plate: 0 fuel, others new energy. */
    public int getPowerType() {
        return PrefsStore.getInstance().getInt("carType");
    }
}
