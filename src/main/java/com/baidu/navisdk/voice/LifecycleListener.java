/*
 * Callbacks for restoring state from a Bundle, pausing, and destroying.
 */
package com.baidu.navisdk.voice;

import android.os.Bundle;

public interface LifecycleListener {
    void onRestore(Bundle data);
    void onPause();
    void onDestroy();
}
