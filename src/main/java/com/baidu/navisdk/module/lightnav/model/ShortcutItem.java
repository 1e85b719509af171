/*
 * Describes one shortcut entry with a name, an icon resource, a position index and a selected
 * flag. Setters other than setSelected return this for chaining. getName falls back from the
 * literal name to a string resource.
 */
package com.baidu.navisdk.module.lightnav.model;

import android.text.TextUtils;

import com.baidu.navisdk.util.context.ViewInflater;

public class ShortcutItem {

    private int nameResId;
    private String name;
    private int iconResId;
    private int index;

    private boolean selected;

    public String getName() {
        // A literal name wins. The resource is looked up only when the name is null or empty and
        // the id is positive, so an item with neither returns the stored name, either null or
        // empty.
        if (TextUtils.isEmpty(name) && nameResId > 0) {
            return ViewInflater.getResources().getString(nameResId);
        }
        return name;
    }

    public int getNameResId() {
        return nameResId;
    }

    public ShortcutItem setNameResId(int nameResId) {
        this.nameResId = nameResId;
        return this;
    }

    public ShortcutItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ShortcutItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ShortcutItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
