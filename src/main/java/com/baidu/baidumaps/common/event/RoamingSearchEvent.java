/*
 * Event with a single flag that forces a roaming search. The no-argument constructor leaves the
 * flag false, and the other constructor sets it from its argument.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class RoamingSearchEvent extends BaseEvent {

    private boolean forceRoamingSearch = false;

    public RoamingSearchEvent() {
        super();
    }

    public RoamingSearchEvent(boolean forceRoamingSearch) {
        this.forceRoamingSearch = forceRoamingSearch;
    }

    public boolean isForceRoamingSearch() {
        return forceRoamingSearch;
    }

}
