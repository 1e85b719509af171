/*
 * Declares static entry points whose bodies live in native code, with no Java logic. The
 * constructor does nothing, since every method is static.
 */
package com.baidu.nplatform.comjni.engine;

import android.os.Bundle;

public class JNIEngine {

    public JNIEngine() {
    }

    public static native boolean InitEngine(Bundle bundle);

    public static native boolean UnInitEngine();

    public static native int initClass(Object obj, int i);

    public static native boolean StartSocketProc();

    public static native boolean GetFlaxLength(Bundle bundle);

    public static native void setOpenLog(boolean isOpen);
    
}
