package com.baidu.platform.comapi.basestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A line or shape in map coordinates: one or more parts, each a list of points.
 */
public class ComplexPt {

    public ArrayList<ArrayList<Point>> mGeoPt = new ArrayList<ArrayList<Point>>();

    public MapBound mBound = new MapBound();

    public ComplexPt() {
    }

    /**
     * One part made of the x,y pairs of the list. Returns null for a null list or fewer than two
     * values.
     */
    public static ComplexPt createComplexPt(List<Integer> xyList) {
        if (xyList == null || xyList.size() < 2) {
            return null;
        }
        ComplexPt pt = new ComplexPt();
        ArrayList<Point> part = new ArrayList<Point>();
        for (int i = 0; i + 1 < xyList.size(); i += 2) {
            part.add(new Point(xyList.get(i), xyList.get(i + 1)));
        }
        pt.addPart(part);
        return pt;
    }

    public void addPart(ArrayList<Point> part) {
        mGeoPt.add(part);
        for (Point p : part) {
            if (mGeoPt.size() == 1 && part.get(0) == p) {
                mBound.leftBottomPt = new Point(p);
                mBound.rightTopPt = new Point(p);
            }
            mBound.leftBottomPt.setDoubleX(Math.min(mBound.leftBottomPt.getDoubleX(), p.getDoubleX()));
            mBound.leftBottomPt.setDoubleY(Math.min(mBound.leftBottomPt.getDoubleY(), p.getDoubleY()));
            mBound.rightTopPt.setDoubleX(Math.max(mBound.rightTopPt.getDoubleX(), p.getDoubleX()));
            mBound.rightTopPt.setDoubleY(Math.max(mBound.rightTopPt.getDoubleY(), p.getDoubleY()));
        }
    }

    public boolean isEmpty() {
        return mGeoPt.isEmpty();
    }
}
