package com.baidu.baidumaps.base.localmap;

import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.map.LocalMapResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline map start-up, run by MapsActivity once the base map and the storage permission are
 * there: prepare makes the data folder of the current storage, load imports the map packages
 * found in it, init takes the list of the user's offline cities.
 */
public class LocalMapModel {

    private static final LocalMapModel INSTANCE = new LocalMapModel();

    private final List<LocalMapResource> userResources = new ArrayList<LocalMapResource>();
    private boolean initialized = false;

    public static LocalMapModel getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the offline map folder ("vmp" under the current storage's data path).
     */
    public synchronized void prepare() {
        if (!StorageManager.getInstance().hasCurrentStorage()) {
            return;
        }
        File dir = new File(StorageManager.getInstance().getCurrentModel().getStorageInformation().getDataPath(), "vmp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Imports the offline map packages lying in the data folder.
     */
    public synchronized void load() {
        LocalMapManager.getInstance().importMap(true, true);
    }

    public synchronized void init() {
        userResources.clear();
        List<LocalMapResource> list = LocalMapManager.getInstance().getUserResources();
        if (list != null) {
            userResources.addAll(list);
        }
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized List<LocalMapResource> getUserResources() {
        return new ArrayList<LocalMapResource>(userResources);
    }
}
