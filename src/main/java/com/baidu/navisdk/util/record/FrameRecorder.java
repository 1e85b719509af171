/*
 * Lazily created singleton. recordFrame takes three ints, has an empty body and records nothing.
 */
package com.baidu.navisdk.util.record;

public class FrameRecorder {
    private static FrameRecorder sInstance;

    public static synchronized FrameRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new FrameRecorder();
        }
        return sInstance;
    }

    public void recordFrame(int arg0, int arg1, int arg2) {
    }
}
