/*
 * Builds a map bound from the string bound list of a city result. It reads the first four entries
 * as left-bottom x, left-bottom y, right-top x and right-top y. It returns null when there are
 * fewer than four entries or when any of the four is not an integer after trimming.
 */
package com.baidu.baidumaps.poi.overlay;

import com.baidu.entity.pb.CityResult;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.List;

public class BoundParser {

    public static final int RANGE_10 = 10;
    public static final int RANGE_100 = 100;
    public static final int RANGE_1000 = 1000;
    public static final int RANGE_10000 = 10000;

    /**
     * 由城市区域的前四个边界值（左下x、左下y、右上x、右上y）生成地图范围，解析失败时返回null
     */
    public static MapBound parseBound(CityResult.Content.Sgeo sgeo) {
        // Entries past the fourth are ignored; for example ["100 ","200","300","400","9"] gives
        // left-bottom (100,200) and right-top (300,400).
        if (sgeo.getBoundCount() >= 4) {
            List<String> bounds = sgeo.getBoundList();
            Point lb = new Point();
            Point rt = new Point();
            try {
                lb.setIntX(Integer.parseInt(bounds.get(0).trim()));
                lb.setIntY(Integer.parseInt(bounds.get(1).trim()));
                rt.setIntX(Integer.parseInt(bounds.get(2).trim()));
                rt.setIntY(Integer.parseInt(bounds.get(3).trim()));
            } catch (NumberFormatException e) {
                // Nulling both points sends a single bad value to the null return below instead of
                // producing a half-filled bound.
                lb = null;
                rt = null;
            }
            if (lb != null && rt != null) {
                MapBound bound = new MapBound();
                bound.leftBottomPt = lb;
                bound.rightTopPt = rt;
                return bound;
            }
        }
        return null;
    }
}
