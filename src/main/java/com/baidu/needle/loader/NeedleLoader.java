/*
 * Picks the patch version to use at startup and, if it passes its checks, loads that patch's dex
 * files and records its native library paths. It starts from the current config in ConfigStore.
 * When PatchStorage.canUpdatePatch allows, it switches to a newer pending config and deletes every
 * other version directory. The chosen patch then passes through a fingerprint check, an enabled
 * check and verifyPatch, and each outcome is written as an extra on resultIntent for the host
 * application. A failed verification deletes that version's files and clears the stored config.
 */
package com.baidu.needle.loader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.needle.NeedleBroadcastActions;
import com.baidu.needle.loader.hack.DexHackHelper;
import com.baidu.needle.loader.util.PatchStorage;
import com.baidu.needle.loader.util.PatchUtils;
import com.baidu.needle.loader.patch.ConfigStore;
import com.baidu.needle.loader.patch.ConfigStore.ComPatchConfig;
import com.baidu.needle.loader.patch.PatchEnvironment;

import java.io.File;
import java.util.HashMap;

/**
 * 补丁加载
 */
public class NeedleLoader {
    /**
     * 尝试加载补丁，这个方法被NeedleApplication反射调用
     * 
     * @param context NeedleApplication引用
     * @param resultIntent 记录加载结果，之后传给app的application
     * @param hotfixSoMap 记录补丁中的so路径，之后传给app的application
     * @param flavor 补丁校验使用的flavor
     */
    public static void tryLoad(Application context, Intent resultIntent,
                               HashMap<String, String> hotfixSoMap, String flavor) {
        // 初始化环境
        PatchEnvironment.getInstance().init(context);

        // 加载patch
        ComPatchConfig current = ConfigStore.getInstance().getCurrentConfig();
        ConfigStore.PatchConfig currentConfig;
        // With no usable current version, loading can go on only if a pending config may still be
        // switched to; otherwise there is nothing to load.
        if (current == null || TextUtils.isEmpty(current.version)) {
            currentConfig = null;
            if (!PatchStorage.canUpdatePatch(context)) {
                return;
            }
        } else {
            currentConfig = ConfigStore.getInstance().getPatchConfig(current);
        }

        // 检查是否有新下载的补丁
        if (PatchStorage.canUpdatePatch(context)) {
            ComPatchConfig legacy = ConfigStore.getInstance().getPendingConfig();
            // current may still be null here; isNewerConfig decides whether the pending config
            // should replace it.
            if (PatchUtils.isNewerConfig(current, legacy)) {
                ConfigStore.PatchConfig legacyConfig = ConfigStore.getInstance().getPatchConfig(legacy);
                // An invalid pending config ends loading for this start, even when a usable
                // current config exists.
                if (PatchUtils.isValidConfig(legacyConfig)) {
                    currentConfig = legacyConfig;
                    current = legacy;
                    // The switch is saved before loading, so the later steps and later starts
                    // treat the pending version as current.
                    switchToVersion(context, current);
                } else {
                    return;
                }
            }
        }

        // Both are null when there was no current version and no switch took place; currentConfig
        // alone is null when getPatchConfig found nothing.
        if (current == null || currentConfig == null) {
            return;
        }

        // 设备指纹变化时不加载补丁
        if (PatchUtils.needFingerprintCheck() && !android.os.Build.FINGERPRINT.equals(current.fingerprint)) {
            resultIntent.putExtra("needle_finger_print_changed", true);
            Intent patchdown = new Intent(
                    NeedleBroadcastActions.FINGER_PRINT_CHANGED_ACTION);
            patchdown.putExtra("version", current.version);
            context.sendBroadcast(patchdown);
        // 补丁已因崩溃被禁用
        } else if (!current.enabled) {
            resultIntent.putExtra("needle_crash_disable", true);
        // 校验补丁
        } else if (PatchUtils.verifyPatch(context, current, currentConfig, resultIntent, flavor)) {
            // 要求dex destruct时只做标记，不加载dex
            if (currentConfig.dexDestruct == 1) {
                resultIntent.putExtra("needle_dex_destruct", true);
            } else {
                boolean success = DexHackHelper.loadPatch(context, current,
                        currentConfig, resultIntent);
                // Library entries are added only after a successful dex load. Each key is the so
                // file name and its value is the path under current.soDir, e.g. libx.so maps to
                // soDir/libx.so.
                if (success && hotfixSoMap != null) {
                    for (String soHotfix : currentConfig.soFiles) {
                        hotfixSoMap.put(soHotfix,
                                        current.soDir + File.separator + soHotfix);
                    }
                }
            }
        // 校验失败则清除补丁
        } else {
            rollbackOnVerifyError(context, current, resultIntent);
        }
    }
    
    /**
     * Saves next as current and syncs, then deletes every entry in PatchEnvironment.loadDir except
     * next.versionDir. File.equals compares path strings, so versionDir must be written as loadDir
     * plus the child name, or it would be deleted as well.
     */
    private static void switchToVersion(Context context, ComPatchConfig next) {
        ConfigStore.getInstance().saveCurrentConfig(next);
        PatchStorage.syncConfig(context);

        File keep = new File(next.versionDir);
        File loadDir = new File(PatchEnvironment.loadDir);
        File[] files = loadDir.listFiles();
        for (File file : files) {
            if (!file.equals(keep)) {
                PatchUtils.deleteFile(file);
            }
        }
    }

    /**
     * Acts only when updates are allowed: it flags resultIntent, drops a matching pending config,
     * deletes the version directory and clears the current config. Exceptions are swallowed, so a
     * rollback that fails part way keeps whatever steps had already run.
     */
    private static void rollbackOnVerifyError(Context context,
            ComPatchConfig current, Intent resultIntent) {
        try {
            if ((current != null) && PatchStorage.canUpdatePatch(context)) {
                resultIntent.putExtra("needle_verify_error_clean", true);
                // 记录被清除的版本
                if (!TextUtils.isEmpty(current.version)) {
                    resultIntent.putExtra(
                            "needle_verify_error_clean_version", current.version);
                }

                PatchStorage.syncConfig(context);
                // Without this, the same failed version could be picked up again from the pending
                // config on the next start.
                discardIfCurrent(current);

                // 清除当前版本
                File keep = new File(current.versionDir);
                PatchUtils.deleteFile(keep);

                ConfigStore.getInstance().clearCurrentConfig();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Clears the pending config only when its version equals current.version; equals is called on
     * current.version, so that field must be non-null.
     */
    private static void discardIfCurrent(ComPatchConfig current) {
        ComPatchConfig legacy = ConfigStore.getInstance().getPendingConfig();
        if (legacy != null
                && !TextUtils.isEmpty(legacy.version)
                && current.version.equals(legacy.version)) {
            ConfigStore.getInstance().clearPendingConfig();
        }
    }
}
