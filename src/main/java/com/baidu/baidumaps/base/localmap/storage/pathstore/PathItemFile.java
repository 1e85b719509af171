/*
 * Reads a volume's auto path record file into StorageItem objects. The file starts with a 4-byte
 * header checked by StorageFiles.hasMagicNumber. Each item after it is a 4-byte printable type, a
 * 4-byte size and that many bytes of content. loadItemsFromFile first scans all headers through
 * readItems, recording each item's content offsets, then goes back and parses PATH content into
 * StorageDataModel through loadItemData.
 */
package com.baidu.baidumaps.base.localmap.storage.pathstore;

import android.text.TextUtils;

import com.baidu.baidumaps.base.localmap.storage.constants.StorageConstants;
import com.baidu.baidumaps.base.localmap.storage.e.StorageItem;
import com.baidu.baidumaps.base.localmap.storage.e.a.StorageDataModel;
import com.baidu.baidumaps.base.localmap.storage.h.Logger;
import com.baidu.baidumaps.base.localmap.storage.h.StorageFiles;
import com.baidu.mapframework.commonlib.utils.IOUitls;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class PathItemFile {


    private static final String TAG = PathItemFile.class.getSimpleName();

    public PathItemFile() {
    }

    /**
     * Checks run in this order, so an empty path reports ERROR_EMPTY_PATH even with a null list. A
     * missing volume root gives ERROR_INVALID_PATH, and a missing record file inside it gives
     * ERROR_FILE_UNAVAILABLE.
     */
    public int loadItemsFromPath(String path, List<StorageItem> items) {
        if (TextUtils.isEmpty(path)) {
            return StorageConstants.ERROR_EMPTY_PATH;
        }
        if (items == null) {
            return StorageConstants.ERROR_NULL_LIST;
        }

        if (!StorageFiles.existsAtPath(path)) {
            return StorageConstants.ERROR_INVALID_PATH;
        }

        File file = new File(StorageFiles.getAutoFilePath(path));
        return loadItemsFromFile(file, items);
    }

    public int loadItemsFromFile(File file, List<StorageItem> items) {
        if (!StorageFiles.exists(file)) {
            return StorageConstants.ERROR_FILE_UNAVAILABLE;
        }

        if (items == null) {
            return StorageConstants.ERROR_NULL_LIST;
        }

        RandomAccessFile raf = StorageFiles.openRandomAccessFile(file);
        if (raf == null) {
            return StorageConstants.ERROR_OPEN_FILE;
        }

        // A file without the magic number gives ERROR_INVALID_FILE, which PathItemWriter treats
        // like a missing file and recreates.
        if (!StorageFiles.hasMagicNumber(raf)) {
            IOUitls.closeQuietly(raf);
            return StorageConstants.ERROR_INVALID_FILE;
        }

        int code = readItems(raf, items);

        // Content is parsed only after a header scan that ended with RESULT_OK; after ERROR_IO,
        // items already added stay in the list without data.
        if (code == StorageConstants.RESULT_OK) {

            for (StorageItem item : items) {
                loadItemData(raf, item);
            }

        }

        IOUitls.closeQuietly(raf);
        return code;
    }

    /**
     * Walks the headers by seeking to each item's content end. A tail shorter than 8 bytes, or a
     * header with a bad type or size, ends the scan with RESULT_OK and keeps the items read so
     * far. Example: in a 30-byte file, an item at offset 4 with size 10 ends at 22, and the last 8
     * bytes are read as another header.
     */
    public int readItems(RandomAccessFile raf, List<StorageItem> items) {
        if (raf == null) {
            return StorageConstants.ERROR_OPEN_FILE;
        }

        if (items == null) {
            return StorageConstants.ERROR_NULL_LIST;
        }

        try {
            // items start after the 4-byte file header
            raf.seek(4L);

            while (raf.getFilePointer() < raf.length()) {
                if (raf.getFilePointer() + StorageConstants.TYPE_LENGTH +
                        StorageConstants.SIZE_LENGTH > raf.length()) {
                    return StorageConstants.RESULT_OK;
                }

                StorageItem item = new StorageItem();
                if (!readItemHeader(raf, item)) {
                    return StorageConstants.RESULT_OK;
                }
                items.add(item);

                raf.seek(item.getContentEnd());
            }
        } catch (IOException e) {
            return StorageConstants.ERROR_IO;
        }

        return StorageConstants.RESULT_OK;
    }

    /* package */ void loadItemData(RandomAccessFile raf, StorageItem item) {
        if (raf == null || item == null) {
            return;
        }

        String type = item.getType();
        int size = item.getLength();
        long start = item.getContentStart();
        long end = item.getContentEnd();

        if (type == null || size <= 0 || start >= end) {
            return;
        }

        try {
            if (start > raf.length() || end > raf.length() || end - start != size) {
                return;
            }

            switch (type) {
                case StorageConstants.TYPE_PATH:
                    StorageDataModel dataModel = new StorageDataModel();
                    if (dataModel.readFrom(raf, start, end)) {
                        item.setDataModel(dataModel);
                    }
                    break;
            }
        } catch (IOException e) {
            Logger.getInstance().log(TAG, e.getMessage());
        }
    }

    /**
     * 读取数据块头
     *
     * @return 数据块是否正确
     */
    public boolean readItemHeader(RandomAccessFile raf, StorageItem item) {
        if (raf == null || item == null) {
            return false;
        }
        try {
            byte[] bType = new byte[StorageConstants.TYPE_LENGTH];
            raf.read(bType);
            byte[] bSize = new byte[StorageConstants.SIZE_LENGTH];
            raf.read(bSize);

            String type = decodeType(bType);
            int size = decodeSize(bSize);

            if (type != null && size >= 0 && raf.getFilePointer() + size <= raf.length()) {
                item.setType(type);
                item.setLength(size);
                item.setContentStart(raf.getFilePointer());
                item.setContentEnd(raf.getFilePointer() + size);
                return true;
            } else {
                Logger.getInstance().log(TAG, "pathItem's type or size error");
            }

        } catch (IOException ignored) {

        }

        return false;
    }

    /**
     * Returns null unless the array has exactly four bytes and StorageFiles.isPrintable accepts
     * each of them.
     */
    public static String decodeType(byte[] x) {
        if (x != null && x.length == StorageConstants.TYPE_LENGTH) {
            for (int i = 0; i < x.length; ++i) {
                if (!StorageFiles.isPrintable(x[i])) {
                    return null;
                }
            }
            return new String(x);
        } else {
            return null;
        }
    }

    /**
     * Returns -1 for a wrong-length array, which readItemHeader's size >= 0 check rejects.
     */
    public static int decodeSize(byte[] x) {
        return x != null && x.length == StorageConstants.SIZE_LENGTH ? StorageFiles
                .bytesToInt(x) : -1;
    }

}
