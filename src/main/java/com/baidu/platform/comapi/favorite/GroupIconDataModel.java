/*
 * Holds one selectable group icon for a list: a resource id, an event type and whether it is
 * selected. The nine TYPE_ICON constants are fixed integers exposed for callers.
 */
package com.baidu.platform.comapi.favorite;

public class GroupIconDataModel {

    public static final int TYPE_ICON_1 = 62033;
    public static final int TYPE_ICON_2 = 71272;
    public static final int TYPE_ICON_3 = 71273;
    public static final int TYPE_ICON_4 = 71274;
    public static final int TYPE_ICON_5 = 71275;
    public static final int TYPE_ICON_6 = 71276;
    public static final int TYPE_ICON_7 = 71277;
    public static final int TYPE_ICON_8 = 71278;
    public static final int TYPE_ICON_9 = 71279;

    public int mIconResId;
    public int mEventType;
    public boolean isSelected = false;
    /**
     * Starts false and is not set by the constructor, so callers must set it themselves.
     */
    public boolean isLastSelected = false;

    public GroupIconDataModel(int iconResId, int eventType, boolean selected) {
        this.mIconResId = iconResId;
        this.mEventType = eventType;
        this.isSelected = selected;
    }
}
