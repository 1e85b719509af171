/*
 * Immutable holder for one visibility flag fixed when the object is created.
 */
package com.baidu.baidumaps.base.state;

public class ShowState {
    private boolean visible;

    public ShowState(boolean isShow) {
        this.visible = isShow;
    }

    public boolean getVisible() {
        return visible;
    }
}
