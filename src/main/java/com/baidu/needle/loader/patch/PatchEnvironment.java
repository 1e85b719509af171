/*
 * Holds the process-wide patch file paths, which init fills once from the Application. They are
 * static fields that stay empty strings until init runs, and apart from apkPath all of them sit
 * under the app-private "patch" directory. The single instance also keeps the Application, so
 * broadcasts can be limited to the app's own package.
 */
package com.baidu.needle.loader.patch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.needle.loader.util.Logger;

import java.io.File;

public class PatchEnvironment {

    public static String patchDir = "";
    public static String downloadDir = "";
    public static String loadDir = "";
    public static String configNewPath = "";
    public static String configCurrentPath = "";
    public static String apkPath = "";

    private Application application;
    private static volatile boolean initialized = false;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        final static PatchEnvironment INSTANCE = new PatchEnvironment();
    }

    public static PatchEnvironment getInstance() {
        return Holder.INSTANCE;
    }

    private PatchEnvironment() {}

    public void init(Application application) {
        // Later calls and a null argument are ignored, so the first non-null Application fixes
        // every path for the process.
        if (!initialized && application != null) {
            initialized = true;

            this.application = application;
            patchDir = application.getDir("patch", Context.MODE_PRIVATE).getAbsolutePath();
            downloadDir = patchDir + File.separator + "download";
            loadDir = patchDir + File.separator + "load";
            configNewPath = patchDir + File.separator + "config_new.json";
            configCurrentPath = patchDir + File.separator + "config_current.json";
            apkPath = application.getApplicationInfo().sourceDir;
        }
    }

    public void sendPatchBroadcast(Intent intent) {
        if (null != this.application) {
            // Setting the package limits delivery to receivers in this app; before init the intent
            // is dropped and only logged.
            intent.setPackage(application.getPackageName());
            this.application.sendBroadcast(intent);
        } else {
            Logger.info("send broadcast application=null");
        }
    }
}
