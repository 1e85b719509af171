/*
 * Base for one voice command: subclasses turn a parsed VoiceResult into the RouteInfo reply.
 */
package com.baidu.navisdk.voice;

import com.baidu.navisdk.voice.model.VoiceResult;

/**
 * 一条语音指令的处理：由识别结果得到回复
 */
public abstract class CommandHandler {

    public abstract RouteInfo handle(VoiceResult result);
}
