/*
 * Maps a ComInfo to a patch dex that replaces the component apk as the code source; with no entry,
 * resolution falls back to running/com.apk. Both methods lock the class, and a later register for
 * an equal ComInfo replaces the earlier file.
 */
package com.baidu.mapframework.component.loader;

import com.baidu.mapframework.component.runtime.ComInfo;

import java.io.File;
import java.util.HashMap;

/**
 * dex文件注册中心。
 * </p>
 * 用于注册组件对应的dex文件，未注册时使用组件Apk
 */
public class DexPathRegistry {
    private static final HashMap<ComInfo, File> patchDexFiles = new HashMap<>();

    public static synchronized void register(ComInfo comInfo, File patchDexFile) {
        patchDexFiles.put(comInfo, patchDexFile);
    }

    public static synchronized File resolveDexFile(ComponentEnvironment environment) {
        File dex = patchDexFiles.get(environment.getDescriptor());
        if (dex == null) {
            dex = environment.getApkFile();
        }
        return dex;
    }
}
