/*
 * A single-method callback, so a handler can be written as an anonymous class.
 */
package com.baidu.navisdk.comapi.voicecommand;

/**
 * 语音指令的执行者
 *
 * @return 是否处理了该指令
 */
public interface VoiceCommandListener {

    boolean onVoiceCommand(int type, int subtype, int contentIndex, Object parameter, boolean needResponse);
}
