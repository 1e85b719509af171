/*
 * Shared integer constants for route calculation: three calculation modes numbered 0 to 2, four
 * mode types numbered 0 to 3, and event codes in the 1000, 3000 and 4000 ranges, each named after
 * its own value.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CalcConstants {

    int MODE_FIRST = 0;

    int MODE_SECOND = 1;

    int MODE_THIRD = 2;

    interface CalcModeType {
        int TYPE_FIRST = 0;
        int TYPE_SECOND = 1;
        int TYPE_THIRD = 2;
        int TYPE_FOURTH = 3;
    }

    interface CalcEventCode {

        int CODE_4004 = 4004;
        int CODE_4005 = 4005;
        int CODE_4006 = 4006;
        int CODE_4008 = 4008;
        int CODE_4007 = 4007;
        /**
         * Codes 4009, 4010 and 3020 are marked deprecated, so any code that still refers to them
         * compiles with a deprecation warning.
         */
        @Deprecated
        int CODE_4009 = 4009;
        @Deprecated
        int CODE_4010 = 4010;
        int CODE_4011 = 4011;
        int CODE_4012 = 4012;
        int CODE_4013 = 4013;

        int CODE_1000 = 1000;
        int CODE_1001 = 1001;
        int CODE_1002 = 1002;
        int CODE_1003 = 1003;
        int CODE_1004 = 1004;
        int CODE_1005 = 1005;
        int CODE_1010 = 1010;
        int CODE_1011 = 1011;
        int CODE_1012 = 1012;
        int CODE_1013 = 1013;
        int CODE_1014 = 1014;
        int CODE_1015 = 1015;
        int CODE_1020 = 1020;
        int CODE_1021 = 1021;
        int CODE_1031 = 1031;
        int CODE_1041 = 1041;

        int CODE_3010 = 3010;
        @Deprecated
        int CODE_3020 = 3020;
        int CODE_3030 = 3030;
        int CODE_3040 = 3040;
        int CODE_3050 = 3050;
        int CODE_3060 = 3060;
        int CODE_3070 = 3070;

        int CODE_4001 = 4001;
        int CODE_4002 = 4002;
        int CODE_4003 = 4003;
    }

    /**
     * SOURCE retention means the compiler drops this annotation, so it only marks intent in the
     * source and cannot be read by reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EnterPbType {
    }

}
