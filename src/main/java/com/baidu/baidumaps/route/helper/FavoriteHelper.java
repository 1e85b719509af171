/*
 * Helpers for route favorites. It deletes a saved route through the shared FavoriteRoutes store
 * and builds a length-capped display name from the route type and the two endpoints. It turns a
 * Bundle of route fields into a FavSyncRoute record, checks strings for punctuation or non-XML
 * characters, and formats second-based timestamps. The instance is a lazily created singleton,
 * while bundleToSyncRoute and formatDate are static and need no instance.
 */
package com.baidu.baidumaps.route.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.util.LogUtil2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FavoriteHelper {

    private static class InstanceHolder {

        private static final FavoriteHelper INSTANCE = new FavoriteHelper();

    }

    public static FavoriteHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FavoriteHelper() {
    }

    /**
     * Returns whatever the favorite route store reports for deleting the route with this line id.
     */
    public boolean deleteFavorite(String linedid) {
        FavoriteRoutes favoriteRoutes = FavoriteRoutes.getRouteInstance();
        return favoriteRoutes.deleteFavRoute(linedid);
    }

    /**
     * Upper limit on the name length in chars; longer names are cut with no ellipsis.
     */
    final int maxCount = 20;

    /**
     * Route type 9, 10, 18 or 25 picks a walking, bus, driving or cycling prefix, and any other
     * type leaves the name empty. For example, type 10 with endpoints "A" and "B" gives "公交:A-B",
     * which is 7 chars and is kept whole; a 25-char result keeps only its first 20 chars.
     */
    public String buildFavoriteName(int routeType, String startName, String endName) {
        String favoriteName = "";
        switch (routeType) {
            case 9://步行
                favoriteName = String.format("步行:%s-%s", startName,endName);
                break;
            case 10://公交
                favoriteName =String.format("公交:%s-%s", startName, endName);
                break;
            case 18://自驾
                favoriteName =String.format("自驾:%s-%s", startName,  endName);
                break;
            case 25://骑行
                favoriteName =String.format("骑行:%s-%s", startName, endName);
                break;
            default:
                break;
        }
        if (favoriteName.length() > maxCount) {
            favoriteName = favoriteName.substring(0, maxCount);
        }
        return favoriteName;
    }

    /**
     * Bundle.getInt returns 0 for missing keys, so absent coordinates, types and ids become 0.
     * City ids are parsed only when the string is non-empty, and a non-numeric value throws
     * NumberFormatException. Each call creates new FavNode and Point objects for both ends.
     */
    public static FavSyncRoute bundleToSyncRoute(Bundle bundle) {
        FavSyncRoute record = new FavSyncRoute();
        record.startNode = new FavNode();
        record.endNode = new FavNode();
        record.startNode.name = bundle.getString("startname");
        record.startNode.pt = new Point();
        record.startNode.pt.setIntX(bundle.getInt("startpointx"));
        record.startNode.pt.setIntY(bundle.getInt("startpointy"));
        record.startNode.uId = bundle.getString("startuid");
        record.startNode.type = bundle.getInt("starttype");
        if (!TextUtils.isEmpty(bundle.getString("startcityid"))) {
            record.startNode.cityId = Integer.parseInt(bundle.getString("startcityid"));
        }
        record.endNode.name = bundle.getString("endname");
        record.endNode.pt = new Point();
        record.endNode.pt.setIntX(bundle.getInt("endpointx"));
        record.endNode.pt.setIntY(bundle.getInt("endpointy"));
        record.endNode.uId = bundle.getString("enduid");
        record.endNode.type = bundle.getInt("endtype");
        if (!TextUtils.isEmpty(bundle.getString("endcityid"))) {
            record.endNode.cityId = Integer.parseInt(bundle.getString("endcityid"));
        }
        record.busId = bundle.getInt("busid");
        record.busType = bundle.getInt("bustype");
        record.pathType = bundle.getInt("pathtype");
        return record;
    }

    /**
     * Returns true as soon as the source contains one char from the ASCII or full-width
     * punctuation class. The pattern is compiled again on every call.
     */
    private boolean hasSpecialChars(String source) {
        String regEx = "[_——`~@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source);
        return m.find();
    }

    /**
     * Returns true at the first char that fails isValidXmlChar; an empty string returns false.
     */
    private boolean hasInvalidChar(String source) {
        int length = source.length();
        for (int offset = 0; offset < length; offset++) {
            char codePoint = source.charAt(offset);
            if (!isValidXmlChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0, tab, LF and CR, plus the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
     */
    private boolean isValidXmlChar(char codePoint) {
        return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD
                || codePoint >= 0x20
                && codePoint <= 0xD7FF
                ||
                codePoint >= 0xE000
                        && codePoint <= 0xFFFD
                ||
                codePoint >= 0x10000
                        && codePoint <= 0x10FFFF;
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 for Date. A new SimpleDateFormat is
     * made on each call, so no formatter instance is shared. Zero or negative input returns a
     * fixed label string, and an exception while formatting is logged and gives "".
     */
    public static String formatDate(long timeStamp) {
        String result = "";
        if (timeStamp > 0) {
            try {
                Format fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                Date date = new Date(timeStamp * 1000L);
                result = fmt.format(date);
            } catch (Exception e) {
                LogUtil2.error("FavoriteUtil", e.getMessage(), e);
            }
        } else {
            result = "时间：2015.6.17";
        }
        return result;
    }
}
