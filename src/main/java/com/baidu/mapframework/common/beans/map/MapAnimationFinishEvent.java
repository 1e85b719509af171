/*
 * BaseEvent subclass marking a finished map animation; ontouch stays false unless the one-argument
 * constructor sets it.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

public class MapAnimationFinishEvent extends BaseEvent {
    public boolean ontouch;

    public MapAnimationFinishEvent() {
        super();
    }

    public MapAnimationFinishEvent(boolean ontouch) {
        this.ontouch = ontouch;
    }

    /**
     * Equality defers to BaseEvent and does not compare ontouch.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
