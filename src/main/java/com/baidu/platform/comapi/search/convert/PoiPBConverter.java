/*
 * Maps a place detail answer onto a PoiDetailInfo. The basic content fields are copied straight
 * across. The optional ext block fills the deep detail's placeParam map under the keys the pages
 * read, and also sets three fields on the info itself. An answer without content builds nothing.
 */
package com.baidu.platform.comapi.search.convert;

import com.baidu.entity.pb.Inf;
import com.baidu.platform.comapi.search.PoiDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns a place detail answer (Inf) into the PoiDetailInfo the POI pages show; the detail values
 * go to the deep detail under the names the pages read.
 */
public class PoiPBConverter {

    /** Null when the answer has no content. */
    public static PoiDetailInfo convertPoiDetailInfo(int resultType, Inf inf) {
        if (inf == null || !inf.hasContent()) {
            return null;
        }
        Inf.Content content = inf.getContent();
        PoiDetailInfo info = new PoiDetailInfo();
        info.mResultType = resultType;
        info.offline = inf.getOffline();
        info.uid = content.getUid();
        info.name = content.getName();
        info.addr = content.getAddr();
        info.tel = content.getTel();
        // PBConvertUtil turns the geo text into a point, which is null when the text holds none.
        info.geo = PBConvertUtil.decryptPoint(content.getGeo());
        info.poi_type_text = content.getPoiTypeText();
        info.stdTag = content.getStdTag();
        info.stdTagId = content.getStdTagId();
        info.cityId = content.getCityId();

        PoiDetailInfo.DeepDetail deepDetail = new PoiDetailInfo.DeepDetail();
        HashMap<String, Object> params = deepDetail.placeParam;
        // Without ext nothing is put into the deep detail, but it is still attached below.
        if (content.hasExt()) {
            Inf.Content.Ext ext = content.getExt();
            params.put("src_name", ext.getSrcName());
            if (ext.hasDetailInfo()) {
                Inf.Content.Ext.DetailInfo detail = ext.getDetailInfo();
                params.put("overall_rating", detail.getOverallRating());
                params.put("price_text", detail.getPriceText());
                params.put("price", detail.getPrice());
                params.put("comment_num", detail.getCommentNum());
                params.put("image", detail.getImage());
                params.put("tag", detail.getTag());
                params.put("new_catalog_id", detail.getNewCatalogId());
                params.put("service_tag", detail.getServiceTag());
                // The flag list is copied into a fresh ArrayList, so the map holds a plain list of
                // its own rather than the message's list.
                params.put("flag", new ArrayList<String>(detail.getFlagList()));
                // These three fields are set only when the detail block is present; otherwise they
                // keep PoiDetailInfo's defaults.
                info.newCatelogId = detail.getNewCatalogId();
                info.serviceTag = detail.getServiceTag();
                info.isScopeRouteCommand = detail.getGuide();
            }
        }
        info.setDeepDetail(deepDetail);
        return info;
    }
}
