/*
 * Stand-in for the hot-patch library's patch storage: there is no patch store on this build, so
 * no process may update a patch and there is nothing to sync.
 */
package com.baidu.needle.loader.util;

import android.content.Context;

public class PatchStorage {

    public static boolean canUpdatePatch(Context context) {
        return false;
    }

    public static void syncConfig(Context context) {
    }
}
