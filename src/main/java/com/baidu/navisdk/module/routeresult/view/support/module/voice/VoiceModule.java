/*
 * Contract for voice support on the route result page: handling a recognized voice result,
 * returning route info as JSON, and registerEvent.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.voice;

import com.baidu.navisdk.ugc.VoiceResult2;

public interface VoiceModule {
    void onVoiceResult(VoiceResult2 voiceResult);

    // 获取路线信息
    String getRouteInfoJson();

    void registerEvent();
}
