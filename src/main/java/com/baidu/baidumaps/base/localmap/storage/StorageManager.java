/*
 * Keeps one process-wide view of the device's storage volumes and of which one holds the selected
 * auto path record. refreshStorages asks StorageSettings for all volumes and loads each volume's
 * record file through PathItemFile into a StorageList keyed by root path. It then picks the volume
 * whose list matches the persisted id and locate index from PathPreferences. If none matches and
 * no locate time is stored, it writes a fresh default item to the current volume through
 * PathItemWriter, as selectStorage does for a chosen index. currentIndex is a position in
 * modelsByPath's insertion order, so it is rebuilt on every refresh.
 */
package com.baidu.baidumaps.base.localmap.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.baidu.baidumaps.base.localmap.storage.constants.StorageConstants;
import com.baidu.baidumaps.base.localmap.storage.e.StorageItem;
import com.baidu.baidumaps.base.localmap.storage.e.a.StorageDataModel;
import com.baidu.baidumaps.base.localmap.storage.f.StorageList;
import com.baidu.baidumaps.base.localmap.storage.pathstore.MountMonitor;
import com.baidu.baidumaps.base.localmap.storage.pathstore.PathItemFile;
import com.baidu.baidumaps.base.localmap.storage.pathstore.PathItemWriter;
import com.baidu.baidumaps.base.localmap.storage.pathstore.PathPreferences;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StorageManager {

    /**
     * Marks that no volume is selected; PathItemWriter also compares a list's selected index
     * against it to choose between appending and updating.
     */
    public static final int NO_INDEX = -1;

    /**
     * A LinkedHashMap keeps the order StorageSettings listed the volumes in, so a position in
     * values() lines up with the loop index stored in currentIndex.
     */
    private Map<String, StorageList> modelsByPath = new LinkedHashMap<>();

    private int currentIndex;
    /**
     * Set once the not-found toast has been shown, so repeated refreshes show it at most once
     * until syncItem sees the item again or selectStorage resets it.
     */
    private boolean notFoundToastShown;
    /**
     * The item last matched or written; it survives refreshes so a later refresh can tell that the
     * record went missing or came back.
     */
    private StorageItem currentItem;

    private MountMonitor mountReceiver = new MountMonitor();
    private PathItemFile pathFile = new PathItemFile();
    private PathItemWriter pathWriter = new PathItemWriter();
    private PathPreferences preferences = new PathPreferences();

    /**
     * The id is created before any refresh can run, so refreshStorages and createDefaultItem read
     * a positive id rather than the -1 default.
     */
    private StorageManager() {
        preferences.ensurePersistId();
    }

    /**
     * The holder class defers building the instance until getInstance first touches it, and class
     * initialization guarantees it is built once.
     */
    private static class InstanceHolder {
        private static final StorageManager INSTANCE = new StorageManager();
    }

    public static synchronized StorageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Both entry points set up StorageSettings first, because refreshStorages reads its volume
     * list and its current storage.
     */
    public void reload() {
        StorageSettings.getInstance().reInitialize(AppContext.getContext());
        refreshStorages();
    }

    public void initialize() {
        StorageSettings.getInstance().initialize(AppContext.getContext());
        refreshStorages();
    }

    private void refreshStorages() {
        // Without both external storage permissions it returns before touching anything, leaving
        // the previous models and currentIndex in place.
        Context context = AppContext.getContext();
        int hasWriteStoragePermission = context.checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPhoneStroagePermission = context.checkCallingOrSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED ||
                hasReadPhoneStroagePermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Reset before the scan so that a volume which is no longer listed cannot stay selected.
        currentIndex = StorageManager.NO_INDEX;
        modelsByPath.clear();
        List<StorageInformation> storage = StorageSettings.getInstance().getAllStorages();
        for (int i = 0; i < storage.size(); ++i) {
            StorageInformation storageInformation = storage.get(i);
            StorageList model = createModel(storageInformation);
            modelsByPath.put(storageInformation.getRootPath(), model);
            // If more than one volume matches, each match overwrites the previous one, so the last
            // match in list order stays selected and preferred.
            if (model.selectMatch(preferences.getPersistId(), preferences.getLocateIndex())) {
                currentIndex = i;
                StorageSettings.getInstance().setPreferredStorage(AppContext.getContext(),
                        storageInformation);
                syncItem(model);
            }
        }

        // The fallback writes a default item only when nothing matched and no locate time was ever
        // stored (-1); once a write succeeds, the stored time blocks this branch on later
        // refreshes.
        if (currentIndex == NO_INDEX) {
            StorageInformation currentStorage = StorageSettings.getInstance().getCurrentStorage();
            if (currentStorage != null && preferences.getLocateTime() == -1) {
                for (StorageInformation information : storage) {
                    if (information.equals(currentStorage)) {
                        StorageItem item = createDefaultItem();
                        // createDefaultItem raises the stored locate index before the write,
                        // whether or not the write succeeds; unlike selectStorage, this path
                        // leaves currentItem as it was.
                        int code = pathWriter.writeItem(modelsByPath.get(information.getRootPath()), item);
                        if (code == StorageConstants.RESULT_OK) {
                            currentIndex = storage.indexOf(information);
                            preferences.setLocateTime(System.currentTimeMillis());
                            // Returning here skips the not-found toast, since a record was just
                            // written.
                            return;
                        }
                    }
                }
            }
            // The toast appears only when an item had been found before, meaning the record
            // disappeared; on a first run with nothing found, no toast is shown.
            if (currentItem != null) {
                showNotFoundToast();
            }
        }

    }

    /**
     * On the first match it just remembers the selected item. Later, if the matched item equals
     * the remembered one after a not-found toast, it shows the found-again toast and clears the
     * flag so the pair can repeat.
     */
    private void syncItem(StorageList model) {
        if (currentItem == null) {
            currentItem = model.getItems().get(model.getSelectedIndex());
        } else {
            StorageItem item2 = model.getItems().get(model.getSelectedIndex());
            if (item2.equals(currentItem) && notFoundToastShown) {
                showAgainNotFoundToast();
                notFoundToastShown = false;
            }
        }
    }

    private void showNotFoundToast() {
        if (!notFoundToastShown) {
            notFoundToastShown = true;
            Context context = AppContext.getContext().getApplicationContext();
            // only show the toast while the app is in the foreground
            if(AppState.getState() == AppState.FORGROUND){
                Toast.makeText(context,
                        (context.getText(R.string.auto_no_found_default)),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showAgainNotFoundToast() {
        Context context = AppContext.getContext().getApplicationContext();
        // only show the toast while the app is in the foreground
        if(AppState.getState() == AppState.FORGROUND){
            Toast.makeText(context,
                    (context.getText(R.string.auto_again_found_default)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a PATH item whose data carries the next locate index and the persist id, the same two
     * values refreshStorages passes to selectMatch. Each call raises the stored index, for example
     * from 3 to 4, even if the item is never written.
     */
    private StorageItem createDefaultItem() {
        StorageItem item = new StorageItem();
        item.setType(StorageConstants.TYPE_PATH);
        StorageDataModel dataModel = new StorageDataModel();
        dataModel.setAutoPathValue(preferences.nextLocateIndex());
        dataModel.setAutoVersionCode(preferences.getPersistId());
        dataModel.setCreateTime(System.currentTimeMillis());
        dataModel.setLastModifyTime(System.currentTimeMillis());
        item.setDataModel(dataModel);
        return item;
    }

    /**
     * Copies the values into a list so a volume can be addressed by position. An index at or past
     * the end returns false without writing. On success the volume becomes current and preferred,
     * and the not-found flag is cleared.
     */
    public boolean selectStorage(int index) {
        List<StorageList> data = new ArrayList<>(getModels());
        if (index < data.size()) {
            StorageList model = data.get(index);
            StorageItem item = createDefaultItem();

            int code = pathWriter.writeItem(model, item);
            if (code == StorageConstants.RESULT_OK) {
                currentIndex = index;
                currentItem = item;
                notFoundToastShown = false;
                StorageSettings.getInstance().setPreferredStorage(AppContext.getContext(),
                        model.getStorageInformation());
            }
            return code == StorageConstants.RESULT_OK;
        }
        return false;
    }

    /**
     * Returns null when nothing is selected, otherwise the list at currentIndex in map order.
     */
    public StorageList getCurrentModel() {
        StorageList model = null;
        if (currentIndex == NO_INDEX) {
            model = null;
        } else {
            List<StorageList> data = new ArrayList<>(getModels());
            model = data.get(currentIndex);
        }
        return model;
    }

    public Collection<StorageList> getModels() {
        return modelsByPath.values();
    }

    /**
     * The load result code is kept on the list; PathItemWriter reads it to decide whether to
     * recreate the record file, write into the existing one, or return the code unchanged.
     */
    private StorageList createModel(StorageInformation storageInformation) {
        StorageList model = new StorageList();
        model.setStorageInformation(storageInformation);
        int returnCode = pathFile.loadItemsFromPath(storageInformation.getRootPath(), model
                .getItems());
        model.setCode(returnCode);
        return model;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void registerMountReceiver(Context context) {
        mountReceiver.register(context);
    }

    public void unregisterMountReceiver(Context context) {
        mountReceiver.unregister(context);
    }

    public boolean hasCurrentStorage() {
        return currentIndex != NO_INDEX;
    }

    /**
     * Returns the stored locate index, which createDefaultItem raises by one on each call.
     */
    public int getLocateCount() {
        return preferences.getLocateIndex();
    }
}
