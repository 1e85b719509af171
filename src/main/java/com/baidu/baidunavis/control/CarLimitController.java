package com.baidu.baidunavis.control;

import android.os.Bundle;

import map.android.baidu.carowner.NaviPlateManager;

/** Opens the plate pages of the car owner component for the plate limit setting. */
public class CarLimitController {
    private CarLimitController() {
    }

    private static void open(String target) {
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        NaviPlateManager.getInstance().openPlatePage(bundle);
    }

    /** No plate yet: the page to add one. */
    public static void showCarNumberDialog() {
        open("add_navi_plate_page");
    }

    /** Signed in: the user's cars, to pick the one navigation uses. */
    public static void startCarLimitLogin() {
        open("switch_navi_plate_page");
    }

    /** Not signed in: the plate is changed on this device. */
    public static void startCarLimitGuest() {
        open("modify_navi_plate_page");
    }
}
