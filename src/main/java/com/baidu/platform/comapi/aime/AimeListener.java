/*
 * Callback with an empty onUpdate(String) for subclasses, plus a stored long that
 * AimeManager.unregListener passes to NAAimeControl.
 */
package com.baidu.platform.comapi.aime;

public class AimeListener {

    private long mNativeListenerPtr;

    public void onUpdate(String json) {

    }

    public long getNativeListenerPtr() {
        return mNativeListenerPtr;
    }

    public void setNativeListenerPtr(long nativePtr) {
        mNativeListenerPtr = nativePtr;
    }
}
