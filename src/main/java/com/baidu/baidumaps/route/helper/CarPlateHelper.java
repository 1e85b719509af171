package com.baidu.baidumaps.route.helper;

/**
 * The plate of the car navigation uses, under the name the map's route and POI screens use. It is
 * navisdk's CarPlateHelper (the car owner service's navigation plate).
 */
public class CarPlateHelper {
    private static CarPlateHelper sInstance;

    public static synchronized CarPlateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CarPlateHelper();
        }
        return sInstance;
    }

    /** The navigation plate, "" when none is set. */
    public String getCarPlate() {
        return com.baidu.navisdk.CarPlateHelper.getCarPlate();
    }

    public String getCarNumber() {
        return getCarPlate();
    }

    /** Car type of the plate: 0 fuel, 1 new energy. */
    public int getPowerType() {
        return com.baidu.navisdk.CarPlateHelper.getInstance().getPowerType();
    }
}
