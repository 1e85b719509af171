/*
 * Plain holder for one menu item: an id, a resource id and a display name, each with a getter and
 * a setter and no checks.
 */
package com.baidu.baiduauto.ugc;

/**
 * 菜单各Item实体类
 */

public class MenuEntry {
    private int itemId;
    private int itemResId;
    private String itemName;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int id) {
        itemId = id;
    }

    public int getItemResId() {
        return itemResId;
    }

    public void setItemResId(int resId) {
        itemResId = resId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String name) {
        itemName = name;
    }
}
