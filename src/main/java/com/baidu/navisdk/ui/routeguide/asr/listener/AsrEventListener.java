package com.baidu.navisdk.ui.routeguide.asr.listener;

/**
 * Listener of the speech recognition events of route guidance, as NavVoiceEventWrapper keeps it.
 * Nothing calls it yet, so it names no events.
 */
public interface AsrEventListener {
}
