/*
 * Describes one entry in a storage list: a type string, a header length, a content range and an
 * attached DataModel. Setting the model keeps the length in step with that model's header size.
 * Equality compares type, length and model but not the content range.
 */
package com.baidu.baidumaps.base.localmap.storage.e;

import java.util.Locale;

/**
 * 文件目录属性
 *
 *
 */
public class StorageItem {
    private String type;
    private int length;
    private long contentStart;
    private long contentEnd;
    private DataModel dataModel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getContentStart() {
        return contentStart;
    }

    public void setContentStart(long contentStart) {
        this.contentStart = contentStart;
    }

    public long getContentEnd() {
        return contentEnd;
    }

    public void setContentEnd(long contentEnd) {
        this.contentEnd = contentEnd;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * Length comes from the model and is not set separately: a StorageDataModel gives 24, and a
     * null model gives 0.
     */
    public void setDataModel(DataModel listDataModel) {
        this.dataModel = listDataModel;
        setLength(listDataModel == null ? 0 : listDataModel.getHeaderSize());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof StorageItem) {
            StorageItem Instance = (StorageItem) obj;
            boolean propertyResult = (Instance.getType() == null ? type == null : Instance.getType().equals(type))
                    && Instance.getLength() == length;

            // Models count as equal only when both are null, or when both are non-null and equal;
            // if one is null and the other is not, the result stays false.
            if (dataModel == null && Instance.getDataModel() == null) {
                result = propertyResult;
            } else if (dataModel != null && Instance.getDataModel() != null) {
                result = propertyResult && dataModel.equals(Instance.getDataModel());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        String template = "{type:%s,length:%d,contentStart:%d,contentEnd:%d,DataModel:%s}";
        return String.format(Locale.CHINA, template, type == null ? "null" : type, length, contentStart, contentEnd, dataModel == null ?
                "{null}" : dataModel.toString());
    }
}
