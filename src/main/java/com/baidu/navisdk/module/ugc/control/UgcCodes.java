/*
 * Holds integer constants named after their own values, plus a nested Flags interface with two
 * more. The class has no behavior of its own, and its private constructor means it is only ever
 * used through its static members.
 */
package com.baidu.navisdk.module.ugc.control;

/**
 * Description:常量的类
 */
public class UgcCodes {
    public static final int CODE_7 = 7;
    public static final int CODE_4 = 4;
    public static final int CODE_14 = 14;
    public static final int CODE_140 = 140;
    public static final int CODE_13 = 13;
    public static final int CODE_130 = 130;
    public static final int CODE_2 = 2;
    public static final int CODE_20 = 20;
    public static final int CODE_16 = 16;
    public static final int CODE_160 = 160;
    public static final int CODE_41 = 41;
    public static final int CODE_410 = 410;
    public static final int CODE_49 = 49;
    public static final int CODE_490 = 490;
    public static final int CODE_11 = 11;
    public static final int CODE_110 = 110;
    public static final int CODE_12 = 12;
    public static final int CODE_120 = 120;
    public static final int CODE_1 = 1;
    public static final int CODE_10 = 10;
    /**
     * The constants from here down have no public modifier, so only classes in the
     * com.baidu.navisdk.module.ugc.control package can read them.
     */
    static final int CODE_111 = 111;
    static final int CODE_112 = 112;
    static final int CODE_121 = 121;
    static final int CODE_122 = 122;
    static final int CODE_131 = 131;
    static final int CODE_134 = 134;
    static final int CODE_135 = 135;

    static final int CODE_21 = 21;
    static final int CODE_23 = 23;
    static final int CODE_22 = 22;

    static final int CODE_36 = 36;

    /**
     * Interface fields are implicitly public static final, so FLAG_1 and FLAG_2 can be read as
     * UgcCodes.Flags.FLAG_1 and UgcCodes.Flags.FLAG_2 from any package.
     */
    public interface Flags {
        int FLAG_1 = 1;
        int FLAG_2 = 2;
    }

    /**
     * Empty private constructor, so no instance can be created outside this class.
     */
    private UgcCodes() {

    }
}
