package com.baidu.navisdk.comapi.voicecommand;

public interface VoiceCommandListener {
}
