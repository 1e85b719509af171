/*
 * Maps icon ids through Resources.getIdentifier on the application context, with no cache.
 * getIdentifier gives 0 for an unknown name and this becomes -1, as does a missing context; iconId
 * 12 looks up drawable poi_icon_12.
 */
package com.baidu.baidumaps.poi.newpoi.widget;

import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * 把检索结果中的图标 id 换成本地图片资源：图片名为 poi_icon_&lt;id&gt;，没有对应图片时为 -1
 */
public class IconResIdMapper {

    private static final IconResIdMapper INSTANCE = new IconResIdMapper();

    private IconResIdMapper() {
    }

    public static IconResIdMapper getInstance() {
        return INSTANCE;
    }

    public int toResId(int iconId) {
        Context context = AppContext.getContext();
        if (context == null) {
            return -1;
        }
        int resId = context.getResources().getIdentifier("poi_icon_" + iconId, "drawable", context.getPackageName());
        return resId == 0 ? -1 : resId;
    }
}
