package com.baidu.mapframework.common.search;

import android.text.TextUtils;

import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.search.PoiBKGResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over search results: where a POI result should open, whether it has precise
 * addresses, and the bound a result asks the map to show.
 */
public class SearchUtil {

    /** Level and centre (map coordinates) that show a result's bound; zeros when there is none. */
    public static class BoundResult {
        public float level;
        public int centerX;
        public int centerY;
    }

    /**
     * Where the result should open, as the server's display attribute says; 0 when the result
     * does not say.
     */
    public static int shouldJump2Where(PoiResult poiResult) {
        if (poiResult == null || poiResult.getOption() == null) {
            return 0;
        }
        return poiResult.getOption().getDispAttr();
    }

    /** True when some, but not all, of the result's addresses are precise. */
    public static boolean checkAccFlag(PoiResult poiResult) {
        return poiResult != null && HomeSearchHelper.hasAccessFlaggedAddrs(poiResult);
    }

    /**
     * Splits a result bound such as "(x1,y1;x2,y2)" into its numbers: left-bottom x and y, then
     * right-top x and y. Null for an empty bound.
     */
    public static String[] parseResBound(String bound) {
        if (TextUtils.isEmpty(bound)) {
            return null;
        }
        List<String> parts = new ArrayList<String>();
        for (String part : bound.split("[(),;\\s]+")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** The background place with the uid, or null. */
    public static PoiBKGResult.PoiBKGBlock.PoiBKGItem getPoiBkgItemByUid(String uid, PoiBKGResult result) {
        if (uid == null || result == null || result.blocks == null) {
            return null;
        }
        for (PoiBKGResult.PoiBKGBlock block : result.blocks) {
            if (block == null || block.items == null) {
                continue;
            }
            for (PoiBKGResult.PoiBKGBlock.PoiBKGItem item : block.items) {
                if (item != null && uid.equals(item.uid)) {
                    return item;
                }
            }
        }
        return null;
    }
}
