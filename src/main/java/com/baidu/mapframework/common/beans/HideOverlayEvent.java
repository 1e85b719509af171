package com.baidu.mapframework.common.beans;

/**
 * Asks that the given map overlay be hidden.
 */
public class HideOverlayEvent extends BaseEvent {

    public final Object overlay;

    public HideOverlayEvent(Object overlay) {
        this.overlay = overlay;
    }
}
