package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.io.Serializable;

/**
 * A suggestion that was picked (kept in the search history): its title and subtitle, the uids
 * of the place and its father, the word added to the search, its type and point, and the row
 * texts of the suggestion (l1c1 tag, l1c2, l1c3).
 */
public class SuggestionHistoryInfo implements Serializable {

    private String title;
    private String subtitle;
    private String uid;
    private String bid;
    private String fbid;
    private String addword;
    private int type = Integer.MIN_VALUE;
    private int subNodeType;
    private Point point;

    public int catalogId;
    public int cityId;
    public String l1c1Tag;
    public String l1c2;
    public String l1c3;
    public String searchQuery;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getAddword() {
        return addword;
    }

    public void setAddword(String addword) {
        this.addword = addword;
    }

    /** The suggestion type; Integer.MIN_VALUE when none was set. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubNodeType() {
        return subNodeType;
    }

    public void setSubNodeType(int subNodeType) {
        this.subNodeType = subNodeType;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
