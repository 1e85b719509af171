/*
 * Static helpers for the auto-written file that marks a storage location. They build its path
 * under a root, create it, write and check its four magic bytes, and convert ints and longs to and
 * from big-endian bytes for the record layout. ensureAutoFile ties the file steps together and
 * returns a file only after the magic has been written. The remaining helpers read selection state
 * out of StorageList collections.
 */
package com.baidu.baidumaps.base.localmap.storage.h;

import com.baidu.baidumaps.base.localmap.storage.e.DataModel;
import com.baidu.baidumaps.base.localmap.storage.e.StorageItem;
import com.baidu.baidumaps.base.localmap.storage.e.a.StorageDataModel;
import com.baidu.baidumaps.base.localmap.storage.f.StorageList;
import com.baidu.mapframework.common.util.StorageInformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 文件/文件夹操作
 *
 *
 */
public class StorageFiles {

    /**
     * True only for bytes 0x21 through 0x7D; space, 0x7E and all negative byte values give false.
     */
    public static boolean isPrintable(byte b) {
        return b > 0x20 && b < 0x7e;
    }

    /**
     * Big-endian: the most significant byte comes first, so 0x01020304 becomes {1, 2, 3, 4}.
     */
    public static byte[] intToBytes(int source) {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) ((source & 0xff000000) >> 24);
        buffer[1] = (byte) ((source & 0x00ff0000) >> 16);
        buffer[2] = (byte) ((source & 0x0000ff00) >> 8);
        buffer[3] = (byte) (source & 0x000000ff);
        return buffer;
    }

    /**
     * Same big-endian order over eight bytes, matching bytesToLong.
     */
    public static byte[] longToBytes(long source) {
        byte[] buffer = new byte[8];
        buffer[0] = (byte) ((source & 0xff00000000000000L) >> 56);
        buffer[1] = (byte) ((source & 0x00ff000000000000L) >> 48);
        buffer[2] = (byte) ((source & 0x0000ff0000000000L) >> 40);
        buffer[3] = (byte) ((source & 0x000000ff00000000L) >> 32);
        buffer[4] = (byte) ((source & 0x00000000ff000000L) >> 24);
        buffer[5] = (byte) ((source & 0x0000000000ff0000L) >> 16);
        buffer[6] = (byte) ((source & 0x000000000000ff00L) >> 8);
        buffer[7] = (byte) (source & 0x00000000000000ffL);
        return buffer;
    }

    /**
     * 将4个字节转换为int，长度不符时返回-1
     * @param array
     * @return
     */
    public static int bytesToInt(byte[] array) {
        int result = -1;
        if (array != null && array.length == 4) {
            result = 0;
            // Each byte is masked with 0xff before shifting, so a negative byte such as 0xF0 adds
            // 240 and not a sign-extended value.
            result += (array[0] & 0xff) << 24;
            result += (array[1] & 0xff) << 16;
            result += (array[2] & 0xff) << 8;
            result += (array[3] & 0xff);
            return result;
        }
        return result;
    }

    public static long bytesToLong(byte[] array) {
        long result = -1L;
        if (array != null && array.length == 8) {
            result = 0L;
            // The cast to long comes before the mask and the shift, so bytes moved to bit 32 and
            // above are not lost to int-width shifting.
            result += ((long)array[0] & 0xff) << 56;
            result += ((long)array[1] & 0xff) << 48;
            result += ((long)array[2] & 0xff) << 40;
            result += ((long)array[3] & 0xff) << 32;
            result += ((long)array[4] & 0xff) << 24;
            result += ((long)array[5] & 0xff) << 16;
            result += ((long)array[6] & 0xff) << 8;
            result += ((long)array[7] & 0xff);
            return result;
        }
        return result;
    }

    /**
     * 指定路径是否存在
     * @param rootPath
     * @return
     */
    public static boolean existsAtPath(String rootPath) {
        if (rootPath == null) {
            return false;
        }
        File file = new File(rootPath);
        return exists(file);
    }

    /**
     * 文件或者文件夹是否存在
     * @param file
     * @return
     */
    public static boolean exists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    /**
     * 获取百度地图自动写入文件的路径
     * @param rootPath
     * @return
     */
    public static String getAutoFilePath(String rootPath) {
        // Appends the hidden file name without checking the root, so "/sdcard" gives
        // "/sdcard/.baidumapauto" where the separator is a slash.
        return rootPath + File.separator + ".baidumapauto";
    }

    public static RandomAccessFile openRandomAccessFile(File file) {
        RandomAccessFile accessFile = null;
        try {
            // Read-write mode creates the file if it is absent; a null file or a
            // FileNotFoundException gives null.
            accessFile = file == null ? null : new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            // ignore this exception
        }
        return accessFile;
    }

    /**
     * 判断文件开头是否为魔数
     *
     * @param accessFile
     * @return
     */
    public static boolean hasMagicNumber(RandomAccessFile accessFile) {
        boolean result = false;
        if (accessFile != null) {
            byte[] startFourBytes = new byte[4];
            try {
                // The caller's file pointer is saved and restored, so checking the magic does not
                // disturb a read or write in progress.
                long last = accessFile.getFilePointer();
                accessFile.seek(0);
                accessFile.read(startFourBytes);
                accessFile.seek(last);
            } catch (IOException ignore) {
                return result;
            }
            // A file shorter than four bytes leaves zeros at the end of the buffer, and these
            // never match, so such a file gives false.
            result = startFourBytes[0] == (byte) 0xD5 &&
                    startFourBytes[1] == 0x42 &&
                    startFourBytes[2] == 0x4D &&
                    startFourBytes[3] == 0x41;
        }
        return result;
    }

    /**
     * 获取指定路径下的自动写入文件
     *
     * @param rootPath
     * @return
     */
    public static File getAutoFile(String rootPath) {
        // Returns a File for the auto path whenever the root exists, whether or not the auto file
        // exists yet; gives null when the root is null or missing.
        return !existsAtPath(rootPath) ? null : new File(StorageFiles.getAutoFilePath(rootPath));
    }

    public static File ensureAutoFile(String rootPath) {
        File fileAuto = null;
        if (!existsAtPath(rootPath)) {
            return fileAuto;
        }
        fileAuto = getAutoFile(rootPath);
        if (fileAuto == null) {
            return null;
        }
        try {
            // An existing file is kept and a missing one is created; a failed create, or any
            // exception, returns null.
            if (!fileAuto.exists() && !fileAuto.createNewFile()) {
                return null;
            }
        } catch (Exception ignore) {
            return null;
        }
        // The magic is written even when the file already existed.
        return writeMagicNumber(fileAuto) ? fileAuto : null;
    }

    /**
     * 向文件开头写入魔数
     * @param file
     * @return
     */
    public static boolean writeMagicNumber(File file) {
        boolean result = file != null && file.exists();
        if (result) {
            OutputStream ous = null;
            try {
                // The stream opens without append, so the file is truncated and afterwards holds
                // only these four bytes, replacing any record that followed them.
                ous = new FileOutputStream(file);
                byte[] bytes = {(byte) 0xD5, 0x42, 0x4D, 0x41};
                ous.write(bytes);
                ous.close();
            } catch (Exception e) {
                //写入出现错误
                result = false;
                if (ous != null) {
                    try {
                        ous.close();
                    } catch (IOException ignore) {
                        // ignore this exception
                    }
                }
            }
        }
        return result;
    }

    /**
     * 两个记录是否在相同的目录下
     *
     * @param oldValue
     * @param newValue
     * @return
     */
    public static boolean isSameRootPath(StorageList oldValue, StorageList newValue) {
        boolean result = false;
        // Both lists and both StorageInformation objects must be non-null; otherwise the roots
        // count as different.
        if (oldValue != null && newValue != null) {
            StorageInformation oldInfo = oldValue.getStorageInformation();
            StorageInformation newInfo = newValue.getStorageInformation();
            if (oldInfo != null && newInfo != null) {
                result = oldInfo.getRootPath().equals(newInfo.getRootPath());
            }
        }
        return result;
    }

    /**
     * 获取所选择的外部存储
     * @param list
     * @return
     */
    public static StorageItem getSelectedItem(StorageList list) {
        StorageItem result = null;
        if (list != null) {
            int index = list.getSelectedIndex();
            // Only INVALID_INDEX means no selection; any other stored index goes straight to the
            // item list, where an out-of-range value makes List.get throw
            // IndexOutOfBoundsException.
            if (index != StorageList.INVALID_INDEX) {
                result = list.getItems().get(index);
            }
        }
        return result;
    }

    public static int getAutoPathValueAt(Collection<StorageList> collection, int index) {
        // Returns -1 when the collection is null or too small, when the list has no selected item,
        // or when that item's model is not a StorageDataModel.
        int result = -1;
        if (collection != null && collection.size() > index) {
            // The collection is copied into a list to reach the entry at the index in the
            // collection's iteration order.
            List<StorageList> list = new ArrayList<>(collection);
            StorageList storageList = list.get(index);
            StorageItem item = StorageFiles.getSelectedItem(storageList);
            if (item != null) {
                DataModel dataModel = item.getDataModel();
                if (dataModel instanceof StorageDataModel) {
                    StorageDataModel model = (StorageDataModel) dataModel;
                    result = model.getAutoPathValue();
                }
            }
        }
        return result;
    }

    public static StorageList getListItemAt(Collection<StorageList> collection, int index) {
        StorageList result = null;
        // An out-of-range index, negative ones included, or a null collection gives null and not
        // an exception.
        if (collection != null && index >= 0 && collection.size() > index) {
            List<StorageList> list = new ArrayList<>(collection);
            result = list.get(index);
        }
        return result;
    }
}
