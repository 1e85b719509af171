/*
 * Wraps a package-visible int state with a read-only getter.
 */
package com.baidu.baidumaps.favlayer;

public class LayerState {

    int state;

    public int getState() {
        return state;
    }
}
