/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline map packages the engine holds. This stand-in downloads nothing and reads no
 * package format, so an import finds nothing; what it holds can be listed and deleted.
 */
public class LocalMapManager {

    private static final LocalMapManager INSTANCE = new LocalMapManager();

    private final List<LocalMapResource> resources = new ArrayList<LocalMapResource>();

    public static LocalMapManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isDownloading() {
        for (LocalMapResource res : resources) {
            if (res.downloadStatus == 1) {
                return true;
            }
        }
        return false;
    }

    /** Imports the packages lying in the data folder; true when any was taken. */
    public synchronized boolean importMap(boolean sdcard, boolean reload) {
        return false;
    }

    public synchronized List<LocalMapResource> getUserResources() {
        return new ArrayList<LocalMapResource>(resources);
    }

    public synchronized LocalMapResource getCityById(int id) {
        for (LocalMapResource res : resources) {
            if (res.id == id) {
                return res;
            }
            for (LocalMapResource child : res.children) {
                if (child.id == id) {
                    return child;
                }
            }
        }
        return null;
    }

    public synchronized boolean delete(int id) {
        LocalMapResource res = getCityById(id);
        if (res == null) {
            return false;
        }
        if (!resources.remove(res)) {
            for (LocalMapResource province : resources) {
                province.children.remove(res);
            }
        }
        return true;
    }
}
