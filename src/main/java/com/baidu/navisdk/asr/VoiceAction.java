package com.baidu.navisdk.asr;

import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.ugc.VoiceResult2;

public class VoiceAction {
    public RouteInfo execute(VoiceResult2 arg0) {
        return null;
    }
}
