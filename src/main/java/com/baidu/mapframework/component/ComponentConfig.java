/*
 * Holds fixed settings for the component framework and builds the four working directories, all
 * under the component3 folder of the app's internal files directory.
 */
package com.baidu.mapframework.component;

import android.content.Context;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class ComponentConfig {

    public static final boolean IS_DEBUG = false;

    public static final boolean IS_ENABLED = true;

    public static final boolean IS_SILENT_UPDATE = false;

    public static final String VERSION_NAME = "6.0.1";

    public static final int VERSION_CODE = 621133959;

    public static final int BUFFER_SIZE = 4096;

    /**
     * Names the config file and the keys of its JSON entries.
     */
    public static interface ConfigKeys {
        String CONFIG_FILE_NAME = "coms-config.json";
        String KEY_ID = "id";
        String KEY_URI = "uri";
        String KEY_VERSION = "version";
    }

    /**
     * Each directory getter returns a new File and does not create the directory on disk.
     */
    @NotNull
    public static File getRuntimeDir(final Context context) {
        return new File(context.getFilesDir(), "component3/runtime");
    }

    public static File getUpdateDir(final Context context) {
        return new File(context.getFilesDir(), "component3/update");
    }

    public static File getUpdateTmpDir(final Context context) {
        return new File(context.getFilesDir(), "component3/update_tmp");
    }

    public static File getSignTmpDir(final Context context) {
        return new File(context.getFilesDir(), "component3/sign_tmp");
    }
}
