/*
 * Declares string constants that stand for version tags, plus two nested groups of short codes. It
 * holds only constants and no methods, so it gives no ordering, parsing or meaning beyond the text
 * of each value. Fields of an interface are implicitly public, static and final. Callers can read
 * them as VersionConstants.NAME, or inherit them by implementing the interface. Each String here
 * is a compile-time constant, so Java copies its text into every class that reads it. After
 * changing a value, those classes must be recompiled, or they keep the old text.
 */
package com.baidu.navisdk.version;

/**
 * 版本号常量
 *
 */
public interface VersionConstants {
    /**
     * Each value is made of dot-separated segments of digits or lowercase letters. Splitting on a
     * literal dot, as split("\\.") does, gives one part per segment, so "2.3.4" yields three
     * parts. Order in the file does not follow value order: VERSION_1_1 appears after
     * VERSION_2_A_A, and later groups jump between major segments.
     */
    String VERSION_2_3_4 = "2.3.4";
    String VERSION_2_3_5 = "2.3.5";
    String VERSION_2_3_6 = "2.3.6";
    String VERSION_2_3_7 = "2.3.7";
    String VERSION_2_3_8 = "2.3.8";
    String VERSION_2_3_8_1 = "2.3.8.1";
    String VERSION_2_3_Z = "2.3.z";
    String VERSION_2_4 = "2.4";
    String VERSION_2_5 = "2.5";
    String VERSION_2_5_1 = "2.5.1";
    String VERSION_2_5_2 = "2.5.2";
    String VERSION_2_6 = "2.6";
    String VERSION_2_7 = "2.7";
    String VERSION_2_8 = "2.8";
    String VERSION_2_9 = "2.9";
    /**
     * The same character rule applies one level up. "2.a" compared with "2.9" is decided at index
     * 2, where 'a' (97) is greater than '9' (57), so "2.a" sorts after every "2.<digit>" value.
     */
    String VERSION_2_A = "2.a";
    String VERSION_2_A_1 = "2.a.1";
    String VERSION_2_A_2 = "2.a.2";
    String VERSION_2_A_3 = "2.a.3";
    String VERSION_2_A_4 = "2.a.4";
    String VERSION_2_A_5_1 = "2.a.5.1";
    String VERSION_2_A_5_2 = "2.a.5.2";
    String VERSION_2_A_6 = "2.a.6";
    String VERSION_2_A_7 = "2.a.7";
    String VERSION_2_A_9 = "2.a.9";
    String VERSION_2_A_A = "2.a.a";
    /**
     * Two constants are equal only when their text matches exactly, so String.equals is the
     * reliable test. The == operator matches these literals with each other because compile-time
     * constants are interned. It can fail against a string built or read at runtime with the same
     * text.
     */
    String VERSION_1_1 = "1.1";

    String VERSION_2_I_2 = "2.i.2";
    String VERSION_2_I_3 = "2.i.3";

    String VERSION_2_I_4 = "2.i.4";

    String VERSION_2_I_5 = "2.i.5";

    String VERSION_2_I_6 = "2.i.6";

    String VERSION_2_I_7 = "2.i.7";

    String VERSION_2_I_8 = "2.i.8";

    String VERSION_2_J_1 = "2.j.1";

    String VERSION_2_J_2 = "2.j.2";

    String VERSION_2_J_3 = "2.j.3";

    String VERSION_2_J_4 = "2.j.4";

    String VERSION_2_J_5 = "2.j.5";

    String VERSION_2_J_6 = "2.j.6";

    /**
     * The third character decides the order between lettered groups under String.compareTo. For
     * example, "2.y.1" sorts after "2.k.1" because 'y' (121) is greater than 'k' (107), whatever
     * their position in the file.
     */
    String VERSION_2_Y_1 = "2.y.1";

    String VERSION_2_H_1 = "2.h.1";
    String VERSION_2_H_2 = "2.h.2";
    String VERSION_2_H_3 = "2.h.3";
    String VERSION_2_H_4 = "2.h.4";
    String VERSION_2_H_6 = "2.h.6";
    String VERSION_2_H_9 = "2.h.9";
    String VERSION_2_H_9_1 = "2.h.9.1";

    String VERSION_2_K_1 = "2.k.1";
    String VERSION_2_K_1_1 = "2.k.1.1";
    String VERSION_2_K_1_2 = "2.k.1.2";
    String VERSION_2_K_1_3 = "2.k.1.3";
    String VERSION_2_K_1_4 = "2.k.1.4";
    /**
     * A shorter value that is a prefix of a longer one sorts first under String.compareTo. So
     * "2.b" comes before any "2.b.…" value, and "2.e" comes before "2.e.1".
     */
    String VERSION_2_B = "2.b";
    String VERSION_2_C = "2.c";
    String VERSION_2_D = "2.d";
    String VERSION_2_E = "2.e";
    String VERSION_2_E_1 = "2.e.1";
    String VERSION_2_E_2 = "2.e.2";
    String VERSION_2_E_3 = "2.e.3";
    String VERSION_2_E_4 = "2.e.4";
    String VERSION_2_E_5 = "2.e.5";
    String VERSION_2_E_6 = "2.e.6";
    String VERSION_2_E_7 = "2.e.7";
    String VERSION_2_E_8 = "2.e.8";
    String VERSION_2_E_9 = "2.e.9";

    String VERSION_2_F_1 = "2.f.1";
    String VERSION_2_F_2 = "2.f.2";
    String VERSION_2_F_3 = "2.f.3";
    String VERSION_2_F_4 = "2.f.4";
    String VERSION_2_F_5 = "2.f.5";
    String VERSION_2_F_6 = "2.f.6";
    String VERSION_2_F_7_1 = "2.f.7.1";
    String VERSION_2_F_7_4 = "2.f.7.4";
    String VERSION_2_F_7_5 = "2.f.7.5";

    String VERSION_2_G_1 = "2.g.1";
    String VERSION_2_G_2 = "2.g.2";
    String VERSION_2_G_3 = "2.g.3";
    String VERSION_2_I_1 = "2.i.1";

    String VERSION_1_2 = "1.2";

    String VERSION_3_4 = "3.4";
    String VERSION_3_5 = "3.5";
    String VERSION_3_5_1 = "3.5.1";
    String VERSION_3_5_2 = "3.5.2";
    String VERSION_3_5_3 = "3.5.3";
    /**
     * Here the value has four segments, and the last ones are single digits. The text has no
     * padding, so lexical and numeric order of these segments agree only while each segment stays
     * one character long.
     */
    String VERSION_3_5_3_2 = "3.5.3.2";
    String VERSION_3_5_3_3 = "3.5.3.3";
    String VERSION_3_5_3_4 = "3.5.3.4";
    String VERSION_3_5_3_7 = "3.5.3.7";

    String VERSION_3_5_4 = "3.5.4";
    String VERSION_3_5_5 = "3.5.5";

    String VERSION_3_5_6 = "3.5.6";
    String VERSION_3_5_7 = "3.5.7";
    String VERSION_3_5_8 = "3.5.8";

    String VERSION_3_6 = "3.6";
    String VERSION_3_6_1 = "3.6.1";

    String VERSION_3_6_1_1 = "3.6.1.1";

    String VERSION_3_7 = "3.7";
    String VERSION_3_8 = "3.8";
    String VERSION_3_8_1 = "3.8.1";
    String VERSION_3_9 = "3.9";
    String VERSION_3_A = "3.a";
    String VERSION_3_B = "3.b";
    String VERSION_3_C = "3.c";
    String VERSION_3_C_1 = "3.c.1";
    String VERSION_3_C_2 = "3.c.2";
    /**
     * The "2.k.…" family continues here, away from its first members near the top. Anything that
     * needs every "2.k" value must collect them by name or by prefix, not by position in the file.
     */
    String VERSION_2_K_2 = "2.k.2";
    String VERSION_2_K_3 = "2.k.3";
    String VERSION_2_K_3_1 = "2.k.3.1";

    String VERSION_2_M_1_1 = "2.m.1.1";
    String VERSION_2_M_1_2 = "2.m.1.2";
    String VERSION_2_M_1_3 = "2.m.1.3";
    String VERSION_2_M_1_4 = "2.m.1.4";
    String VERSION_2_M_1_5 = "2.m.1.5";
    String VERSION_2_M_1_6 = "2.m.1.6";
    String VERSION_2_M_1_7 = "2.m.1.7";

    /**
     * These values have five segments, and the third one is a letter. Under startsWith,
     * "2.m.j.7.1" matches the prefix "2.m", so a test written as startsWith("2.m") covers these
     * values as well as the "2.m.1.x" ones.
     */
    String VERSION_2_M_J_7_1 = "2.m.j.7.1";
    String VERSION_2_M_J_7_3 = "2.m.j.7.3";
    String VERSION_2_M_J_7_4 = "2.m.j.7.4";
    String VERSION_2_M_J_7_5 = "2.m.j.7.5";

    String VERSION_2_M_K = "2.m.k";
    String VERSION_2_M_K_1 = "2.m.k.1";

    String VERSION_2_N_1 = "2.n.1";
    String VERSION_2_N_2 = "2.n.2";
    String VERSION_2_N_3 = "2.n.3";
    String VERSION_2_N_4 = "2.n.4";
    String VERSION_2_N_5 = "2.n.5";
    String VERSION_2_N_6 = "2.n.6";

    String VERSION_3_1 = "3.1";
    String VERSION_3_1_1 = "3.1.1";
    String VERSION_3_2 = "3.2";
    String VERSION_3_3 = "3.3";

    String VERSION_1_5 = "1.5";


    /**
     * Under String.compareTo, "3.c.j.9.7" sorts before "3.c.k" even though it is longer. At index
     * 4, 'j' (106) is less than 'k' (107), and the comparison stops there.
     */
    String VERSION_3_C_J_5_2 = "3.c.j.5.2";
    String VERSION_3_C_J_6_1 = "3.c.j.6.1";
    String VERSION_3_C_J_6_2 = "3.c.j.6.2";
    String VERSION_3_C_J_7_1 = "3.c.j.7.1";
    String VERSION_3_C_J_7_3 = "3.c.j.7.3";
    String VERSION_3_C_J_7_4 = "3.c.j.7.4";
    String VERSION_3_C_J_7_5 = "3.c.j.7.5";
    String VERSION_3_C_J_7_6 = "3.c.j.7.6";
    String VERSION_3_C_J_7_7 = "3.c.j.7.7";
    String VERSION_3_C_J_7_8 = "3.c.j.7.8";
    String VERSION_3_C_J_7_9 = "3.c.j.7.9";
    String VERSION_3_C_J_8_1 = "3.c.j.8.1";
    String VERSION_3_C_J_8_2 = "3.c.j.8.2";
    String VERSION_3_C_J_8_3 = "3.c.j.8.3";
    String VERSION_3_C_J_8_4 = "3.c.j.8.4";
    String VERSION_3_C_J_8_5 = "3.c.j.8.5";
    String VERSION_3_C_J_8_6 = "3.c.j.8.6";
    String VERSION_3_C_J_8_7 = "3.c.j.8.7";
    String VERSION_3_C_J_8_8 = "3.c.j.8.8";
    String VERSION_3_C_J_8_9 = "3.c.j.8.9";

    String VERSION_3_C_J_9_1 = "3.c.j.9.1";
    String VERSION_3_C_J_9_2 = "3.c.j.9.2";
    String VERSION_3_C_J_9_3 = "3.c.j.9.3";
    String VERSION_3_C_J_9_4 = "3.c.j.9.4";
    String VERSION_3_C_J_9_5 = "3.c.j.9.5";
    String VERSION_3_C_J_9_6 = "3.c.j.9.6";

    /**
     * The "3.c.<letter>" values run from "3.c.3" through "3.c.z.4". Digit segments sort before
     * letter segments here too, so "3.c.9" sorts before "3.c.a".
     */
    String VERSION_3_C_3 = "3.c.3";
    String VERSION_3_C_4 = "3.c.4";
    String VERSION_3_C_5 = "3.c.5";
    String VERSION_3_C_6 = "3.c.6";
    String VERSION_3_C_7 = "3.c.7";
    String VERSION_3_C_8 = "3.c.8";
    String VERSION_3_C_9 = "3.c.9";
    String VERSION_3_C_A = "3.c.a";
    String VERSION_3_C_B = "3.c.b";
    String VERSION_3_C_C = "3.c.c";
    String VERSION_3_C_D = "3.c.d";
    String VERSION_3_C_E = "3.c.e";
    String VERSION_3_C_F = "3.c.f";
    String VERSION_3_C_G = "3.c.g";
    String VERSION_3_C_H = "3.c.h";
    String VERSION_3_C_H_1 = "3.c.h.1";
    String VERSION_3_C_H_2 = "3.c.h.2";
    String VERSION_3_C_I = "3.c.i";
    String VERSION_3_C_J_1 = "3.c.j.1";
    String VERSION_3_C_J_2_1 = "3.c.j.2.1";
    String VERSION_3_C_J_2_2 = "3.c.j.2.2";
    String VERSION_3_C_J_3_1 = "3.c.j.3.1";
    String VERSION_3_C_J_3_2 = "3.c.j.3.2";
    String VERSION_3_C_J_4_1 = "3.c.j.4.1";
    String VERSION_3_C_J_4_2 = "3.c.j.4.2";
    String VERSION_3_C_J_5_1 = "3.c.j.5.1";

    String VERSION_1_6 = "1.6";
    String VERSION_3_G = "3.g";
    String VERSION_3_G_1 = "3.g.1";
    String VERSION_3_G_2 = "3.g.2";
    String VERSION_3_G_3_1 = "3.g.3.1";
    String VERSION_3_G_3_2 = "3.g.3.2";

    String VERSION_3_H = "3.h";
    String VERSION_3_I = "3.i";
    String VERSION_3_J = "3.j";
    String VERSION_3_K = "3.k";
    /**
     * The segment here is two letters long. Under compareTo, "3.k" is a prefix of "3.ka" and so
     * sorts first, and "3.ka" sorts before "3.kb" because 'a' is less than 'b'. A parser that
     * expects one character per segment would misread this value.
     */
    String VERSION_3_KA = "3.ka";
    String VERSION_3_KB = "3.kb";
    String VERSION_3_M = "3.m";
    String VERSION_3_N = "3.n";
    String VERSION_3_P = "3.p";
    String VERSION_3_P_1 = "3.p.1";
    String VERSION_3_P_2 = "3.p.2";
    String VERSION_3_P_3_1 = "3.p.3.1";
    String VERSION_3_P_3_2 = "3.p.3.2";
    String VERSION_3_P_3_3 = "3.p.3.3";
    String VERSION_3_P_4_1 = "3.p.4.1";
    String VERSION_3_P_4_2 = "3.p.4.2";
    String VERSION_3_P_4_3 = "3.p.4.3";

    String VERSION_3_Q = "3.q";

    String VERSION_3_R_1 = "3.r.1";
    String VERSION_3_R_2 = "3.r.2";
    String VERSION_3_R_3 = "3.r.3";

    String VERSION_3_C_J_9_7 = "3.c.j.9.7";
    String VERSION_3_C_J_9_8 = "3.c.j.9.8";
    String VERSION_3_C_J_9_9 = "3.c.j.9.9";

    String VERSION_3_C_K = "3.c.k";
    String VERSION_3_C_K_1 = "3.c.k.1";
    String VERSION_3_C_K_2 = "3.c.k.2";
    String VERSION_3_C_K_3 = "3.c.k.3";

    String VERSION_3_C_L_1_1 = "3.c.l.1.1";
    String VERSION_3_C_L_1_2 = "3.c.l.1.2";
    String VERSION_3_C_L_1_3 = "3.c.l.1.3";
    String VERSION_3_C_L_1_4 = "3.c.l.1.4";
    String VERSION_3_C_L_1_5 = "3.c.l.1.5";
    String VERSION_3_C_L_1_6 = "3.c.l.1.6";
    String VERSION_3_C_L_1_7 = "3.c.l.1.7";
    String VERSION_3_C_L_1_8 = "3.c.l.1.8";
    String VERSION_3_C_L_1_9 = "3.c.l.1.9";
    /**
     * The last segment of this value is "0". String.equals treats "3.c.l.2.0" and "3.c.l.2" as
     * different values, even though some numeric version schemes would treat them as equal.
     */
    String VERSION_3_C_L_2_0 = "3.c.l.2.0";
    String VERSION_3_C_L_2_1 = "3.c.l.2.1";

    String VERSION_3_C_Z = "3.c.z";
    String VERSION_3_C_Z_1 = "3.c.z.1";
    String VERSION_3_C_Z_2 = "3.c.z.2";
    String VERSION_3_C_Z_3 = "3.c.z.3";
    String VERSION_3_C_Z_4 = "3.c.z.4";

    String VERSION_3_D = "3.d";
    String VERSION_3_E = "3.e";
    String VERSION_3_F = "3.f";

    String VERSION_1_7 = "1.7";
    String VERSION_3_U_4 = "3.u.4";
    String VERSION_3_U_4_1 = "3.u.4.1";
    String VERSION_3_U_4_2 = "3.u.4.2";
    String VERSION_3_U_5 = "3.u.5";
    String VERSION_3_U_6 = "3.u.6";
    String VERSION_3_U_6_1 = "3.u.6.1";
    String VERSION_3_U_7 = "3.u.7";
    String VERSION_3_U_8 = "3.u.8";
    String VERSION_3_U_8_1 = "3.u.8.1";
    String VERSION_3_U_9_1 = "3.u.9.1";
    String VERSION_3_U_9_2 = "3.u.9.2";
    String VERSION_3_U_A = "3.u.a";
    String VERSION_3_U_B_1 = "3.u.b.1";
    String VERSION_3_U_B_2 = "3.u.b.2";
    String VERSION_3_U_B_3 = "3.u.b.3";
    String VERSION_3_U_C = "3.u.c";

    /**
     * The first segment changes to 4 here, then drops back to 3 on the next line. Code that walks
     * constants in declaration order must not assume the values rise.
     */
    String VERSION_4_P_1 = "4.p.1";
    String VERSION_4_P_2 = "4.p.2";
    String VERSION_4_P_3 = "4.p.3";
    String VERSION_4_P_4 = "4.p.4";
    String VERSION_3_5_9 = "3.5.9";

    String VERSION_3_5_A = "3.5.a";

    String VERSION_3_5_B = "3.5.b";

    String VERSION_3_5_D = "3.5.d";
    String VERSION_3_5_E = "3.5.e";
    String VERSION_3_5_F = "3.5.f";

    String VERSION_3_S_1 = "3.s.1";

    String VERSION_3_S_2 = "3.s.2";

    String VERSION_3_S_3 = "3.s.3";

    String VERSION_3_S_4 = "3.s.4";

    String VERSION_3_S_5 = "3.s.5";

    String VERSION_3_S_6 = "3.s.6";

    String VERSION_3_S_7 = "3.s.7";

    String VERSION_3_S_8 = "3.s.8";

    String VERSION_3_S_9 = "3.s.9";

    String VERSION_3_S_A = "3.s.a";

    String VERSION_3_S_3_1 = "3.s.3.1";

    String VERSION_3_S_B = "3.s.b";

    String VERSION_3_T = "3.t";

    String VERSION_3_U = "3.u";
    String VERSION_3_U_1 = "3.u.1";
    String VERSION_3_U_2 = "3.u.2";
    String VERSION_3_U_2_1 = "3.u.2.1";
    String VERSION_3_U_2_2 = "3.u.2.2";
    String VERSION_3_U_2_3 = "3.u.2.3";
    String VERSION_3_U_2_4 = "3.u.2.4";
    String VERSION_3_U_2_5 = "3.u.2.5";
    String VERSION_3_U_2_6 = "3.u.2.6";
    String VERSION_3_U_2_7 = "3.u.2.7";
    String VERSION_3_U_2_8 = "3.u.2.8";
    String VERSION_3_U_2_9 = "3.u.2.9";
    String VERSION_3_U_3 = "3.u.3";
    /**
     * Under String.compareTo, "1.8" sorts before every "2.…" and "3.…" value because '1' (49) is
     * less than '2' (50). That holds even though it appears after many of them in the file.
     */
    String VERSION_1_8 = "1.8";

    String VERSION_3_Y_1 = "3.y.1";
    String VERSION_3_Y_2_1 = "3.y.2.1";
    String VERSION_3_Y_2_2 = "3.y.2.2";
    String VERSION_3_Y_2_3 = "3.y.2.3";
    String VERSION_3_Y_2_4 = "3.y.2.4";
    String VERSION_3_Y_3 = "3.y.3";
    String VERSION_3_Y_4 = "3.y.4";

    String VERSION_3_Z_1_1 = "3.z.1.1";
    String VERSION_3_Z_1_2 = "3.z.1.2";
    String VERSION_3_Z_1_3 = "3.z.1.3";
    String VERSION_3_Z_1_4 = "3.z.1.4";
    String VERSION_3_Z_1_5 = "3.z.1.5";
    String VERSION_3_Z_1_6 = "3.z.1.6";
    String VERSION_4_1 = "4.1";

    String VERSION_4_2 = "4.2";

    String VERSION_4_3 = "4.3";

    String VERSION_4_4 = "4.4";

    String VERSION_4_5 = "4.5";

    String VERSION_4_6 = "4.6";
    String VERSION_4_6_1 = "4.6.1";
    String VERSION_4_6_2 = "4.6.2";

    String VERSION_4_8 = "4.8";

    String VERSION_4_9 = "4.9";

    String VERSION_4_A = "4.a";

    String VERSION_4_B = "4.b";

    String VERSION_4_E = "4.e";
    String VERSION_3_5_G = "3.5.g";
    String VERSION_3_5_H = "3.5.h";
    String VERSION_3_5_I = "3.5.i";
    String VERSION_3_5_J = "3.5.j";
    String VERSION_3_5_J_2 = "3.5.j.2";
    String VERSION_3_5_J_3 = "3.5.j.3";
    String VERSION_3_5_J_4 = "3.5.j.4";

    String VERSION_3_5_K = "3.5.k";

    String VERSION_3_V_1 = "3.v.1";

    String VERSION_3_V_2 = "3.v.2";

    String VERSION_3_V_3 = "3.v.3";

    String VERSION_3_V_4 = "3.v.4";

    String VERSION_3_U_D_1 = "3.u.d.1";
    String VERSION_3_U_D_2 = "3.u.d.2";
    String VERSION_3_U_D_3 = "3.u.d.3";

    String VERSION_3_W_1 = "3.w.1";
    String VERSION_3_W_2 = "3.w.2";
    String VERSION_3_W_3 = "3.w.3";
    String VERSION_3_W_4 = "3.w.4";
    String VERSION_3_X_1 = "3.x.1";
    String VERSION_3_X_2 = "3.x.2";
    String VERSION_3_X_3 = "3.x.3";
    String VERSION_3_X_4 = "3.x.4";
    String VERSION_3_X_5 = "3.x.5";
    String VERSION_3_X_6 = "3.x.6";
    String VERSION_3_X_7 = "3.x.7";

    String VERSION_1_9 = "1.9";
    String VERSION_4_D_4 = "4.d.4";
    String VERSION_4_H_1 = "4.h.1";
    String VERSION_4_I = "4.i";

    String VERSION_4_R = "4.r";
    String VERSION_4_R_1 = "4.r.1";

    String VERSION_4_S = "4.s";

    /**
     * Major segments 6, 7 and 8 are introduced here. Under compareTo each sorts after all "4.…"
     * values, because the first character decides, for example '6' (54) against '4' (52).
     */
    String VERSION_6_1 = "6.1";
    String VERSION_6_2 = "6.2";
    String VERSION_6_3 = "6.3";
    String VERSION_6_4 = "6.4";

    String VERSION_6_6 = "6.6";
    String VERSION_6_7 = "6.7";
    String VERSION_6_8 = "6.8";
    String VERSION_6_9 = "6.9";
    String VERSION_6_A = "6.a";
    String VERSION_6_B = "6.b";

    String VERSION_7_1 = "7.1";
    String VERSION_7_2 = "7.2";
    String VERSION_7_2_1 = "7.2.1";
    String VERSION_7_3 = "7.3";

    String VERSION_8_1_1 = "8.1.1";
    String VERSION_8_2_1 = "8.2.1";
    String VERSION_8_2_2 = "8.2.2";
    String VERSION_8_2_8 = "8.2.8";
    String VERSION_8_2_9 = "8.2.9";
    String VERSION_8_2_A = "8.2.a";

    String VERSION_4_J = "4.j";
    String VERSION_4_H = "4.h";
    String VERSION_4_K = "4.k";
    String VERSION_4_M = "4.m";
    String VERSION_4_N = "4.n";
    String VERSION_4_G = "4.g";
    String VERSION_4_7 = "4.7";
    String VERSION_4_7_1 = "4.7.1";
    String VERSION_4_7_2 = "4.7.2";
    String VERSION_4_7_3 = "4.7.3";
    String VERSION_4_7_4 = "4.7.4";
    String VERSION_4_7_5 = "4.7.5";
    String VERSION_4_7_5_1 = "4.7.5.1";
    String VERSION_4_7_5_2 = "4.7.5.2";
    String VERSION_4_7_5_3 = "4.7.5.3";
    String VERSION_4_7_5_4 = "4.7.5.4";
    String VERSION_4_7_5_5 = "4.7.5.5";
    String VERSION_4_7_5_6 = "4.7.5.6";

    String VERSION_4_7_6 = "4.7.6";
    String VERSION_4_C_1 = "4.c.1";
    String VERSION_4_C_2 = "4.c.2";
    String VERSION_4_C_3 = "4.c.3";
    String VERSION_4_C_4 = "4.c.4";

    String VERSION_4_D_1 = "4.d.1";
    String VERSION_4_D_2 = "4.d.2";
    String VERSION_4_D_3 = "4.d.3";

    String VERSION_1_A = "1.a";

    /**
     * Some values begin with a letter. Under String.compareTo, "a.2" sorts after every value that
     * starts with a digit, because 'a' (97) is greater than any of '0' to '9' (48 to 57).
     */
    String VERSION_A_2 = "a.2";
    String VERSION_A_3 = "a.3";
    String VERSION_A_4 = "a.4";

    String VERSION_B_1 = "b.1";

    String VERSION_B_2 = "b.2";

    String VERSION_B_3 = "b.3";
    String VERSION_B_4 = "b.4";
    String VERSION_B_4_1 = "b.4.1";
    String VERSION_B_5 = "b.5";
    String VERSION_B_6 = "b.6";
    String VERSION_B_7 = "b.7";

    String VERSION_B_8 = "b.8";
    String VERSION_B_9 = "b.9";

    String VERSION_B_B = "b.b";


    String VERSION_B_C = "b.c";
    String VERSION_B_C_1 = "b.c.1";

    String VERSION_B_C_2 = "b.c.2";

    String VERSION_B_C_3 = "b.c.3";

    String VERSION_B_C_4 = "b.c.4";
    String VERSION_B_A_1 = "b.a.1";
    String VERSION_B_A_2 = "b.a.2";
    String VERSION_B_A_3 = "b.a.3";

    String VERSION_B_D = "b.d";

    /**
     * Under compareTo, "d.1.1" sorts after every "a.…" and "b.…" value because its first character
     * is decided first. It sits among "8.2.…" entries only by position in the file.
     */
    String VERSION_D_1_1 = "d.1.1";
    String VERSION_8_2_B = "8.2.b";
    String VERSION_8_2_C = "8.2.c";

    String VERSION_8_3_2 = "8.3.2";

    String VERSION_8_3_3 = "8.3.3";

    String VERSION_8_3_4 = "8.3.4";

    String VERSION_8_3_5 = "8.3.5";

    String VERSION_8_3_6 = "8.3.6";

    String VERSION_8_3_7 = "8.3.7";

    String VERSION_8_3_8 = "8.3.8";

    String VERSION_8_4_1 = "8.4.1";

    String VERSION_8_4_2 = "8.4.2";

    String VERSION_8_4_3 = "8.4.3";

    String VERSION_8_5 = "8.5";

    String VERSION_8_6 = "8.6";

    String VERSION_8_6_1 = "8.6.1";

    String VERSION_8_7 = "8.7";

    String VERSION_8_8 = "8.8";

    /**
     * Under String.compareTo, "5.1" sorts between the "4.…" and "6.…" values, whatever its place
     * in the file.
     */
    String VERSION_5_1 = "5.1";

    String VERSION_5_2 = "5.2";

    String VERSION_5_3_1 = "5.3.1";

    String VERSION_5_3_2 = "5.3.2";

    String VERSION_5_4_1 = "5.4.1";

    String VERSION_9_1 = "9.1";

    String VERSION_9_2 = "9.2";

    String VERSION_9_3 = "9.3";

    String VERSION_A_1 = "a.1";

    String VERSION_1_B = "1.b";

    String VERSION_1_C = "1.c";

    String VERSION_1_D = "1.d";

    String VERSION_1_E = "1.e";

    String VERSION_1_F = "1.f";

    String VERSION_1_G = "1.g";

    String VERSION_1_H = "1.h";

    String VERSION_1_J = "1.j";

    String VERSION_1_K = "1.k";

    String VERSION_1_M = "1.m";

    String VERSION_1_N = "1.n";

    String VERSION_1_Q = "1.q";

    /**
     * Under compareTo, "2.3" is a prefix of "2.3.1" and so sorts before it. It also sorts before
     * "2.3.4" at the top of the file, at the same place "2.3.1" would.
     */
    String VERSION_2_1 = "2.1";

    String VERSION_2_2 = "2.2";

    String VERSION_2_3 = "2.3";
    String VERSION_2_3_1 = "2.3.1";
    String VERSION_2_3_2 = "2.3.2";
    String VERSION_2_3_3 = "2.3.3";

    /**
     * A member interface is implicitly static, and here it is public because it sits inside an
     * interface. These constants are read as VersionConstants.SequenceNumbers.NUMBER_n, and
     * implementing VersionConstants alone does not bring them into scope.
     */
    interface SequenceNumbers {
        String NUMBER_1 = "1";
        String NUMBER_2 = "2";
        String NUMBER_3 = "3";
        String NUMBER_4 = "4";
        String NUMBER_5 = "5";
        String NUMBER_6 = "6";
        String NUMBER_7 = "7";
        String NUMBER_8 = "8";
        String NUMBER_9 = "9";
        /**
         * Two-digit values compare by character, not by number. "10".compareTo("2") is negative
         * because '1' (49) is less than '2' (50), so code that orders these must parse them with
         * Integer.parseInt first.
         */
        String NUMBER_10 = "10";
        String NUMBER_11 = "11";
        String NUMBER_12 = "12";
        String NUMBER_13 = "13";
        String NUMBER_14 = "14";
    }


    /**
     * A class nested in an interface is implicitly public and static. Its fields, however, get no
     * modifiers by default, which is why each one is declared public static final. A field added
     * without them would be a package-private instance field.
     */
    class ProviderCodes {
        public static final String CODE_GS = "gs";
        public static final String CODE_WC = "wc";
        public static final String CODE_BK = "bk";
        public static final String CODE_SS = "ss";
        public static final String CODE_FD = "fd";
        public static final String CODE_HT = "ht";
        public static final String CODE_SA = "sa";
        public static final String CODE_PL = "pl";
        public static final String CODE_PP = "pp";
        public static final String CODE_AJ = "aj";
        public static final String CODE_MA = "ma";
        /**
         * CODE_AJ_2 holds the same text as CODE_AJ. A String switch cannot use both as case
         * labels, and equals cannot tell apart values that came from either one.
         */
        public static final String CODE_AJ_2 = "aj";

        /**
         * These codes are digits rather than letters. CODE_1 equals SequenceNumbers.NUMBER_1 by
         * value, so a string read at runtime matches both.
         */
        public static final String CODE_1 = "1";
        public static final String CODE_0 = "0";

        /**
         * This single-letter code has the same text as the "c" segment inside values such as
         * "3.c.1". A match on a whole string does not confuse them, but a substring search would
         * find both.
         */
        public static final String CODE_C = "c";
    }
}
