package com.baidu.navisdk.ui.cruise;

import com.baidu.navisdk.R;

import java.util.Arrays;

/**
 * Icons of the cruise prompts, indexed as the names of CruiseCameraNames: by type, or by the
 * sub-type of types 0, 3 (the speed limit), 4, 5, 6 and 14. Cameras show the camera icon, speed
 * limits the speed icon, road hazards the warning icon.
 */
final class CruiseCameraResIds {
    private CruiseCameraResIds() {
    }

    private static int[] filled(int length, int resId) {
        int[] ids = new int[length];
        Arrays.fill(ids, resId);
        return ids;
    }

    static final int[] cameraIds = {
            R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_camera, R.drawable.nsdk_cruise_ic_camera,
            R.drawable.nsdk_cruise_ic_speed, R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_warning,
            R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_warning,
            R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_camera,
            R.drawable.nsdk_cruise_ic_camera, R.drawable.nsdk_cruise_ic_warning, R.drawable.nsdk_cruise_ic_warning,
            R.drawable.nsdk_cruise_ic_camera, R.drawable.nsdk_cruise_ic_speed};
    static final int[] jointIds = filled(3, R.drawable.nsdk_cruise_ic_warning);
    static final int[] blindBendIds = filled(5, R.drawable.nsdk_cruise_ic_warning);
    static final int[] slopIds = filled(3, R.drawable.nsdk_cruise_ic_warning);
    static final int[] rockfallIds = filled(3, R.drawable.nsdk_cruise_ic_warning);
    static final int[] narrowIds = filled(4, R.drawable.nsdk_cruise_ic_warning);
    /** By the speed limit in km/h (0..200). */
    static final int[] speedIds = filled(201, R.drawable.nsdk_cruise_ic_speed);
}
