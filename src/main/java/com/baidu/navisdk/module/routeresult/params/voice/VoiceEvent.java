/*
 * Event that carries a voice session status, built either from a VoiceStatus value or from an
 * integer code that Ctype converts; both constructors pass -1 to the base event.
 */
package com.baidu.navisdk.module.routeresult.params.voice;

import com.baidu.navisdk.framework.event.base.BaseEvent;

public class VoiceEvent extends BaseEvent {
    public enum VoiceStatus {
        START,
        LISTEN,
        RECOGNIZE,
        PLAY,
        STOP,
        CANCEL,
        FINISH,
        TOGETHER
    }


    public VoiceEvent(VoiceStatus status) {
        super(-1);
        this.status = status;
    }

    public VoiceEvent(int status) {
        super(-1);
        this.status = Ctype(status);
    }

    /**
     * Codes 0 to 7 map to START, LISTEN, RECOGNIZE, PLAY, STOP, CANCEL, FINISH and TOGETHER, which
     * is the enum's declaration order, so the code equals the ordinal. Any other code, such as -1
     * or 8, yields START.
     */
    private VoiceStatus Ctype(int voiceStatus){
        switch (voiceStatus) {
            case 4:
                return VoiceEvent.VoiceStatus.STOP;
            case 0:
                return VoiceEvent.VoiceStatus.START;
            case 5:
                return VoiceEvent.VoiceStatus.CANCEL;
            case 6:
                return VoiceEvent.VoiceStatus.FINISH;
            case 1:
                return VoiceEvent.VoiceStatus.LISTEN;
            case 3:
                return VoiceEvent.VoiceStatus.PLAY;
            case 2:
                return VoiceEvent.VoiceStatus.RECOGNIZE;
            case 7:
                return VoiceEvent.VoiceStatus.TOGETHER;
            default:
                return VoiceEvent.VoiceStatus.START;
        }
    }

    /**
     * Final, and set exactly once by whichever constructor runs.
     */
    public final VoiceStatus status;
}
