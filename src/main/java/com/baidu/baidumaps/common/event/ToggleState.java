/*
 * Holds one public boolean, enabled, which defaults to false.
 */
package com.baidu.baidumaps.common.event;

public class ToggleState {
    public boolean enabled;
}
