/*
 * Backs the suggestion list's online history. It decides whether online history may be shown and
 * converts local history records and online suggestion entries into PoiItem rows, type 1 for
 * history and TYPE_ONLINE (0) for online.
 */
package com.baidu.baiduauto.route;

import android.text.TextUtils;

import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

public class OnlineSugUtils {

    private static final String TAG = OnlineSugUtils.class.getName();

    /**
     * 类型
     */
    public static final int TYPE_ONLINE = 0;

    /**
     * True only when the network is up, the user is logged in and global config enables online
     * history; all three values are logged.
     */
    public static boolean isOnlineShowEnabled() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(AppContext.getContext());
        boolean isLoginIn = AccountManager.getInstance().isLoggedIn();
        boolean isOnlineEnable = isOnlineHistoryEnabled();
        LogUtil2.debug(TAG, "isOnlineShow: isOnlineEnable " + isOnlineEnable + "networkAvailable " + networkAvailable + " isLoginIn " + isLoginIn);
        return networkAvailable && isLoginIn && isOnlineEnable;
    }

    public static boolean isOnlineHistoryEnabled() {
        return GlobalConfig.getInstance().getOnlineHistoryEnable();
    }

    /**
     * A null record still yields a type-1 item with only its defaults. Empty strings leave fields
     * unset, except the address, which becomes "". uid is applied after fbid, so a non-empty uid
     * wins when both exist. An sut of Integer.MIN_VALUE keeps the default suggest type, and cityId
     * is stored in displayType.
     */
    public static PoiItem fromHistoryInfo(FavHistoryInfo historyInfo) {
        PoiItem sugModel = new PoiItem();
        sugModel.setType(1);
        if (historyInfo != null) {
            sugModel.setTitle(historyInfo.generateKey());

            if (!TextUtils.isEmpty(historyInfo.strHisExtraValue)) {
                sugModel.setAddress(historyInfo.strHisExtraValue);
            } else {
                sugModel.setAddress("");
            }
            if (!TextUtils.isEmpty(historyInfo.l1c2Str)) {
                sugModel.category = historyInfo.l1c2Str;
            }

            if (!TextUtils.isEmpty(historyInfo.searchQuery)) {
                sugModel.labelText = historyInfo.searchQuery;
            }

            if (!TextUtils.isEmpty(historyInfo.fbid)) {
                sugModel.setUid(historyInfo.fbid);
            }

            if (!TextUtils.isEmpty(historyInfo.bid)) {
                sugModel.setBid(historyInfo.bid);
            }

            if (!TextUtils.isEmpty(historyInfo.uid)) {
                sugModel.setUid(historyInfo.uid);
            }

            if (!TextUtils.isEmpty(historyInfo.addWord)) {
                sugModel.setAddWord(historyInfo.addWord);
            }

            if (historyInfo.sut != Integer.MIN_VALUE) {
                sugModel.setSuggestType(historyInfo.sut);
            }

            sugModel.setFloorId(historyInfo.floorId);

            sugModel.setBuildingId(historyInfo.buildingId);

            sugModel.displayType = historyInfo.cityId;
            sugModel.catalogId = historyInfo.catalogId;
        }
        return sugModel;
    }

    /**
     * bid prefers the sub-POI uid when one is present, while uid is always the main uid. The
     * sub-POI name is appended straight onto the title, so "A" and "B" give "AB", and an empty sub
     * name leaves it unchanged.
     */
    public static PoiItem fromOnlineInfo(KuangSugResponse.KuangSugInfo info) {
        PoiItem sugModel = new PoiItem();
        sugModel.setType(OnlineSugUtils.TYPE_ONLINE);
        sugModel.displayType = info.getCityid();
        sugModel.setTitle(info.getPoiName());
        sugModel.setAddress(info.getAddress());

        sugModel.setBid(info.hasSubUid() ? info.getSubUid() : info.getUid());
        sugModel.setUid(info.getUid());

        sugModel.setTitle(sugModel.getTitle().concat(TextUtils.isEmpty(info.getSubPoiname()) ? "" : info.getSubPoiname()));

        sugModel.setSubType(info.getSubType());
        sugModel.labelText = info.getSubSearchQuery();

        sugModel.category = info.getDisplayAddress();
        sugModel.setSuggestType(0);

        return sugModel;
    }
}
