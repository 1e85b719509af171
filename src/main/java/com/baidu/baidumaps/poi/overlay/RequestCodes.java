/*
 * Gathers integer request codes as constants, each named after its own value, in a class that
 * cannot be instantiated. The values are not contiguous: 103 and 115 to 119 have no constant. Code
 * that checks a range of these codes therefore must not assume that every value in between is
 * defined.
 */
package com.baidu.baidumaps.poi.overlay;

public class RequestCodes {

    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_120 = 120;
    public static final int CODE_121 = 121;
    public static final int CODE_122 = 122;
    public static final int CODE_123 = 123;
    public static final int CODE_124 = 124;
    public static final int CODE_125 = 125;
    public static final int CODE_126 = 126;
    public static final int CODE_127 = 127;
    public static final int CODE_128 = 128;
    public static final int CODE_129 = 129;
    public static final int CODE_130 = 130;
    public static final int CODE_131 = 131;

    /**
     * Private, so the class only serves as a namespace for its constants.
     */
    private RequestCodes() {
    }
}
