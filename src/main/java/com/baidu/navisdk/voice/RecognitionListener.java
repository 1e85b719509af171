/*
 * Reports when recognition starts, its text result with an int type, or an error.
 */
package com.baidu.navisdk.voice;

public interface RecognitionListener {
    void onStart();
    void onResult(String recoResult, int type);
    void onError();
}
