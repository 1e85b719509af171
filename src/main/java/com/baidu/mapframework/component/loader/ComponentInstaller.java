/*
 * Installs, checks and removes a component on disk using paths from ComponentEnvironment.
 * Installing runs three steps in order: clearing the component dir and copying an asset package
 * into it, reading config.txt from the package to reject incompatible components, and unzipping
 * the package into a fresh running dir. isInstalled only checks that running/com.apk exists, so an
 * install that fails before unzipping leaves it absent and the component reads as not installed;
 * uninstall removes the whole component dir.
 */
package com.baidu.mapframework.component.loader;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.mapframework.api.exception.ResponseException;
import com.baidu.mapframework.exception.CoreCauseException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件安装器。
 * <p>
 * 实现组件安装检查、组件安装、组件卸载
 */
public class ComponentInstaller {
    private static final String TAG = ComponentInstaller.class.getName();

    public static boolean isInstalled(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "isInstall " + environment.getDescriptor());
        return environment.getApkFile().exists();
    }

    public static void install(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "install " + environment.getDescriptor());
        // Order matters: the compatibility check reads the package that prepareInstall copied, and
        // the unzip comes after that check so a rejected package is never unpacked.
        prepareInstall(environment);
        checkCompatible(environment);
        releaseComApk(environment);
    }

    public static void uninstall(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "uninstall " + environment.getDescriptor());
        try {
            ComponentUtils.delete(environment.getComponentDir());
        } catch (FileNotFoundException e) {
            ComponentUtils.log("uninstall 被卸载目录不存在");
        } catch (IOException e) {
            throw new CoreCauseException("uninstall 组件目录无法删除", e);
        }
    }

    private static void prepareInstall(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "prepareInstall " + environment.getDescriptor());
        InputStream is = null;
        FileOutputStream os = null;

        try {
            // Wipes any previous install of this id and version, including its running dir, before
            // copying.
            if (environment.getComponentDir().exists()) {
                ComponentUtils.delete(environment.getComponentDir());
            }

            Uri comUri = environment.getDescriptor().getUri();
            if (ComponentUtils.isAssetUri(comUri)) {
                is = environment.getContext().getAssets().open(comUri.getHost() + comUri.getPath());
                ComponentUtils.makeDirs(environment.getPackageFile().getParentFile());
                os = new FileOutputStream(environment.getPackageFile());
                ComponentUtils.copy(is, os);
            }
        } catch (IOException e) {
            throw new CoreCauseException("prepareWorkFile asset文件拷贝失败, " + environment.getDescriptor().getUri(), e);
        } finally {
            // Both streams are closed here whether the copy succeeds or throws; either may still
            // be null.
            ComponentUtils.close(is);
            ComponentUtils.close(os);
        }
    }

    private static void checkCompatible(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "checkCompatible " + environment.getDescriptor());
        try {
            JSONObject config = new JSONObject(new String(ComponentUtils.readZipEntry(environment.getPackageFile(),
                    ConfigKeys.configFileName), "utf-8"));

            // optInt yields 0 and optString yields an empty string when a key is missing, so
            // absent keys pass both checks.
            int minOS = config.optInt(ConfigKeys.minAndroidVersionKey);
            String minPSV = config.optString(ConfigKeys.minPsvKey);

            // The component is rejected when compareVersion ranks minPsv above the fixed "6.0.1"
            // that the message names as the current psv.
            if (!TextUtils.isEmpty(minPSV) && ComponentUtils.compareVersion(minPSV, "6.0.1") > 0) {
                String desc = "checkCompatible com unsupported, com require " + ConfigKeys.minPsvKey + " is " + minPSV + " current psv is 6.0.1";
                throw new ResponseException(desc);
            }

            if (Build.VERSION.SDK_INT < minOS) {
                String desc = "checkCompatible com unsupported, com require " + ConfigKeys.minAndroidVersionKey + " is " + minOS + " current os is " + Build.VERSION.SDK_INT;
                throw new ResponseException(desc);
            }
        } catch (IOException e) {
            throw new CoreCauseException("checkCompatible 无法解压读取config", e);
        } catch (JSONException e) {
            throw new CoreCauseException("checkCompatible config文件格式错误", e);
        }
    }

    private static void releaseComApk(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "releaseComApk " + environment.getDescriptor());
        try {
            // The running dir is cleared and recreated so no files from an earlier unpack remain
            // beside the new ones.
            if (environment.getRunningDir().exists()) {
                ComponentUtils.delete(environment.getRunningDir());
            }
            ComponentUtils.makeDirs(environment.getRunningDir());
            ComponentUtils.unzip(environment.getPackageFile(), environment.getRunningDir());
        } catch (IOException e) {
            throw new CoreCauseException("releaseComApk 解压组件包失败", e);
        }
    }

    interface ConfigKeys {
        String configFileName = "config.txt";
        String minAndroidVersionKey = "minAndroidVersion";
        String minPsvKey = "minPsv";
    }
}
