package com.baidu.platform.comapi.basestruct;

import java.io.Serializable;

/**
 * A rectangle in map coordinates, given by its left-bottom and right-top corners.
 */
public class MapBound implements Serializable {

    private static final long serialVersionUID = 1L;

    public Point leftBottomPt = new Point();
    public Point rightTopPt = new Point();

    public MapBound() {
    }

    public MapBound(Point leftBottom, Point rightTop) {
        this.leftBottomPt = new Point(leftBottom);
        this.rightTopPt = new Point(rightTop);
    }

    public void setLeftBottomPt(Point pt) {
        leftBottomPt = pt;
    }

    public void setLeftBottomPt(int x, int y) {
        leftBottomPt = new Point(x, y);
    }

    public void setRightTopPt(Point pt) {
        rightTopPt = pt;
    }

    public void setRightTopPt(int x, int y) {
        rightTopPt = new Point(x, y);
    }

    public Point getCenterPt() {
        return new Point((leftBottomPt.getDoubleX() + rightTopPt.getDoubleX()) / 2,
                (leftBottomPt.getDoubleY() + rightTopPt.getDoubleY()) / 2);
    }

    public void setPtLB(Point pt) {
        leftBottomPt = pt;
    }

    public void setPtRT(Point pt) {
        rightTopPt = pt;
    }

    public Point getPtLB() {
        return leftBottomPt;
    }

    public Point getPtRT() {
        return rightTopPt;
    }

    public boolean contains(Point pt) {
        return pt != null
                && pt.getDoubleX() >= leftBottomPt.getDoubleX() && pt.getDoubleX() <= rightTopPt.getDoubleX()
                && pt.getDoubleY() >= leftBottomPt.getDoubleY() && pt.getDoubleY() <= rightTopPt.getDoubleY();
    }

    /**
     * The bound as a search query value: "(llx,lly;rux,ruy)" in whole map units.
     */
    public String toQuery() {
        return "(" + leftBottomPt.getIntX() + "," + leftBottomPt.getIntY() + ";"
                + rightTopPt.getIntX() + "," + rightTopPt.getIntY() + ")";
    }

    @Override
    public String toString() {
        return "MapBound [" + leftBottomPt + ", " + rightTopPt + "]";
    }
}
