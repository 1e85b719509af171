/*
 * Immutable event carrying one voice panel state, posted on the app event bus.
 */
package com.baidu.mapframework.voice.voicepanel;

import com.baidu.mapframework.voice.widget.VoiceWidget;

public class VoiceStatusEvent {
    public final VoiceWidget.VoiceState status;

    public VoiceStatusEvent(VoiceWidget.VoiceState status) {
        this.status = status;
    }
}
