/*
 * Told when each utterance starts, ends or fails, keyed by its speech id.
 */
package com.baidu.mapframework.tts;

/**
 * 播报状态回调，参数为播报的标记(speechId)
 */
public interface OnTTSStateChangedListener {

    void onPlayStart(String tag);

    void onPlayEnd(String tag);

    void onPlayError(int error, String tag);
}
