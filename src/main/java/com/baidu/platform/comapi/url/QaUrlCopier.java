/*
 * Runnable that seeds two config files in the app's data directory, QA_URL.cfg and
 * QA_URL_default.cfg, with the bundled asset QA_URL.cfg. It then obtains UrlConfigStore and logs
 * how long the run took. The type given at construction picks the package directory, and any value
 * other than AUTO_TYPE falls back to the default directory. Work happens only when neither file
 * exists, so once either is present a run does nothing, not even the timing log.
 */
package com.baidu.platform.comapi.url;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class QaUrlCopier implements Runnable {

    public final static int DEFAULT_TYPE = 0x00001000;
    public final static int AUTO_TYPE = 0x00001001;

    private AssetManager assets;

    private int type;

    public QaUrlCopier(AssetManager assets) {
        this.assets = assets;
        type = DEFAULT_TYPE;
    }

    public QaUrlCopier(AssetManager assets,int type) {
        this.assets = assets;
        this.type = type;
    }

    @Override
    public void run() {
        long beginTime = System.currentTimeMillis();
        InputStream in = null;
        FileOutputStream outStream = null;
        FileOutputStream outStreamDefault = null;
        String path;
        String pathDefault;
        switch (type) {
            case AUTO_TYPE:
                path = "/data/data/com.baidu.BaiduMap.auto/QA_URL.cfg";
                pathDefault = "/data/data/com.baidu.BaiduMap.auto/QA_URL_default.cfg";
                break;
            case DEFAULT_TYPE:
            default:
                path = "/data/data/com.baidu.BaiduMap/QA_URL.cfg";
                pathDefault = "/data/data/com.baidu.BaiduMap/QA_URL_default.cfg";
                break;
        }

        File file = new File(path);
        File fileDefault = new File(pathDefault);

        // Both files must be absent; if only one exists, neither is created or rewritten.
        if (!file.exists() && !fileDefault.exists()) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                if (!fileDefault.exists()) {
                    fileDefault.createNewFile();
                }

                in = assets.open("QA_URL.cfg");
                // available() is taken as the whole asset length, and read repeats because one
                // call may return fewer bytes than asked; the loop stops when offset reaches size
                // or read returns 0 or -1.
                int size = in.available();
                byte[] buffer = new byte[size];
                int offset = 0;
                int count;
                while (offset < size && (count = in.read(buffer, offset, size - offset)) > 0) {
                    offset += count;
                }
                outStream = new FileOutputStream(file);
                outStreamDefault = new FileOutputStream(fileDefault);

                // The same buffer goes to both files, so the two start out identical.
                outStream.write(buffer);
                outStreamDefault.write(buffer);

            } catch (Exception e) {
                // Any failure is printed and swallowed, and the finally block still closes
                // whichever streams were opened.
                e.printStackTrace();
            } finally {

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (outStream != null) {
                    try {
                        outStream.flush();
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (outStreamDefault != null) {
                    try {
                        outStreamDefault.flush();
                        outStreamDefault.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Obtains the store once the files are in place; the returned instance is not kept.
            UrlConfigStore.getInstance();
            // The elapsed time covers the copy plus the store lookup.
            long startCostTime = System.currentTimeMillis() - beginTime;
            Log.d("url_replace", "async urlreplace start cost " + startCostTime + " ms");
        }

    }
}
