/*
 * Route city checks that return fixed answers: null for isNewEnergy and false for both city tests.
 */
package com.baidu.navisdk.route;

public class RouteCityChecker {
    public static String isNewEnergy() {
        return null;
    }

    public static boolean isOutsideHomeCity() {
        return false;
    }

    public static boolean isStartEndInDifferentCities() {
        return false;
    }
}
