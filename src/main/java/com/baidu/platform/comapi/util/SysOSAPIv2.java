/*
 * Acts as a process-wide singleton that forwards version, cuid, device and screen queries to its
 * AppInfo, CuidInfo, DeviceInfo and DisplayInfo collectors. It combines them with the network mode
 * and four ids set from outside into the phone-info parameters. phoneInfo builds one sorted map
 * that both getPhoneInfoBundle and getPhoneInfoUrl read, so the Bundle and the query string carry
 * the same keys. The path getters fall back to the JVM temp directory while no context is cached.
 */
package com.baidu.platform.comapi.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.sysinfo.AppInfo;
import com.baidu.platform.comapi.util.sysinfo.CuidInfo;
import com.baidu.platform.comapi.util.sysinfo.DeviceInfo;
import com.baidu.platform.comapi.util.sysinfo.DisplayInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Device, app and path information of the platform layer, read lazily through the collectors of
 * the sysinfo package, and the phone-info parameters sent with requests.
 */
public class SysOSAPIv2 {

    private static final String OUTPUT_DIR = "BaiduMap";
    private static final String DEFAULT_CHANNEL = "auto";

    /**
     * Volatile, so the double-checked getInstance hands a fully built instance to other threads.
     */
    private static volatile SysOSAPIv2 sInstance;

    private final AppInfo appInfo = new AppInfo();
    private final CuidInfo cuidInfo = new CuidInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final DisplayInfo displayInfo = new DisplayInfo();

    /**
     * These ids are set from outside; a null is stored as an empty string, so phoneInfo never puts
     * null for them.
     */
    private String zid = "";
    private String gid = "";
    private String ndid = "";
    private String bduid = "";

    private SysOSAPIv2() {
    }

    public static SysOSAPIv2 getInstance() {
        if (sInstance == null) {
            synchronized (SysOSAPIv2.class) {
                if (sInstance == null) {
                    sInstance = new SysOSAPIv2();
                }
            }
        }
        return sInstance;
    }

    public static Context getCachedContext() {
        return AppContext.getCachedContext();
    }

    /**
     * Drops the singleton; the next getInstance builds a new one whose zid, gid, ndid and bduid
     * start empty again.
     */
    public void destroy() {
        synchronized (SysOSAPIv2.class) {
            sInstance = null;
        }
    }

    public String getVersionName() {
        return appInfo.getVersionName();
    }

    public int getVersionCode() {
        return appInfo.getVersionCode();
    }

    public String getCuid() {
        return cuidInfo.getCuid();
    }

    public String getChannel() {
        return DEFAULT_CHANNEL;
    }

    public int getScreenWidth() {
        return displayInfo.getWidthPixels();
    }

    public int getScreenHeight() {
        return displayInfo.getHeightPixels();
    }

    public float getDensity() {
        return displayInfo.getDensity();
    }

    public int getDensityDpi() {
        return displayInfo.getDensityDpi();
    }

    public String getNetType() {
        return NetworkUtil.getCurrentNetMode(getCachedContext());
    }

    /**
     * The app's data directory for engine files, logs and caches; created when missing.
     */
    public String getOutputDirPath() {
        Context context = getCachedContext();
        // Example: with a context the path is filesDir/BaiduMap. The result of mkdirs is not
        // checked, so the path is returned whether or not the directory was made.
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, OUTPUT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getOutputCache() {
        Context context = getCachedContext();
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getSdcardPath() {
        File dir = Environment.getExternalStorageDirectory();
        // When the external storage directory is null, the app's own output directory is used
        // instead.
        return dir != null ? dir.getAbsolutePath() : getOutputDirPath();
    }

    public void setZid(String zid) {
        this.zid = zid == null ? "" : zid;
    }

    public void setGID(String gid) {
        this.gid = gid == null ? "" : gid;
    }

    public void setNDID(String ndid) {
        this.ndid = ndid == null ? "" : ndid;
    }

    public void updateBduid(String bduid) {
        this.bduid = bduid == null ? "" : bduid;
    }

    private Map<String, String> phoneInfo() {
        // A TreeMap orders the keys alphabetically, so the output starts with bduid, channel,
        // cuid, dpi and ends with zid, whatever the put order.
        Map<String, String> info = new TreeMap<String, String>();
        info.put("cuid", nonNull(getCuid()));
        info.put("sv", nonNull(getVersionName()));
        info.put("os", nonNull(deviceInfo.getSystemVersion()));
        info.put("mb", nonNull(deviceInfo.getModel()));
        info.put("channel", getChannel());
        info.put("net", nonNull(getNetType()));
        // Example: a 1080 by 1920 screen gives "(1080,1920)"; dpi uses the same bracketed pair
        // form.
        info.put("screen", "(" + getScreenWidth() + "," + getScreenHeight() + ")");
        info.put("dpi", "(" + displayInfo.getXdpi() + "," + displayInfo.getYdpi() + ")");
        info.put("zid", zid);
        info.put("gid", gid);
        info.put("ndid", ndid);
        info.put("bduid", bduid);
        return info;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public Bundle getPhoneInfoBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : phoneInfo().entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    /**
     * The phone info as request parameters. The flag asks for end-to-end encrypted fields, which
     * this build does not send; the plain fields are given either way.
     */
    public Bundle getNativePhoneInfoBundle(boolean e2e) {
        // The flag is ignored, so both variants return the same bundle.
        return getPhoneInfoBundle();
    }

    /**
     * The phone info as a query-string tail, each parameter as "&key=value".
     */
    public String getPhoneInfoUrl() {
        // Each pair starts with '&', so the result begins with '&' and can be appended to a query
        // that already has parameters. Only the values are URL-encoded; keys are written as they
        // are.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : phoneInfo().entrySet()) {
            sb.append('&').append(e.getKey()).append('=').append(URLEncodeUtils.urlEncode(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * Encodes sync data for transport (URL-safe Base64 of the UTF-8 text); decodeUsyncString
     * reverses it. The key names the channel and does not change the encoding.
     */
    public String enCrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        // URL_SAFE writes '-' and '_' in place of '+' and '/', NO_WRAP leaves out line breaks, and
        // padding is kept. Example: "hi" is the UTF-8 bytes 0x68 0x69, encoded as "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public String decodeUsyncString(String text) {
        if (text == null) {
            return null;
        }
        // Malformed Base64 yields null instead of an exception.
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
