/*
 * Three no-argument notifications for an implementer: start, finish and cancel.
 */
package com.baidu.baidunavis.voice;

public interface NavVoiceCallback {
    void onCancel();

    void onStart();

    void onFinish();
}
