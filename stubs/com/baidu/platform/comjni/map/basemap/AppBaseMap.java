/*
 * Stand-in for the map render engine's base-map JNI. The engine is not rebuilt: it draws no map.
 * Layers are only numbered and their shown/clickable flags kept; it has no bar (indoor/area)
 * data to give.
 */
package com.baidu.platform.comjni.map.basemap;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppBaseMap {

    private int nextLayerId = 1;
    private final Map<Integer, String> layers = new HashMap<Integer, String>();
    private final Set<Integer> shownLayers = new HashSet<Integer>();
    private final Set<Integer> clickableLayers = new HashSet<Integer>();
    private final Set<Integer> shownHotMaps = new HashSet<Integer>();

    public boolean getMapBarData(Bundle bundle) {
        return false;
    }

    /** Makes a layer with the given tag; its id is never 0. */
    public synchronized int AddLayer(int updateType, int updateTime, String tag) {
        int id = nextLayerId++;
        layers.put(id, tag);
        return id;
    }

    public synchronized void RemoveLayer(int layerId) {
        layers.remove(layerId);
        shownLayers.remove(layerId);
        clickableLayers.remove(layerId);
    }

    public synchronized void ShowLayers(int layerId, boolean show) {
        if (show) {
            shownLayers.add(layerId);
        } else {
            shownLayers.remove(layerId);
        }
    }

    public synchronized boolean LayersIsShow(int layerId) {
        return shownLayers.contains(layerId);
    }

    public synchronized void SetLayersClickable(int layerId, boolean clickable) {
        if (clickable) {
            clickableLayers.add(layerId);
        } else {
            clickableLayers.remove(layerId);
        }
    }

    /** Switches the layer to the given level of detail; true when the layer exists. */
    public synchronized boolean SwitchLayer(int level, int layerId) {
        return layers.containsKey(layerId);
    }

    public void UpdateLayers(int layerId) {
    }

    public void ClearLayer(int layerId) {
    }

    public synchronized void ShowHotMap(boolean show, int type) {
        if (show) {
            shownHotMaps.add(type);
        } else {
            shownHotMaps.remove(type);
        }
    }
}
