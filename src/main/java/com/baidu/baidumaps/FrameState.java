package com.baidu.baidumaps;

/**
 * State of the map frame held by MapsActivity.
 */
public class FrameState {

    /**
     * Settings of the frame; MapsActivity keeps one per instance.
     */
    public static class Config {
    }
}
