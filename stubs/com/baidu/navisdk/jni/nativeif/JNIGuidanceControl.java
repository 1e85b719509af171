package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

public class JNIGuidanceControl {
    public String getCurRoadConditionText() {
        return null;
    }

    private static JNIGuidanceControl sInstance;

    public static synchronized JNIGuidanceControl getInstance() {
        if (sInstance == null) {
            sInstance = new JNIGuidanceControl();
        }
        return sInstance;
    }

    public int getSelectRouteIdx() {
        return 0;
    }

    public int getViaCnt() {
        return 0;
    }

    public void setInfoInUniform(int arg0, int arg1) {
    }

    public void setIsMMPlus(boolean arg0) {
    }

    public void setNaviPageStatus(int arg0) {
    }

    public void setRouteAnimation(boolean arg0) {
    }

    public Object setShowRouteChoose(int arg0, int arg1, int arg2) {
        return null;
    }

    public void setVoiceMode(int arg0) {
    }

    public void triggerVDRDataChange(Bundle arg0) {
    }
}
