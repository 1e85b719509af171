/*
 * Speaks text tagged with a request id and reports through a VoiceListener or a
 * RecognitionListener; also handles readiness checks, resume, pause and route updates.
 */
package com.baidu.navisdk.voice;

import com.baidu.navisdk.voice.RouteInfo;

public interface TtsController {
    void speakWithListener(String speechText, String requestId, VoiceListener listener);
    void speakWithRecognition(String speechText, String requestId, RecognitionListener listener);
    boolean isReady();
    void onResume();
    void onPause();
    void onRoute(RouteInfo routeInfo);
}
