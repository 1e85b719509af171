/*
 * Keeps the storage items found at one storage location, together with a code, the location's
 * StorageInformation and which item is selected. selectMatch sets the selection by finding the
 * item whose StorageDataModel carries a given version code.
 */
package com.baidu.baidumaps.base.localmap.storage.f;

import com.baidu.baidumaps.base.localmap.storage.e.DataModel;
import com.baidu.baidumaps.base.localmap.storage.e.StorageItem;
import com.baidu.baidumaps.base.localmap.storage.e.a.StorageDataModel;
import com.baidu.baidumaps.base.localmap.storage.h.Logger;
import com.baidu.mapframework.common.util.StorageInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部存储列表信息记录
 *
 *
 */
public class StorageList {

    public final static int INVALID_INDEX = -1;

    /**
     * Starts unselected; getSelectedItem in StorageFiles treats this value as meaning no
     * selection.
     */
    private int selectedIndex = INVALID_INDEX;
    private List<StorageItem> items = new ArrayList<>();
    private int code;
    private StorageInformation storageInformation;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the backing list itself, so callers that add items change this object directly.
     */
    public List<StorageItem> getItems() {
        return items;
    }

    /**
     * 检查已存在的位置是否是之前选中的位置
     *
     * @param autoVersionCode
     * @param autoPathValue
     * @return
     */
    public boolean selectMatch(int autoVersionCode, int autoPathValue) {
        // Items are scanned in order and the first one with a matching version code wins; items
        // with no model or another model type are skipped. If nothing matches, the earlier
        // selection is left unchanged. Example: version 3 at index 1 holds path value 7, so (3, 7)
        // selects 1 and returns true, while (3, 8) also selects 1 but returns false.
        for (int i = 0; i < items.size(); i++) {
            StorageItem storageItem = items.get(i);
            DataModel dataModel = storageItem.getDataModel();
            if (dataModel == null) {
                continue;
            }
            if (dataModel instanceof StorageDataModel) {
                StorageDataModel model = (StorageDataModel) dataModel;
                if (model.getAutoVersionCode() == autoVersionCode) {
                    setSelectedIndex(i);
                    Logger.getInstance().log("exists path value is ");
                    return model.getAutoPathValue() == autoPathValue;
                }
            }
        }
        return false;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public StorageInformation getStorageInformation() {
        return storageInformation;
    }

    public void setStorageInformation(StorageInformation storageInformation) {
        this.storageInformation = storageInformation;
    }
}
