/*
 * Answers voice questions about the time left. query answers at once when no place is named or the
 * place is the route's end, matched by the words for end or destination or by the end node's name.
 * Otherwise it marks the voice session as an ETA query and starts a nearby search through the
 * light-navigation POI pager. answer builds the spoken sentence from RouteGuideInfo's remaining
 * time, distance and arrival time.
 */
package com.baidu.navisdk.ui.routeguide.asr.action.impl.eta;

import android.text.TextUtils;

import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.voice.VoiceSessionTracker;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.navisdk.voice.TtsController;
import com.baidu.navisdk.voice.model.VoiceResult;

/**
 * 语音"到XX还要多久"：问的是终点（或未说地点）时直接答剩余时间与距离；问的是别处时先检索该地点，
 * 选定后以ETA方式加为途经点再答。
 */
public class EtaQuery {

    public void query(VoiceResult result, TtsController tts) {
        // A null result is treated like an unnamed place, so it also gets the direct answer.
        String place = result != null ? result.destination : null;
        if (TextUtils.isEmpty(place) || isDestination(place)) {
            tts.onRoute(ResponseFactory.create(answer()));
            return;
        }
        VoiceSessionTracker.getInstance().setState(VoiceSessionTracker.State.ETA_QUERY);
        NearbySearchManager.getInstance().search(place, null, 10, LightNavManager.getInstance().getPoiPager());
    }

    private static boolean isDestination(String place) {
        if ("终点".equals(place) || "目的地".equals(place)) {
            return true;
        }
        // With no route plan model or no end node, only the two fixed words count as the
        // destination.
        RoutePlanModel model = ModelManager.getInstance().getModel("RoutePlanModel");
        RoutePlanNode end = model != null ? model.getEndNode() : null;
        return end != null && place.equals(end.getName());
    }

    /**
     * E.g. "距离目的地还有12公里，大约20分钟，预计18:30到达".
     */
    public static String answer() {
        RouteGuideInfo info = RouteGuideInfo.getInstance();
        String time = info.getRemainTimeText();
        // Without a remaining time, no distance is spoken either; the arrival time is optional and
        // is left out when empty.
        if (TextUtils.isEmpty(time)) {
            return "暂时无法获取剩余时间";
        }
        StringBuilder sb = new StringBuilder("距离目的地还有");
        sb.append(info.formatDistance(info.getRemainDistance())).append("，大约").append(time);
        if (!TextUtils.isEmpty(info.getArriveTime())) {
            sb.append("，预计").append(info.getArriveTime()).append("到达");
        }
        return sb.toString();
    }
}
