/*
 * Voice helpers for the car route result. They switch the selected result tab, add a via point
 * from a recognized place name, and look up via nodes by map point or index. A spoken "home" or
 * "company" resolves to the saved address, or opens the address setup page when none is saved; any
 * other name becomes a keyword-only node. When the route controller refuses a new via node, a
 * rotating spoken message is played, and the failure count is kept in static state across calls.
 */
package com.baidu.baiduauto.route.c;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.voice2.helper.HomeCompanyVoiceHelper;
import com.baidu.baidumaps.voice2.helper.ShortcutAddress;
import com.baidu.baidumaps.route.util.ThroughNodeUtil;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.PageNavigator;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.AppContext;

public class ThroughNodeHelper {


    /**
     * Cycled in order by getLimitMessage on successive refusals.
     */
    private static String[] throughLimitMessages = {
            "途经点已达到上限",
            "不能再增加了",
            "最多3个途经点哦"
    };

    /**
     * Only ever incremented, so the refusal messages rotate across calls for the life of the
     * class.
     */
    private static int throughFailCount = 0;

    public static void switchTab(int index, AutoCarResultCard routeResultCard) {
        // A null card, a negative index or one above getTabList() aborts the voice session instead
        // of speaking a confirmation.
        if(routeResultCard ==null || routeResultCard.getTabList()<index || index<0 ){
            VoiceSessionManager.getInstance().abort();
            return;
        }
        routeResultCard.selectTab(index);
        VoiceTtsPlayer.getInstance().playText("切换完成");
    }

    public static boolean addThroughNodeByVoice(VoiceResult voiceResult) {
        // An empty or null poiName adds nothing and returns false.
        if (!TextUtils.isEmpty(voiceResult.poiName)) {
            CommonSearchNode endNode = new CommonSearchNode();
            if ("home".equals(voiceResult.poiName) || "company".equals(voiceResult.poiName)) {
                if ("home".equals(voiceResult.poiName)) {
                    String homeAddress = ShortcutAddress.getHomeAddress();
                    // Without a saved home address the user is prompted and sent to the address
                    // page, with arguments marking it as a home via setup; nothing is added.
                    if (TextUtils.isEmpty(homeAddress)) {
                        Bundle args = new Bundle();
                        args.putString("comeFrom", "homeSet");
                        args.putString("goAddress", "homeThrough");
                        HomeCompanyVoiceHelper.speakAddressPrompt(1);
                        PageNavigator.navigateToPage(AppContext.getContext(), AutoCommonAddrSearchPage.class.getName(), args);
                        return false;
                    } else {
                        endNode = RouteHelper.toSearchNode(RouteHelper.getHomeInfo());
                    }
                } else if ("company".equals(voiceResult.poiName)) {
                    String companyAddress = ShortcutAddress.getCompanyAddress();
                    if (TextUtils.isEmpty(companyAddress)) {
                        Bundle args = new Bundle();
                        args.putString("comeFrom", "companySet");
                        args.putString("goAddress", "companyThrough");
                        HomeCompanyVoiceHelper.speakAddressPrompt(2);
                        PageNavigator.navigateToPage(AppContext.getContext(), AutoCommonAddrSearchPage.class.getName(), args);
                        return false;
                    } else {
                        endNode = RouteHelper.toSearchNode(RouteHelper.getCompanyInfo());
                    }
                }
            } else {
                // Only the keyword is set; the other node fields keep their defaults.
                endNode.keyword = voiceResult.poiName;
            }
            boolean result = RouteSearchController.getInstance().addThroughNode(endNode);
            // A false return from addThroughNode plays the next limit message and advances the
            // count.
            if (!result) {
                VoiceTtsPlayer.getInstance().playText(getLimitMessage(throughFailCount));
                throughFailCount ++;
            }
        }
        // Returns false on every path, including a successful add.
        return false;
    }

    private static String getLimitMessage(int count){
        // Wraps the count over the three messages; for example, count 4 gives index 1, the second
        // message.
        return throughLimitMessages[count % 3];
    }


    /** Index of the via node at the point of the map; -1 when the point is not a via node. */
    public static int getThroughIndex(GeoPoint point) {
        return ThroughNodeUtil.findThroughIndex(point);
    }

    /** The via node at index as a route search node; null when there is none. */
    public static RouteSearchNode getThroughNode(int index) {
        java.util.ArrayList<CommonSearchNode> nodes = ThroughNodeUtil.getThroughNodes();
        if (index < 0 || index >= nodes.size() || nodes.get(index) == null) {
            return null;
        }
        CommonSearchNode src = nodes.get(index);
        // Copies five fields into a new RouteSearchNode; pt is the same object reference as in the
        // source node.
        RouteSearchNode node = new RouteSearchNode();
        node.keyword = src.keyword;
        node.uid = src.uid;
        node.pt = src.pt;
        node.type = src.type;
        node.cityId = src.cityId;
        return node;
    }
}
