/*
 * Declares integer code constants plus Info, a small mutable record holding text, a code, a type,
 * a level and a value. Because they are interface members, the constants are implicitly public,
 * static and final, and any implementing class inherits them along with those of BaseCodes.
 */
package com.baidu.navisdk.comapi.codes;

import com.baidu.navisdk.comapi.base.BaseCodes;

public interface NavCodes extends BaseCodes {

    public static final int code275 = 275;
    public static final int code276 = 276;
    public static final int code277 = 277;

    /**
     * Declaration order is not numeric. The values here are 1 to 3 and 257 to 291 with gaps, and
     * no two constants in this interface share a value, so each can be its own switch case label.
     */
    public static final int code1 = 1;
    public static final int code2 = 2;
    public static final int code3 = 3;
    public static final int code257 = 257;
    public static final int code258 = 258;
    public static final int code259 = 259;
    public static final int code260 = 260;
    public static final int code261 = 261;
    public static final int code262 = 262;
    public static final int code263 = 263;
    public static final int code264 = 264;
    public static final int code265 = 265;
    public static final int code266 = 266;
    public static final int code267 = 267;
    public static final int code268 = 268;
    public static final int code269 = 269;
    public static final int code288 = 288;
    public static final int code289 = 289;
    public final static int code290 = 290;
    public static final int code291 = 291;


    public static final int code270 = 270;
    public static final int code271 = 271;

    public static final int code278 = 278;

    public static final int code272 = 272;
    public static final int code273 = 273;
    public static final int code274 = 274;


    /**
     * Info has public fields and no constructor. A new Info therefore starts with null text and
     * value and zero code, type and level until the caller assigns them. As a class nested in an
     * interface, it is implicitly public and static.
     */
    public static class Info {
        public String text;
        public int code;
        public int type;
        public int level;
        public String value;
    }

}
