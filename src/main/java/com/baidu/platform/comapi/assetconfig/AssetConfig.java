/*
 * Loads one JSON config file from the app's assets and keeps the parsed object for the two
 * getters. The constructor opens the asset, readStream drains it into a UTF-8 string, and the
 * result is parsed into the shared json field. getVersionBytes and getResources then read the
 * "ver" and "res" arrays from that object, returning null when an array is absent.
 */
package com.baidu.platform.comapi.assetconfig;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取asset中的配置文件（版本号与资源列表）
 */
final class AssetConfig {
    private JSONObject json;

    /**
     * Any failure opening or parsing the asset is rethrown unchecked, so a missing or malformed
     * file fails construction instead of leaving json null.
     */
    public AssetConfig(Context context, String path) {
        InputStream res = null;
        try {
            res = context.getAssets().open(path);
            json = new JSONObject(readStream(res));
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on both success and failure, so the asset stream is released either way.
            BaseDomainController.closeQuietly(res);
        }
    }

    /**
     * 获取版本号数组
     */
    public byte[] getVersionBytes() {
        JSONArray vers = json.optJSONArray("ver");
        byte[] verBytes = null;
        if (vers != null) {
            verBytes = new byte[vers.length()];
            for (int i = 0, j = vers.length(); i < j; i++) {
                // Each element is narrowed by a byte cast, so values outside -128..127 wrap; for
                // example, 300 becomes 44. Non-numeric entries become 0 through optInt.
                verBytes[i] = (byte) vers.optInt(i);
            }
        }
        return verBytes;
    }

    /**
     * 获取asset中的资源名称数组
     */
    public String[] getResources() {
        JSONArray res = json.optJSONArray("res");
        String[] resources = null;
        if (res != null) {
            resources = new String[res.length()];
            for (int i = 0, j = res.length(); i < j; i++) {
                resources[i] = res.optString(i);
            }
        }
        return resources;
    }

    /**
     * 将InputStream中的数据读取，转换字符串
     */
    private static String readStream(InputStream inputStream) throws IOException {
        BufferedInputStream localBufferedInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            localBufferedInputStream = new BufferedInputStream(inputStream);
            bos = new ByteArrayOutputStream();
            // Reads 512-byte chunks until read returns -1, and holds the whole content in memory
            // before decoding. A multi-byte UTF-8 character split across two chunks is therefore
            // still decoded correctly.
            byte[] buf = new byte[512];
            int len = 0;
            while ((len = localBufferedInputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            return bos.toString("UTF-8");
        } finally {
            BaseDomainController.closeQuietly(bos);
            BaseDomainController.closeQuietly(localBufferedInputStream);
        }
    }

}
