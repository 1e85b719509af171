/*
 * Stand-in for the hot-patch library's class-loader hack: no patch dex is ever injected.
 */
package com.baidu.needle.loader.hack;

import android.app.Application;
import android.content.Intent;

import com.baidu.needle.loader.patch.ConfigStore;

public class DexHackHelper {

    public static boolean loadPatch(Application context, ConfigStore.ComPatchConfig current,
                                    ConfigStore.PatchConfig config, Intent resultIntent) {
        return false;
    }
}
