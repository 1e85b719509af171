/*
 * Smooths successive angle readings: filter keeps its last output through small changes, averages
 * it with readings differing by more than the threshold, and adopts gaps beyond 180 outright.
 */
package com.baidu.navisdk.common;

public class AngleSmoother {
    private float threshold = 2;
    private float currentValue;

    /**
     * default threshold 2 degree
     */
    public AngleSmoother() { 

    }

    public AngleSmoother(float initThreshold) { 
        threshold = initThreshold;
    }

    public float filter(float newValue) {
        currentValue = blendAngle(currentValue, newValue, threshold);
        return currentValue;
    }

    // jumps over 180 degrees are taken as is, larger-than-threshold changes are averaged
    private float blendAngle(float last, float cur, float threshold) {
        // With threshold 2 and last 10: a reading of 11 gives 10, 20 gives 15, and 200 gives 200.
        if (last - cur > 180 || last - cur < -180) {
            last = cur;
        } else if (last - cur < -threshold || threshold < last - cur) {
            last = (last + cur) / 2;
        }

        return last;
    }
}
