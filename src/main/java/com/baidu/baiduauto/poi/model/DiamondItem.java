/*
 * Plain data holder for one grid entry: an icon given either as a drawable resource id or as an
 * image URL, plus a title and an optional tag string.
 */
package com.baidu.baiduauto.poi.model;

public class DiamondItem {

    public int iconRes = 0;

    public String iconUrl;

    public String title;

    public String poiTag;

    public DiamondItem() {
    }

    public DiamondItem(int iconId, String title){
        this.iconRes = iconId;
        this.title = title;
    }

    public DiamondItem(String iconUrl, String title){
        this.iconUrl = iconUrl;
        this.title = title;
    }
}
