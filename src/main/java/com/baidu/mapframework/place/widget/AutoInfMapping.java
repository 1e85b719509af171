/*
 * Maps a small integer field id to one string field of an Inf record, so callers can fetch fields
 * by number. getInstance hands out one shared object, and getValue walks content, then ext, then
 * detail info. It returns null when any link on that path is null or when the id matches no case.
 */
package com.baidu.mapframework.place.widget;

import com.baidu.entity.pb.Inf;

public class AutoInfMapping {

    /**
     * These are the field ids getValue accepts. They differ from AutoPoiResultMapping's, where
     * REC_REASON is 5 and TAG is 9, so ids cannot be passed between the two.
     */
    private static final int ADDR = 1;
    private static final int AOI = 2;
    private static final int POI_TYPE_TEXT = 3;
    private static final int REC_REASON = 4;
    private static final int OVERALL_RATING = 5;
    private static final int PRICE_TEXT = 6;
    private static final int TAG = 7;

    private static AutoInfMapping instance;

    public static AutoInfMapping getInstance() {
        if (instance == null)
            instance = new AutoInfMapping();
        return instance;
    }

    /**
     * data is dereferenced without a check, so it must be non-null. The result is always a String
     * or null, even though the return type is Object.
     */
    public Object getValue(int id, Inf data) {
        String str = null;
        switch (id) {
            case ADDR:
                if (data.getContent() != null) {
                    str = data.getContent().getAddr();
                }
                break;
            case AOI:
                if (data.getContent() != null) {
                    str = data.getContent().getAoi();
                }
                break;
            case POI_TYPE_TEXT:
                if (data.getContent() != null) {
                    str = data.getContent().getPoiTypeText();
                }
                break;
            // Ids 4 to 7 read from detail info, so content, ext and detail info must all be
            // non-null. A null anywhere leaves str null instead of throwing.
            case TAG:
                if (data.getContent() != null && data.getContent().getExt() != null && data.getContent().getExt().getDetailInfo() != null) {
                    str = data.getContent().getExt().getDetailInfo().getTag();
                }
                break;
            case OVERALL_RATING:
                if (data.getContent() != null && data.getContent().getExt() != null && data.getContent().getExt().getDetailInfo() != null) {
                    str = data.getContent().getExt().getDetailInfo().getOverallRating();
                }
                break;
            case PRICE_TEXT:
                if (data.getContent() != null && data.getContent().getExt() != null && data.getContent().getExt().getDetailInfo() != null) {
                    str = data.getContent().getExt().getDetailInfo().getPriceText();
                }
                break;
            case REC_REASON: {
                if (data.getContent() != null && data.getContent().getExt() != null && data.getContent().getExt().getDetailInfo() != null) {
                    str = data.getContent().getExt().getDetailInfo().getRecReason();
                }
            }
        }
        return str;
    }
}
