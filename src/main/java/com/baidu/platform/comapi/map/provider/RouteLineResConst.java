/*
 * Integer style ids for route lines, grouped by color into normal, focus, arrow and grey variants,
 * plus foot, internal and transport lines. The ids follow no single offset pattern, so each
 * variant must be taken by name.
 */
package com.baidu.platform.comapi.map.provider;

public class RouteLineResConst {
    // normal
    public static final int LINE_GREEN_NORMAL = 73;
    public static final int LINE_RED_NORMAL = 75;
    public static final int LINE_YELLOW_NORMAL = 74;

    /**
     * Foot and internal lines have their own normal ids. The internal line also has an arrow id
     * (195) and a grey id (197).
     */
    public static final int LINE_FOOT_NORMAL = 196;
    public static final int LINE_INTERNAL_NORMAL = 194;

    public static final int LINE_BLUE_NORMAL = 123;
    public static final int LINE_DARK_RED_NORMAL = 136;
    public static final int LINE_FOOT_GREEN_NORMAL = 125;

    // arrow normal
    public static final int LINE_ARR_GREEN_NORMAL = 160;
    public static final int LINE_ARR_RED_NORMAL = 162;
    public static final int LINE_ARR_YELLOW_NORMAL = 164;

    // focus
    public static final int LINE_GREEN_FOCUS = 77;
    public static final int LINE_RED_FOCUS = 79;
    public static final int LINE_YELLOW_FOCUS = 78;

    /**
     * For blue, dark red and foot green, focus is normal plus 1 (123 to 124). For green, red and
     * yellow it is normal plus 4 (73 to 77).
     */
    public static final int LINE_BLUE_FOCUS = 124;
    public static final int LINE_DARK_RED_FOCUS = 137;
    public static final int LINE_FOOT_GREEN_FOCUS = 126;

    // arrow
    public static final int LINE_ARR_GREEN_FOCUS = 161;
    public static final int LINE_ARR_RED_FOCUS = 163;
    public static final int LINE_ARR_YELLOW_FOCUS = 165;

    /**
     * Arrow focus ids are the arrow normal id plus 1, for example 156 to 157 and 166 to 167.
     */
    public static final int LINE_ARR_BLUE_NORMAL = 156;
    public static final int LINE_ARR_DARK_RED_NORMAL = 158;
    public static final int LINE_ARR_FOOT_GREEN_NORMAL = 166;

    public static final int LINE_ARR_BLUE_FOCUS = 157;
    public static final int LINE_ARR_DARK_RED_FOCUS = 159;
    public static final int LINE_ARR_FOOT_GREEN_FOCUS = 167;

    // internal arrow
    public static final int LINE_ARR_INTERNAL_NORMAL = 195;

    /**
     * No grey variant is given here for foot lines.
     */
    public static final int LINE_INTERNAL_GREY = 197;
    public static final int LINE_GREEN_GREY = 191;
    public static final int LINE_RED_GREY = 192;
    public static final int LINE_YELLOW_GREY = 193;
    public static final int LINE_BLUE_GREY = 189;
    public static final int LINE_DARK_RED_GREY = 190;

    /**
     * Transport lines have only a normal id, with no focus, arrow or grey counterpart.
     */
    public static final int LINE_BUS_NORMAL = 206;
    public static final int LINE_TRAIN_NORMAL = 207;
    public static final int LINE_PLANE_NORMAL = 205;
}
