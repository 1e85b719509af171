/*
 * Stand-in for the location SDK's service internals: the grid of reference values for a
 * position. No grid data ships with this build, so every position has no reference
 * ({9999, 0}: the first value 9999 or more means none).
 */
package com.baidu.location.geo;

public class ReferenceGrid {

    private static final ReferenceGrid INSTANCE = new ReferenceGrid();

    public static ReferenceGrid getInstance() {
        return INSTANCE;
    }

    public double[] getReference(double x, double y) {
        return new double[]{9999.0, 0.0};
    }
}
