package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * The via points of the current route that came from along-route searches, in their order.
 */
public enum DestinationStore {
    INSTANCE;

    private final ArrayList<ApproachPoi> approachPois = new ArrayList<ApproachPoi>();

    public synchronized ArrayList<ApproachPoi> getApproachPois() {
        return new ArrayList<ApproachPoi>(approachPois);
    }

    public synchronized int getApproachCount() {
        return approachPois.size();
    }

    /** Position of the point among the via points, -1 when it is none of them. */
    public synchronized int indexOf(ApproachPoi poi) {
        return approachPois.indexOf(poi);
    }

    public synchronized boolean isApproachPoint(GeoPoint point) {
        return indexOf(new ApproachPoi(point)) >= 0;
    }

    /** Adds the point; a point already there is replaced when replace is true, else kept. */
    public synchronized void addApproachPoi(ApproachPoi poi, boolean replace) {
        int index = approachPois.indexOf(poi);
        if (index < 0) {
            approachPois.add(poi);
        } else if (replace) {
            approachPois.set(index, poi);
        }
    }
}
