/*
 * Resolves a cruise camera's display name and a resource id from its type code and subtype code.
 * The six name arrays are read once from string-array resources when the class is first loaded, so
 * the resources behind ViewInflater must be reachable by then. Both methods pick a per-subtype
 * table for a few special types and otherwise index a general table by the type itself. Neither
 * method checks bounds, so a code outside an array's length throws ArrayIndexOutOfBoundsException.
 */
package com.baidu.navisdk.ui.cruise;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 巡航界面电子眼名称
 */

public class CruiseCameraNames {
    /**
     * Indexed directly by the type code; it also supplies the name for a special type whose
     * subtype is 0.
     */
    public final static String[] cameraNames
            = ViewInflater.getResources().getStringArray(R.array.nsdk_cruise_camera_names);
    public final static String[] jointNames
            = ViewInflater.getResources().getStringArray(R.array.nsdk_cruise_camera_joint_names);
    public final static String[] blindBendNames
            = ViewInflater.getResources().getStringArray(R.array.nsdk_cruise_camera_blindbend_names);
    public final static String[] narrowNames
            = ViewInflater.getResources().getStringArray(R.array.nsdk_cruise_camera_narrow_names);
    public final static String[] slopNames
            = ViewInflater.getResources().getStringArray(R.array.nsdk_cruise_camera_slop_names);
    public final static String[] rockfallNames
            = ViewInflater.getResources().getStringArray(R.array.nsdk_cruise_camera_rockfall_names);

    // 类型 0、4、5、6、14、3 按子类型取值,其余按类型取值
    public static int getCameraIndex(int type, int exType) {
        // Type 3 has a subtype table here but none in getCameraName, where it falls through to
        // cameraNames[3].
        if (type == 0) {
            return CruiseCameraResIds.jointIds[exType];
        } else if (type == 4) {
            return CruiseCameraResIds.blindBendIds[exType];
        } else if (type == 5) {
            return CruiseCameraResIds.slopIds[exType];
        } else if (type == 6) {
            return CruiseCameraResIds.rockfallIds[exType];
        } else if (type == 14) {
            return CruiseCameraResIds.narrowIds[exType];
        } else if (type == 3) {
            return CruiseCameraResIds.speedIds[exType];
        } else
            return CruiseCameraResIds.cameraIds[type];
    }

    public static String getCameraName(int type, int exType) {
        // Subtype 0 means no specific variant: for example type 4 with exType 0 gives
        // cameraNames[4], while exType 2 gives blindBendNames[2].
        if (type == 0) {
            if (exType != 0)
                return jointNames[exType];
            else
                return cameraNames[type];
        } else if (type == 4) {
            if (exType != 0)
                return blindBendNames[exType];
            else
                return cameraNames[type];
        } else if (type == 5) {
            if (exType != 0)
                return slopNames[exType];
            else
                return cameraNames[type];
        } else if (type == 6) {
            if (exType != 0)
                return rockfallNames[exType];
            else
                return cameraNames[type];
        } else if (type == 14) {
            if (exType != 0)
                return narrowNames[exType];
            else
                return cameraNames[type];
        } else {
            return cameraNames[type];
        }
    }
}
