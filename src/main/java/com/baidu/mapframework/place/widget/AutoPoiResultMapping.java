/*
 * Maps an integer field id to one string field of a PoiResult.Contents entry. getInstance hands
 * out one shared object. getValue returns the matching string, or null for a null entry, an
 * unknown id, or a missing ext or detail info.
 */
package com.baidu.mapframework.place.widget;

import com.baidu.entity.pb.PoiResult;

import java.util.List;

public class AutoPoiResultMapping {

    /**
     * The ids are 1 and 3 to 9, with no 2, so passing 2 falls through the switch and yields null.
     * These values differ from AutoInfMapping's ids.
     */
    private static final int ADDR = 1;
    private static final int POI_TYPE_TEXT = 3;
    private static final int TEL = 4;
    private static final int REC_REASON = 5;//推荐原因
    private static final int IMAGE = 6;//图片
    private static final int OVERALL_RATING = 7;//总体评分
    private static final int PRICE_TEXT = 8;//价格
    private static final int TAG = 9;//标签


    private static AutoPoiResultMapping instance;

    public static AutoPoiResultMapping getInstance() {
        if (instance == null)
            instance = new AutoPoiResultMapping();
        return instance;
    }

    public Object getValue(int id, PoiResult.Contents data) {
        String str = null;
        if (data == null) {
            return str;
        }
        switch (id) {
            case ADDR:
                str = data.getAddr();
                break;
            case POI_TYPE_TEXT:
                str = data.getPoiTypeText();
                break;
            case TEL:
                str = data.getTel();
                break;
            // Joins every reason with no separator, so ["quiet", "cheap"] becomes "quietcheap".
            // With zero reasons str stays null, not an empty string.
            case REC_REASON:
                if (data.getRecReasonCount() > 0) {
                    List<String> messageList = data.getRecReasonList();
                    StringBuilder sb = new StringBuilder();
                    for (String msg : messageList) {
                        sb.append(msg);
                    }
                    str = sb.toString();
                }
                break;
            // Ids 6 to 9 need both ext and its detail info to be non-null; otherwise null is
            // returned instead of throwing.
            case IMAGE:
                if (data != null && data.getExt() != null && data.getExt().getDetailInfo() != null) {
                    str = data.getExt().getDetailInfo().getImage();
                }
                break;
            case OVERALL_RATING:
                if (data != null && data.getExt() != null && data.getExt().getDetailInfo() != null) {
                    str = data.getExt().getDetailInfo().getOverallRating();
                }
                break;
            case PRICE_TEXT:
                if (data != null && data.getExt() != null && data.getExt().getDetailInfo() != null) {
                    str = data.getExt().getDetailInfo().getPriceText();
                }
                break;
            case TAG:
                if (data != null && data.getExt() != null && data.getExt().getDetailInfo() != null) {
                    str = data.getExt().getDetailInfo().getTag();
                }
                break;
        }
        return str;
    }
}
