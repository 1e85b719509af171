/*
 * Opens one named file from the application's assets when AssetsManager.open calls open, and keeps
 * the stream for getInputStream. If opening fails, the stream is left null. The IOException goes
 * to the task's exception callback, or to NirvanaErrorReporter when no callback is set.
 */
package com.baidu.mapframework.nirvana.assets;

import android.content.Context;

import com.baidu.mapframework.nirvana.NirvanaErrorReporter;
import com.baidu.mapframework.nirvana.NirvanaTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one file of the application's assets; the stream is there after AssetsManager.open.
 */
public class AssetsTask extends NirvanaTask {
    private final Context context;
    private final String fileName;
    private InputStream inputStream;

    public AssetsTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        appendDescription(fileName);
    }

    void open() {
        try {
            inputStream = context.getAssets().open(fileName);
        } catch (IOException e) {
            // Clears any stream kept from an earlier open, so a failed reopen never hands back the
            // old stream.
            inputStream = null;
            if (getExceptionCallback() != null) {
                getExceptionCallback().onException(e);
            } else {
                NirvanaErrorReporter.report("AssetsTask " + fileName, e);
            }
        }
    }

    /**
     * Null when the asset could not be opened.
     */
    public InputStream getInputStream() {
        return inputStream;
    }
}
