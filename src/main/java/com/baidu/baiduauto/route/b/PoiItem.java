/*
 * A mutable holder for one point of interest from a suggestion or search response. It carries
 * names and titles, address, ids, building and floor, sub-points, distance, a display tag with its
 * colors and font size, and a map point. Some fields are public and written directly; the others
 * sit behind plain getters and setters. No method validates or derives anything, so each value is
 * exactly what the last writer stored.
 */
package com.baidu.baiduauto.route.b;

import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.List;

/**
 * poi model
 */
public class PoiItem {
    /**
     * Public fields are read and written directly; catalogId also has a getter and setter further
     * down that use this same field.
     */
    public int catalogId;
    public String category;
    public String detailUrl;
    public String imageUrl;
    public String labelText;
    public String name;
    public String phone;
    public String remark;
    public String shortName;
    public String url;
    private int type;
    /**
     * Starts at Integer.MIN_VALUE rather than the int default 0, so a suggestion type that was
     * never set can be told apart from one set to 0.
     */
    private int suggestType = Integer.MIN_VALUE;
    private String title;
    private String address;
    private String uid;
    private String bid;
    private String addWord;
    private String buildingId;
    private String floorId;
    /**
     * Exposed through isSame() and setSame(boolean) rather than the usual getter and setter names.
     */
    private boolean isSame;
    /**
     * setSubPois stores the caller's list reference as is, so later changes to that list show
     * through this object.
     */
    private List<SusvrResponse.PoiElement.SubPoi> subPois;
    private int subType;
    /**
     * Public and without accessors, unlike the other response-derived fields around it.
     */
    public SusvrResponse.PoiElement.Jump jump;
    private String distance;
    private String tagShowName;
    private int tagFontSize;
    private String tagColor;
    private String tagBgColor;
    /**
     * setPoint stores the given Point reference, so it is shared with the caller rather than
     * copied.
     */
    private Point point;
    /**
     * Defaults to -1, while type and subType default to 0, so an unset node type is
     * distinguishable from a set one.
     */
    private int nodeType = -1;

    public int displayType;

    public String tel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getSuggestType() {
        return suggestType;
    }

    public void setSuggestType(int suggestType) {
        this.suggestType = suggestType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAddWord() {
        return addWord;
    }

    public void setAddWord(String addWord) {
        this.addWord = addWord;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public boolean isSame() {
        return isSame;
    }

    public void setSame(boolean isSame) {
        this.isSame = isSame;
    }

    public List<SusvrResponse.PoiElement.SubPoi> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SusvrResponse.PoiElement.SubPoi> subPois) {
        this.subPois = subPois;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTagShowName() {
        return tagShowName;
    }

    public void setTagShowName(String tagShowName) {
        this.tagShowName = tagShowName;
    }

    public int getTagFontSize() {
        return tagFontSize;
    }

    public void setTagFontSize(int tagFontSize) {
        this.tagFontSize = tagFontSize;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public void setTagBgColor(String tagBgColor) {
        this.tagBgColor = tagBgColor;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

}
