/*
 * Extracts a voice package archive into the directory that holds it, and reports whether
 * extraction finished without an IOException.
 */
package com.baidu.navisdk.ui.voice.model;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ZipUtils;

import java.io.File;
import java.io.IOException;

public class TtsZipUtils {
    public static final String TTS_CANT_DIR = "tts_cant";

    public TtsZipUtils() {
    }

    /**
     * Returns false when the archive or its parent directory is missing, or when unzip throws; the
     * failure is only logged, so callers must check the result.
     */
    public static boolean unzipVoiceFile(String path) {
        boolean success = false;
        File zipFile = new File(path);
        if(zipFile.exists()) {
            File targetFile = zipFile.getParentFile();
            if(targetFile != null && targetFile.exists()) {
                try {
                    ZipUtils.unzip(zipFile, targetFile.getAbsolutePath());
                    success = true;
                } catch (IOException e) {
                    NavLogUtils.logDebug("BNVoice", "ZipUtils.unzip exception -> " + e.getStackTrace().toString() + ",\n\t path = " + path);
                }
            }
        }
        return success;
    }

}
