package com.baidu.mapframework.common.math;

import android.hardware.SensorManager;

/**
 * Rotation matrices from sensor readings.
 */
public class RotationMatrixUtil {

    /** Fills matrix (9 or 16 values) from a rotation-vector sensor reading. */
    public static void fromRotationVector(float[] matrix, float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(matrix, rotationVector);
    }
}
