/*
 * A mutable set of public fields describing one report: its type and chosen item, where it came
 * from, the place as text and as a GeoPoint, the user's words, file paths for media and upload,
 * and free-form extra data. copy makes a new package from an existing one, field by field.
 */
package com.baidu.navisdk.module.ugc.report.data.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.HashMap;

/**
 * 一次上报要提交的内容：类型、位置、说明、附件路径与来源等。
 */
public class ReportPackage {
    /** Report type (ReportConstants.TYPE_*). */
    public int type;
    /**
     * The presenters shown here set this to the same value as type.
     */
    public int reportType;
    /** Sub item of the mayi list, -1 when none was chosen. */
    public int itemId = -1;
    /**
     * Position of the chosen entry in the panel grid; it stays -1 until an entry is chosen.
     */
    public int selectedIndex = -1;
    public int source;
    public int reportSource;
    public int buttonType;
    /** 1 while the report is still being filled in. */
    public int reportFlag;
    public boolean needsRefresh;
    public String eventId;
    /** The reported place as "x,y" (Mercator) and its lat/lng object, if known. */
    public String point;
    public GeoPoint location;
    public String address;
    public String content;
    public String startPoint;
    public String startName;
    public String endPoint;
    public String endName;
    public String photoPath;
    public String voicePath;
    public String screenshotPath;
    public String uploadFilePath;
    public String cacheFilePath;
    public HashMap<String, String> extraData;

    /**
     * Returns false both for a null map and for an empty one.
     */
    public boolean hasExtraData() {
        return extraData != null && !extraData.isEmpty();
    }

    /**
     * A null source yields a fresh package with default values, so itemId and selectedIndex come
     * back as -1 rather than 0.
     */
    public static ReportPackage copy(ReportPackage from) {
        ReportPackage to = new ReportPackage();
        if (from == null) {
            return to;
        }
        to.type = from.type;
        to.reportType = from.reportType;
        to.itemId = from.itemId;
        to.selectedIndex = from.selectedIndex;
        to.source = from.source;
        to.reportSource = from.reportSource;
        to.buttonType = from.buttonType;
        to.reportFlag = from.reportFlag;
        to.needsRefresh = from.needsRefresh;
        to.eventId = from.eventId;
        to.point = from.point;
        // Only the reference is assigned, so both packages point to the same GeoPoint object.
        to.location = from.location;
        to.address = from.address;
        to.content = from.content;
        to.startPoint = from.startPoint;
        to.startName = from.startName;
        to.endPoint = from.endPoint;
        to.endName = from.endName;
        to.photoPath = from.photoPath;
        to.voicePath = from.voicePath;
        to.screenshotPath = from.screenshotPath;
        to.uploadFilePath = from.uploadFilePath;
        to.cacheFilePath = from.cacheFilePath;
        // The map is duplicated, so putting keys into the copy leaves the source's map unchanged;
        // a null map stays null.
        to.extraData = from.extraData != null ? new HashMap<>(from.extraData) : null;
        return to;
    }
}
