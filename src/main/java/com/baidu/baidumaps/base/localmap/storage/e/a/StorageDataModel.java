/*
 * Holds the fixed 24-byte record of an auto-written storage file and moves it to and from a
 * RandomAccessFile. The record is, in order, an 8-byte create time, an 8-byte last-modify time, a
 * 4-byte version code and a 4-byte path value. Each field is big-endian through the StorageFiles
 * helpers. writeTo writes at the file's current pointer, while readFrom seeks to a given start
 * first.
 */
package com.baidu.baidumaps.base.localmap.storage.e.a;

import com.baidu.baidumaps.base.localmap.storage.e.DataModel;
import com.baidu.baidumaps.base.localmap.storage.h.StorageFiles;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 存储数据模型
 *
 *
 */
public class StorageDataModel implements DataModel {

    private long createTime;        //创建的时间戳
    private long lastModifyTime;    //更新的时间戳
    private int autoVersionCode;    //版本号
    private int autoPathValue;

    @Override
    public int getHeaderSize() {
        // Sum of the record's fields: 8 + 8 + 4 + 4 = 24 bytes.
        return 24;
    }

    @Override
    public boolean writeTo(RandomAccessFile file, boolean canModify) {
        boolean result = false;
        try {
            //可修改，不修改创建时间戳
            if (canModify) {
                // Skipping 8 bytes leaves the create time already on disk in place, so the
                // following writes land at the same offsets as in a full write.
                file.seek(file.getFilePointer() + 8);
            } else {
                file.write(StorageFiles.longToBytes(createTime));
            }
            file.write(StorageFiles.longToBytes(lastModifyTime));
            file.write(StorageFiles.intToBytes(autoVersionCode));
            file.write(StorageFiles.intToBytes(autoPathValue));
            // An IOException partway through returns false, and the record may then be only partly
            // written.
            result = true;
        } catch (IOException ignore) {
        }
        return result;
    }

    @Override
    public boolean readFrom(RandomAccessFile file, long start, long length) {
        boolean result = false;
        try {
            // The length argument is not used; exactly 24 bytes are read from start. A short file
            // ends in an EOFException, which is caught and gives false, with earlier fields
            // already overwritten.
            file.seek(start);

            byte[] four = new byte[4];
            byte[] eight = new byte[8];

            file.readFully(eight);
            createTime = StorageFiles.bytesToLong(eight);

            file.readFully(eight);
            lastModifyTime = StorageFiles.bytesToLong(eight);

            file.readFully(four);
            autoVersionCode = StorageFiles.bytesToInt(four);

            file.readFully(four);
            autoPathValue = StorageFiles.bytesToInt(four);
            result = true;
        } catch (IOException ignore) {

        }
        return result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @Override
    public int getAutoVersionCode() {
        return autoVersionCode;
    }

    public void setAutoVersionCode(int autoVersionCode) {
        this.autoVersionCode = autoVersionCode;
    }

    public int getAutoPathValue() {
        return autoPathValue;
    }

    public void setAutoPathValue(int autoPathValue) {
        this.autoPathValue = autoPathValue;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof StorageDataModel) {
            StorageDataModel dataModelInstance = (StorageDataModel) obj;
            // Equality rests on the version code alone, so two records with different timestamps
            // or path values still compare equal.
            result = autoVersionCode == dataModelInstance.getAutoVersionCode();
        }
        return result;
    }

    @Override
    public String toString() {
        String template = "{createTime:%s,lastModifyTime:%s,autoVersionCode:%d,autoPathValue:%d}";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The long millisecond values are boxed and formatted as dates in the default time zone.
        String createTimeStr = dateFormat.format(createTime);
        String modifyTimeStr = dateFormat.format(lastModifyTime);
        return String.format(Locale.CHINA, template, createTimeStr, modifyTimeStr, autoVersionCode, autoPathValue);
    }
}
