/*
 * Contract for a startup component: attach a Context, init, set a mode, release.
 */
package com.baidu.baidumaps;

import android.content.Context;

public interface StartupCallback {

    void init();

    void setMode(int model);

    void attach(Context context);

    void release();
}
