/*
 * Writes a StorageItem into a volume's auto path record, using the StorageList built by
 * PathItemFile to know the item offsets. writeItem picks the file by the list's load code and
 * creates it when the earlier load found it missing or invalid. writeItemToFile then appends a new
 * item when the list has no selected index, or overwrites the matching item's content in place
 * otherwise. On success the list is updated to mirror the file, and its code becomes RESULT_OK.
 */
package com.baidu.baidumaps.base.localmap.storage.pathstore;

import android.text.TextUtils;

import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.base.localmap.storage.constants.StorageConstants;
import com.baidu.baidumaps.base.localmap.storage.e.DataModel;
import com.baidu.baidumaps.base.localmap.storage.e.StorageItem;
import com.baidu.baidumaps.base.localmap.storage.f.StorageList;
import com.baidu.baidumaps.base.localmap.storage.h.StorageFiles;
import com.baidu.mapframework.commonlib.utils.IOUitls;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class PathItemWriter {

    public int writeItem(StorageList model, StorageItem item) {
        if (item == null) {
            return StorageConstants.ERROR_NULL_ITEM;
        }

        if (model == null || model.getStorageInformation() == null) {
            return StorageConstants.ERROR_NULL_MODEL;
        }

        String path = model.getStorageInformation().getRootPath();

        if (TextUtils.isEmpty(path) || !StorageFiles.existsAtPath(path)) {
            return StorageConstants.ERROR_INVALID_PATH;
        }

        int modelResultCode = model.getCode();
        // Any other load code, such as ERROR_OPEN_FILE or ERROR_IO, is returned unchanged without
        // touching the file.
        switch (modelResultCode) {
            case StorageConstants.ERROR_FILE_UNAVAILABLE:
            case StorageConstants.ERROR_INVALID_FILE:
                File newFile = StorageFiles.ensureAutoFile(path);
                return writeItemToFile(newFile, item, model);
            case StorageConstants.RESULT_OK:
                File file = new File(StorageFiles.getAutoFilePath(path));
                return writeItemToFile(file, item, model);
            default:
                return modelResultCode;
        }
    }

    public int writeItemToFile(File file, StorageItem item, StorageList model) {
        if (file == null) {
            return StorageConstants.ERROR_FILE_UNAVAILABLE;
        }

        if (item == null) {
            return StorageConstants.ERROR_NULL_ITEM;
        }

        if (model == null) {
            return StorageConstants.ERROR_NULL_MODEL;
        }

        RandomAccessFile raf = StorageFiles.openRandomAccessFile(file);
        if (raf == null) {
            return StorageConstants.ERROR_OPEN_FILE;
        }

        // The finally block closes the file whichever branch runs.
        try {
            if (model.getSelectedIndex() == StorageManager.NO_INDEX) {
                return appendItem(raf, model, item);
            } else {
                return updateItem(raf, model, item);
            }
        } finally {
            IOUitls.closeQuietly(raf);
        }
    }

    private int updateItem(RandomAccessFile raf, StorageList model, StorageItem item) {
        if (model == null || model.getItems() == null) {
            return StorageConstants.ERROR_NULL_LIST;
        }

        List<StorageItem> items = model.getItems();
        // An empty list has nothing to overwrite, so the item is appended right after the file
        // header.
        if (items.size() == 0) {
            return appendItem(raf, model, item);
        }

        StorageItem storageItem = null;

        // The first item of the same type decides. If the new item has no data, nothing is written
        // and RESULT_OK is returned; an existing item without data, or with the same auto version
        // code, is chosen for overwriting; otherwise the scan goes on.
        for (StorageItem i : items) {
            String type = i.getType();
            if (type.equals(item.getType())) {
                DataModel dataModel = i.getDataModel();
                DataModel otherModel = item.getDataModel();
                if (otherModel == null) {
                    return StorageConstants.RESULT_OK;
                } else if (dataModel == null) {
                    storageItem = i;
                    break;
                } else if (dataModel.getAutoVersionCode() ==
                        otherModel.getAutoVersionCode()) {
                    storageItem = i;
                    break;
                }
            }
        }

        // An in-place overwrite needs the same length, because the content sits between fixed
        // offsets with other items after it.
        if (storageItem == null || storageItem.getLength() != item.getLength()
                || item.getDataModel() == null) {
            return StorageConstants.ERROR_ITEM_MISMATCH;
        }

        try {
            raf.seek(storageItem.getContentStart());
            item.getDataModel().writeTo(raf, true);

            // The in-memory item takes the new data only after writeTo returns, so an IOException
            // leaves the list as it was.
            storageItem.setDataModel(item.getDataModel());

            model.setCode(StorageConstants.RESULT_OK);

            return StorageConstants.RESULT_OK;
        } catch (IOException ignored) {

        }

        return StorageConstants.ERROR_IO;
    }

    /**
     * A new item goes at offset 4 for an empty list, or at the content end of the last listed
     * item. It is rejected unless its type is 4 bytes, its data model is set and its length is
     * positive, and also when the position plus the model's header size lies short of the file
     * end.
     */
    private int appendItem(RandomAccessFile raf, StorageList model, StorageItem item) {
        if (raf == null || item == null || model == null || model.getItems() == null) {
            return StorageConstants.ERROR_NULL_LIST;
        }

        try {
            List<StorageItem> items = model.getItems();
            if (items.size() == 0) {
                // items start after the 4-byte file header
                raf.seek(4L);
            } else {
                StorageItem pathItem = items.get(items.size() - 1);
                raf.seek(pathItem.getContentEnd());
            }

            if (item.getType() == null || item.getType().getBytes().length
                    != StorageConstants.TYPE_LENGTH || item.getDataModel() == null ||
                    item.getLength() <= 0 || raf.getFilePointer() +
                    item.getDataModel().getHeaderSize() < raf.length()) {
                return StorageConstants.ERROR_ITEM_MISMATCH;
            }

            // The header is the type bytes followed by the 4-byte size from intToBytes, the layout
            // readItemHeader decodes.
            raf.write(item.getType().getBytes());
            raf.write(StorageFiles.intToBytes(item.getLength()));

            // The content offsets are taken from the file pointer before and after writeTo, so the
            // content end reflects the bytes actually written.
            item.setContentStart(raf.getFilePointer());
            boolean success = item.getDataModel().writeTo(raf, false);
            item.setContentEnd(raf.getFilePointer());

            // The new index is the list size before the add; for example, with two existing items
            // the selected index becomes 2, the position the item takes once added. On failure the
            // list is left unchanged.
            if (success) {
                model.setSelectedIndex(items.size());
                model.setCode(StorageConstants.RESULT_OK);

                items.add(item);
            }

            return success ? StorageConstants.RESULT_OK :
                    StorageConstants.ERROR_ITEM_MISMATCH;
        } catch (IOException ignored) {

        }

        return StorageConstants.ERROR_IO;
    }
}
