/*
 * Node of the report menu tree: a titled, typed entry with an icon url and a link, plus four
 * optional lists of further nodes of the same kind. UgcLayoutHelper reads its type, title and
 * iconUrl when it builds lookup tables and layouts.
 */
package com.baidu.navisdk.module.ugc.report.data.model;

import java.util.ArrayList;

public class UgcDataModel {
    public String title;
    public int type;
    public String iconUrl;
    public String link;
    public ArrayList<UgcDataModel> children;
    public ArrayList<UgcDataModel> subList;
    public ArrayList<UgcDataModel> subGroup;
    public ArrayList<UgcDataModel> extraList;

    /**
     * Link starts as an empty string and every list starts as null, so readers must null-check the
     * lists before use.
     */
    public UgcDataModel(String title, int type, String iconUrl) {
        link = "";
        children = null;
        subList = null;
        subGroup = null;
        extraList = null;
        this.title = title;
        this.type = type;
        this.iconUrl = iconUrl;

    }

    @Override
    public String toString() {
        // Prints only the scalar fields, under the label UgcBaseDataModel; the four lists are left
        // out.
        return "UgcBaseDataModel{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", iconUrl='" + iconUrl + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
