package com.baidu.navisdk.module.lightnav.voice2;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;

import java.util.List;

/**
 * Reads out the nearby-search results of a voice request: how many places were found for the
 * asked name and the first few of them.
 */
public class PoiVoiceBroadcaster {
    private static final int MAX_READ = 3;

    private static final PoiVoiceBroadcaster INSTANCE = new PoiVoiceBroadcaster();

    private String pendingName = "";
    private String promptText = "";

    public static PoiVoiceBroadcaster getInstance() {
        return INSTANCE;
    }

    /**
     * The name the user asked for; used in the spoken answer.
     */
    public void setPendingName(String name) {
        this.pendingName = name == null ? "" : name;
    }

    public String getPendingName() {
        return pendingName;
    }

    /**
     * The answer for the current state: a hint to choose when there are results, otherwise that
     * nothing was found.
     */
    public String getPromptText() {
        if (promptText == null || promptText.length() == 0) {
            return "沿途没有找到" + pendingName;
        }
        return promptText;
    }

    public void broadcast(List<PoiInfo> pois, SearchPoiPager pager, boolean speakNow) {
        StringBuilder sb = new StringBuilder();
        if (pois == null || pois.isEmpty()) {
            promptText = "沿途没有找到" + pendingName;
        } else {
            sb.append("为您找到").append(pois.size()).append("个").append(pendingName);
            int n = Math.min(MAX_READ, pois.size());
            for (int i = 0; i < n; i++) {
                PoiInfo poi = pois.get(i);
                sb.append("，第").append(i + 1).append("个").append(poi.name == null ? "" : poi.name);
            }
            sb.append("，请问选第几个");
            promptText = sb.toString();
        }
        if (speakNow) {
            TTSPlayerControl.playXDTTSText(promptText, 1);
        }
    }
}
