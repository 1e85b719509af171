/*
 * Immutable event describing which search result to show on the map; the single constructor sets
 * all seven final fields together, so every value must be known when the event is built.
 */
package com.baidu.mapframework.common.beans.map;

public class GotoMapEvent {

    public final int fatherIndex;
    public final int childIndex;
    public final int fatherIndexToPoiresultArr;
    public final boolean isPoiChildFocus;
    public final boolean isSinglePoiMap;
    public final String text;
    public final String uid;

    /**
     * Arguments follow field order by position; the three ints and the two booleans are easy to
     * swap by mistake.
     */
    public GotoMapEvent(int fatherIndex, int childIndex, int fatherIndexToPoiresultArr,
                        boolean isPoiChildFocus, boolean isSinglePoiMap, String text, String uid) {
        this.fatherIndex = fatherIndex;
        this.childIndex = childIndex;
        this.fatherIndexToPoiresultArr = fatherIndexToPoiresultArr;
        this.isPoiChildFocus = isPoiChildFocus;
        this.isSinglePoiMap = isSinglePoiMap;
        this.text = text;
        this.uid = uid;
    }
}
