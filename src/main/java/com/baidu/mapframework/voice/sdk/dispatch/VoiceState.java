/*
 * Lazily created singleton holding voice state shared across the voice flow: the last POI JSON, a
 * one-shot VoiceMeta, the current and previous mode values, and the scene and tip models. The mode
 * and tip fields are public and written directly.
 */
package com.baidu.mapframework.voice.sdk.dispatch;

import com.baidu.baidumaps.voice2.model.VoiceTipsModel;
import com.baidu.baidumaps.voice2.model.VoiceTipsSourceModel;
import com.baidu.mapframework.voice.sdk.model.VoiceMeta;

public class VoiceState {

    private VoiceMeta oneShotModel;

    private String poiJson;
    private static VoiceState INSTANCE = null;

    private VoiceState() {
    }

    public static VoiceState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VoiceState();
        }
        return INSTANCE;
    }

    public String getPoiJson() {
        return poiJson;
    }

    public void setPoiJson(String poiJson) {
        this.poiJson = poiJson;
    }

    /**
     * Sets "" rather than null, so getPoiJson returns null before any set but "" after a clear.
     */
    public void clearPoiJson() {
        poiJson = "";
    }

    public VoiceMeta getOneShotModel() {
        return oneShotModel;
    }

    public void setOneShotModel(VoiceMeta oneShotModel) {
        this.oneShotModel = oneShotModel;
    }

    /**
     * Starts at 0, with lastMode at -1 until a previous mode is recorded.
     */
    public int currentMode = 0;
    public int lastMode = -1;
    public VoiceTipsSourceModel sceneState;
    public VoiceTipsModel primaryTips;
    public VoiceTipsModel secondaryTips;

}
