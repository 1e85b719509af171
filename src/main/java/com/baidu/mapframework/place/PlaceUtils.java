/*
 * Static helpers that add or remove places in the local favourites store and turn each outcome
 * into a message for the user. genFavSyncPoi is the common step. It copies fields from a
 * PoiDetailInfo into a FavPoiInfo and converts that into a FavSyncPoi. The store uses that object
 * both to add an entry and to look up an existing key. isHaveFav, addOrDelFav, addToFavorite and
 * delFromFavorite all rebuild that object on each call, so the detail object passed in decides
 * which entry they match. The point-based helpers instead build a minimal detail object, or search
 * the stored entries by coordinates with checkGeoLocFav. Every change that succeeds turns on the
 * global auto-sync flag.
 */
package com.baidu.mapframework.place;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.util.FavPoiInfoUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.util.ByteArrayEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PlaceUtils {

    /**
     * get fav sync poi info from PoiDetailInfo
     */
    public static FavSyncPoi genFavSyncPoi(PoiDetailInfo poiDetailInfo) {
        FavPoiInfo favPoiInfo = new FavPoiInfo();
        PoiDetailInfo.DeepDetail deepDetail = poiDetailInfo.getDeepDetail();
        HashMap<String, Object> params;
        // Rating, price, image, source name and comment count are copied only when deep detail and
        // its parameter map both exist. Each value is cast to String, so a non-String value fails
        // here with a ClassCastException.
        if(deepDetail != null){
            params = deepDetail.placeParam;
            if (params != null) {
                favPoiInfo.placeName = (String) params.get("src_name");
                favPoiInfo.placeRate = (String) params.get("overall_rating");
                favPoiInfo.placePrice = (String) params.get("price");
                favPoiInfo.imageUrl = (String) params.get("image");
                String commentNum = (String) params.get("comment_num");
                if (!TextUtils.isEmpty(commentNum)) {
                    // An empty or missing count leaves commentNum at its default, and a count that
                    // is not numeric throws NumberFormatException out of this method.
                    favPoiInfo.commentNum = Integer.valueOf(commentNum);
                }
            }
        }
        // A result type of zero or below is replaced with 6. The new value is written back into
        // the caller's PoiDetailInfo, so the caller sees 6 afterwards.
        if (poiDetailInfo.mResultType <= 0) {
            poiDetailInfo.mResultType = 6;
        }
        favPoiInfo.resultType = poiDetailInfo.mResultType;
        favPoiInfo.content = poiDetailInfo.addr;
        favPoiInfo.poiStyle = 1;
        favPoiInfo.poiType = poiDetailInfo.type;
        favPoiInfo.poiId = poiDetailInfo.uid;
        favPoiInfo.pt = poiDetailInfo.geo;
        favPoiInfo.poiName = poiDetailInfo.name;
        favPoiInfo.tel = poiDetailInfo.tel;
        favPoiInfo.cityid = poiDetailInfo.cityId;
        favPoiInfo.floorId = poiDetailInfo.floorId;
        favPoiInfo.buildingId = poiDetailInfo.buildingId;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        // The whole detail object is serialized with Java serialization and stored in encoded form
        // as jsonResult. Any IOException, including a field that cannot be serialized, leaves
        // jsonResult null, and the favourite is still built.
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(poiDetailInfo);
            favPoiInfo.jsonResult = ByteArrayEncoder.encode(baos.toByteArray());
        } catch (IOException e) {
            favPoiInfo.jsonResult = null;
        } finally {
            // Closing a ByteArrayOutputStream has no effect. Its bytes were already copied by
            // toByteArray, and failures on close are ignored.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {

                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }

        return FavPoiInfoUtils.parsePoiInfoToSyncPoi(favPoiInfo);

    }

    /**
     * True only when the store returns a non-empty key for the rebuilt sync object; a null or
     * empty key means the place is not yet a favourite.
     */
    public static boolean isHaveFav(PoiDetailInfo poiDetailInfo) {
        String favKey = null;
        FavoritePois instance = FavoritePois.getPoiInstance();
        FavSyncPoi syncPoi = genFavSyncPoi(poiDetailInfo);
        favKey = instance.getExistKeyByInfo(syncPoi);
        if(!TextUtils.isEmpty(favKey)) {
            return true;
        }
        return false;
    }

    /**
     * Toggles the favourite. If the place is already stored it is removed. Otherwise it is added
     * under its name, cut to at most 20 UTF-16 chars; a 25-character name keeps characters 0 to
     * 19. A null name adds nothing and returns an empty string.
     */
    public static String addOrDelFav(PoiDetailInfo poiDetailInfo) {
        String retmsg = "";
        //当前选中点已收藏的情况下删除
        if (isHaveFav(poiDetailInfo)) {
            retmsg = delFromFavorite(poiDetailInfo);
        } else {
            // add favorites
            String favpoiname = null;
            if (poiDetailInfo != null) {
                favpoiname = poiDetailInfo.name;
            }
            if (favpoiname == null) {
                return retmsg;
            }
            if (favpoiname.length() > 20) {
                favpoiname = favpoiname.substring(0, 20);
            }
            retmsg = addToFavorite(poiDetailInfo, favpoiname);
        }
        return retmsg;
    }

    /**
     * The store's result code is turned into a message: 0 failed, 1 added, -1 duplicate or empty
     * name, -2 store full. Any other code leaves the message null. Only code 1 turns on auto-sync.
     */
    public static String addToFavorite(PoiDetailInfo poiDetailInfo, String favpoiname) {
        FavoritePois instance = FavoritePois.getPoiInstance();
        FavSyncPoi syncPoi = genFavSyncPoi(poiDetailInfo);
        int addRet = instance.addFavPoiInfo(favpoiname, syncPoi);
        String retmsg = null;
        switch (addRet) {
            case 0:
                // 添加失败
                retmsg = "添加失败";
                break;
            case 1:
                // 已添加到收藏夹
                retmsg = "已添加到收藏夹";
                GlobalConfig.getInstance().setAutoSyncPoi(true);
                break;
            case -1:
                // 同名或名称为空
                retmsg = "同名或名称为空";
                break;
            case -2:
                // 地点收藏已满
                retmsg = "本地收藏夹已满";
                break;
        }
        return retmsg;
    }

    public static String delFromFavorite(PoiDetailInfo poiDetailInfo) {
        FavoritePois instance = FavoritePois.getPoiInstance();
        FavSyncPoi syncPoi = genFavSyncPoi(poiDetailInfo);
        // The key is looked up again from a freshly built sync object rather than taken from the
        // caller, so deletion matches the same way isHaveFav does.
        String favKey = instance.getExistKeyByInfo(syncPoi);
        String retmsg;
        if (instance.deleteFavPoi(favKey)) {
            retmsg = "从收藏夹移除";
            GlobalConfig.getInstance().setAutoSyncPoi(true);
        } else {
            retmsg = "从收藏夹移除失败";
        }
        return retmsg;
    }

    public static String delGeoLocFromFavorite(int x, int y) {
        FavoritePois instance = FavoritePois.getPoiInstance();
        // The entry to remove is found by coordinates alone (see checkGeoLocFav), not by name.
        FavSyncPoi syncPoi = checkGeoLocFav(x, y);
        String favKey = instance.getExistKeyByInfo(syncPoi);
        String retmsg;
        if (instance.deleteFavPoi(favKey)) {
            retmsg = "从收藏夹移除";
            GlobalConfig.getInstance().setAutoSyncPoi(true);
        } else {
            retmsg = "从收藏夹移除失败";
        }
        return retmsg;
    }

    public static String addGeoLocaitonFav(String value, int x, int y) {
        // Only the name and the point are set. genFavSyncPoi therefore replaces the unset result
        // type 0 with 6, and the name is stored as given, without the 20-character limit applied
        // in addOrDelFav.
        PoiDetailInfo poiDetailInfo = new PoiDetailInfo();
        poiDetailInfo.name = value;
        poiDetailInfo.geo = new Point(x, y);
        FavSyncPoi syncPoi = genFavSyncPoi(poiDetailInfo);

        FavoritePois instance = FavoritePois.getPoiInstance();
        int addRet = instance.addFavPoiInfo(value, syncPoi);
        String retmsg = null;
        // Same code-to-message mapping as addToFavorite. A code outside 1, 0, -1 and -2 returns
        // null.
        switch (addRet) {
            case 0:
                // 添加失败
                retmsg = "添加失败";
                break;
            case 1:
                // 已添加到收藏夹
                retmsg = "已添加到收藏夹";
                GlobalConfig.getInstance().setAutoSyncPoi(true);
                break;
            case -1:
                // 同名或名称为空
                retmsg = "同名或名称为空";
                break;
            case -2:
                // 地点收藏已满
                retmsg = "本地收藏夹已满";
                break;
        }
        return retmsg;
    }

    /**
     * Scans every stored favourite in store order and returns the first whose integer coordinates
     * lie within 5 units of (x, y) on both axes and whose action type is not 2. For example, with
     * x=1000 and y=2000, a point at (1004, 1997) matches and one at (1006, 2000) does not. If x or
     * y is 0, or the store is empty, nothing matches and the result is null.
     */
    public static FavSyncPoi checkGeoLocFav(int x, int y) {
        ArrayList<String> poiRst = FavoritePois.getPoiInstance().getFavPoiGenInfo();
        if (poiRst != null && poiRst.size() > 0) {
            for (String poiKey : poiRst) {
                FavSyncPoi poi = FavoritePois.getPoiInstance().getFavPoiInfo(poiKey);
                if (null != poi) {
                    if (poi.pt != null) {
                        // This check depends only on the arguments, so when x or y is 0 every
                        // entry is skipped.
                        if (0 == x || 0 == y) {
                            continue;
                        }
                        if (Math.abs(poi.pt.getIntX() - x) <= 5 && Math.abs(poi.pt.getIntY() - y) <= 5
                                && poi.getActionType() != 2) {
                            return poi;
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }
}
