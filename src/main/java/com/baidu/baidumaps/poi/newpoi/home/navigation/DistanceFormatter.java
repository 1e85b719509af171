/*
 * Turns two map points into a short distance label, with Chinese units from getDistanceText and
 * English units from getDistanceTextEn. Both share the same guard, measure with CoordinateUtilEx,
 * truncate to a whole number and pass it to the matching formatter. The two formatters apply
 * identical rounding bands and differ only in their unit strings.
 */
package com.baidu.baidumaps.poi.newpoi.home.navigation;

import android.graphics.Color;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

public class DistanceFormatter {
  private static int dividerColor = Color.parseColor("#b6c0c6");

  public static String getDistanceText(Point st, Point en) {
    String distance;
    // A start point at exactly (0,0) counts as having no position, as does an end point rejected
    // by HomeSearchHelper.isValidPoint. Either case yields an empty label rather than a distance.
    if ((st.getIntX() == 0 && st.getIntY() == 0) || !HomeSearchHelper.isValidPoint(en)) {
      distance = "";
    } else {
      double fDistance = CoordinateUtilEx.getDistanceByMc(st, en);
      // The int cast truncates rather than rounds, so 99.9 becomes 99 and prints as 99米.
      distance = formatDistanceCn((int) fDistance);
    }

    return distance;
  }

  public static String getDistanceTextEn(Point st, Point en) {
    String distance;
    if ((st.getIntX() == 0 && st.getIntY() == 0) || !HomeSearchHelper.isValidPoint(en)) {
      distance = "";
    } else {
      double fDistance = CoordinateUtilEx.getDistanceByMc(st, en);
      distance = formatDistanceEn((int) fDistance);
    }

    return distance;
  }


  /**
   * Bands traced: 56 prints 56米; 456 keeps tens only and prints 450米; 1234 gives 1 and 234/100=2,
   * so 1.2千米; 2000 divides evenly and prints 2千米; 2050 gives 2 and 50/100=0, so 2.0千米; 12345 drops
   * the decimal and prints 12千米. Negative input falls into the first band and prints unchanged.
   */
  public static String formatDistanceCn(int nDistance) {
    final int NUM_10000 = 10000;
    String strDistance;
    if (nDistance < 100) {
      strDistance = String.format("%d米", nDistance);
    } else if (nDistance < 1000) {
      strDistance = String.format("%d米", nDistance / 10 * 10); //3位数 显示10米级别
    } else if (nDistance < NUM_10000) {
      if (nDistance % 1000 == 0) {
        strDistance = String.format("%d千米", nDistance / 1000);
      } else {
        strDistance = String.format("%d.%d千米", nDistance / 1000, nDistance % 1000 / 100);
      }
    } else {
      strDistance = String.format("%d千米", nDistance / 1000);
    }

    return strDistance;
  }

  /**
   * Same bands and arithmetic as formatDistanceCn, with m and km units, so 1234 prints 1.2km.
   */
  public static String formatDistanceEn(int nDistance) {
    final int NUM_10000 = 10000;
    String strDistance;
    if (nDistance < 100) {
      strDistance = String.format("%dm", nDistance);
    } else if (nDistance < 1000) {
      strDistance = String.format("%dm", nDistance / 10 * 10); //3位数 显示10米级别
    } else if (nDistance < NUM_10000) {
      if (nDistance % 1000 == 0) {
        strDistance = String.format("%dkm", nDistance / 1000);
      } else {
        strDistance = String.format("%d.%dkm", nDistance / 1000, nDistance % 1000 / 100);
      }
    } else {
      strDistance = String.format("%dkm", nDistance / 1000);
    }

    return strDistance;
  }
}
