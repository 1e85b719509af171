/*
 * Holds the header of one cached city file: the city id, two epoch-millisecond timestamps and the
 * file they came from. Instances are filled by the cache file reader, and the page cache compares
 * the modify time when it evicts.
 */
package com.baidu.baidumaps.weather.cache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CacheEntry {

    private int cityId;
    private long createTime;
    private long modifyTime;
    private File file;

    public CacheEntry(){}

    public CacheEntry(int cityID, long createTime, long modifyTime, File file) {
        this.cityId = cityID;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.file = file;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityID) {
        this.cityId = cityID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // Both timestamps print in the device's default time zone. A new formatter is built on
        // each call because SimpleDateFormat keeps mutable state.
        String formattedTemplate = "city:%d, create_time:%s, last_modify_time:%s, file:%s";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        return String.format(Locale.CHINA, formattedTemplate,
                cityId,
                sdf.format(new Date(createTime)),
                sdf.format(new Date(modifyTime)),
                getFilePath());
    }

    /**
     * Returns the literal text null, so toString still works on an entry whose file was never set.
     */
    private String getFilePath() {
        return file == null ? "null" : file.getAbsolutePath();
    }
}
