/*
 * Stand-in for the navigation engine's JNI tool library (coordinate maths and TTS text
 * preparation). The arithmetic is that of the map engine's tool stand-in
 * (com.baidu.platform.comjni.tools.AppTools): "mc" is the spherical Mercator of GCJ-02 degrees,
 * BD-09 degrees are taken as the same datum, WGS-84 converts with the public offset model.
 * Results come back in Bundles under the keys the callers read.
 */
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

public class JNITools {
    /** Modes of CoordSysChangeByType. */
    public static final int MODE_WGS84_TO_GCJ02 = 0;
    public static final int MODE_GCJ02_TO_WGS84 = 1;
    public static final int MODE_BD09_TO_GCJ02 = 2;

    private JNITools() {
    }

    public static Bundle LL2MC(double lng, double lat) {
        Point p = AppTools.ll2mc(lng, lat);
        Bundle b = new Bundle();
        b.putInt("MCx", (int) Math.round(p.getDoubleX()));
        b.putInt("MCy", (int) Math.round(p.getDoubleY()));
        return b;
    }

    public static Bundle MC2LL(int x, int y) {
        Point p = AppTools.mc2ll(x, y);
        return ll(p.getDoubleX(), p.getDoubleY());
    }

    private static Bundle ll(double lng, double lat) {
        Bundle b = new Bundle();
        b.putDouble("LLx", lng);
        b.putDouble("LLy", lat);
        return b;
    }

    public static Bundle WGS2GCJ(double lng, double lat) {
        Point p = AppTools.wgs2gcj(lng, lat);
        return ll(p.getDoubleX(), p.getDoubleY());
    }

    public static Bundle GCJ2WGS(double lng, double lat) {
        Point p = AppTools.gcj2wgs(lng, lat);
        return ll(p.getDoubleX(), p.getDoubleY());
    }

    public static Bundle BD2GCJ(double lng, double lat) {
        return ll(lng, lat);
    }

    public static Bundle CoordSysChangeByType(int mode, double lng, double lat) {
        Point p;
        if (mode == MODE_WGS84_TO_GCJ02) {
            p = AppTools.wgs2gcj(lng, lat);
        } else if (mode == MODE_GCJ02_TO_WGS84) {
            p = AppTools.gcj2wgs(lng, lat);
        } else {
            p = new Point(lng, lat);
        }
        Bundle b = new Bundle();
        b.putDouble("x", p.getDoubleX());
        b.putDouble("y", p.getDoubleY());
        return b;
    }

    /** "x,y;..." (Mercator) in "strkey" to "ptx", "pty"; nothing is written when it does not parse. */
    public static void TransGeoStr2Pt(Bundle b) {
        String s = b.getString("strkey");
        if (s == null) {
            return;
        }
        int bar = s.indexOf('|');
        if (bar >= 0) {
            s = s.substring(bar + 1);
        }
        int end = s.indexOf(';');
        if (end >= 0) {
            s = s.substring(0, end);
        }
        String[] xy = s.split(",");
        if (xy.length < 2) {
            return;
        }
        try {
            b.putInt("ptx", (int) Math.round(Double.parseDouble(xy[0].trim())));
            b.putInt("pty", (int) Math.round(Double.parseDouble(xy[1].trim())));
        } catch (NumberFormatException e) {
            // left without ptx/pty
        }
    }

    /** Distance in meters between (x1, y1) and (x2, y2), Mercator, written as "distance". */
    public static void GetDistanceByMC(Bundle b) {
        Point p1 = new Point(b.getDouble("x1"), b.getDouble("y1"));
        Point p2 = new Point(b.getDouble("x2"), b.getDouble("y2"));
        b.putDouble("distance", AppTools.getDistanceByMc(p1, p2));
    }

    /** The engine has no polyphone dictionary here: the text is spoken as it is. */
    public static String ReplacePolyphoneWords(String voiceId, String text) {
        return text;
    }
}
