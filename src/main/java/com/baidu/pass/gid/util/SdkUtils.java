/*
 * Gathers helpers for the GID SDK: process names read from the system and from the SDK's content
 * provider, the package signature and device model, a cache reset, error reporting through
 * StatsReporter, and little-endian conversions between numbers and byte arrays. Each byte helper
 * writes or reads through a ByteBuffer set to little-endian, so index 0 holds the lowest byte. The
 * unsigned readers widen with masks, so their results are never negative.
 */
package com.baidu.pass.gid.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;
import com.baidu.pass.gid.GidConfig;
import com.baidu.pass.gid.GidManager;
import com.baidu.pass.gid.GidPreferences;
import com.baidu.pass.gid.provider.BaiduGIDContentProvider;
import com.baidu.pass.ndid.base.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * 封装一些简单的工具
 */
public class SdkUtils {
    public static final String TAG = SdkUtils.class.getSimpleName();

    /**
     * 获取正在运行的进程名
     */
    @TargetApi(3)
    public static List<String> getRunningProcessNames(Context context) {
        // Returns an empty list rather than null when the system gives no process list.
        List<String> proNameList = new ArrayList<String>();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfoList = am.getRunningAppProcesses();
        if (procInfoList == null) {
            return proNameList;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfoList) {
            proNameList.add(procInfo.processName);
        }

        return proNameList;
    }

    /**
     * 获取当前进程名
     */
    @TargetApi(3)
    public static String getCurrentProcessName(Context context) {
        try {
            // Matches this pid against the running processes; no match, a null list or any error
            // yields an empty string.
            int pid = android.os.Process.myPid();

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo proc : procList) {
                if (proc.pid == pid) {
                    return proc.processName;
                }
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
        return "";
    }

    public static Set<String> getRegisteredProcesses(Context context) {
        Set<String> proNameSet = new HashSet<String>();
        try {
            // 查询所有注册的进程名
            String[] projection = new String[]{"_id", "PROCESS_NAME"};
            Uri uri = BaiduGIDContentProvider.getContentUri(context);
            Cursor cur = context.getContentResolver().query(uri, projection, null, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        String processName = cur.getString(
                                cur.getColumnIndex("PROCESS_NAME"));
                        proNameSet.add(processName);
                    } while (cur.moveToNext());
                }

                cur.close();
            }
            // The current process name is used only for the debug log.
            String curProcess = getCurrentProcessName(context);
            Logger.debug(TAG, "getInitProcessList()", curProcess, "processList", proNameSet.size());
        } catch (Exception e) {
            Logger.logException(e);
        }

        return proNameSet;
    }

    /**
     * 登记现有进程名
     */
    public static void registerCurrentProcess(Context context) {
        // Updates when this process's name is already in the provider and inserts a row otherwise,
        // so repeated calls don't insert it again. Errors are logged and dropped.
        try {
            Set<String> initProSet = getRegisteredProcesses(context);
            String curProcessName = getCurrentProcessName(context);

            ContentValues values = new ContentValues();
            values.put("PROCESS_NAME", curProcessName);
            Uri uri = BaiduGIDContentProvider.getContentUri(context);
            if (initProSet.size() != 0 && initProSet.contains(curProcessName)) {
                context.getContentResolver().update(uri, values, null, null);
            } else {
                context.getContentResolver().insert(uri, values);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 获取本应用进程名
     */
    public static String getAppProcessName(Context context) {
        String appProcessName = "";

        try {
            ApplicationInfo ai;
            // Reads the process name declared for the application from PackageManager rather than
            // from running processes; empty on any error.
            ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            appProcessName = ai.processName;
        } catch (Throwable e) {
            Logger.logException(e);
        }

        return appProcessName;
    }

    /**
     * 获取证书签名md5值
     */
    public static String getPackageSignature(Context context, String packageName) {
        String packageSign = "";
        // Hashes only the first signature; a null context, empty package name, missing package or
        // absent signatures give an empty string.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 64);
                if (packageInfo.signatures.length > 0) {
                    Signature signature = packageInfo.signatures[0];
                    packageSign = SdkUtils.md5(signature.toByteArray());
                }
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }

        return packageSign;
    }

    /**
     * 获取设备类型信息
     */
    public static String getDeviceModel() {
        return !TextUtils.isEmpty(Build.MODEL) ? Build.MODEL : "";
    }

    /**
     * 计算字节数组的md5值
     */
    public static String md5(byte[] buffer) {
        return MD5Util.toMd5(buffer, false);
    }

    /**
     * 尝试反射获得主API对象，以此判断sdk是否可用
     */
    public static boolean isSdkAvailable() {
        // True only when the class loads; ClassNotFoundException leaves it false.
        boolean result = false;

        try {
            Class.forName("com.baidu.pass.gid.BaiduGidSDK");
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 重置 SDK 缓存数据
     */
    public static void resetSdk(Context context) {
        // Clears the stored cache string first, then the state PacketParser keeps.
        GidPreferences.getInstance(context).setCache("");
        PacketParser.clearState(context);
    }

    /**
     * 计算 crc32
     */
    public static long crc32(byte[] buf) {
        // The result is the unsigned CRC-32, from 0 to 4294967295, held in a long.
        CRC32 crc32 = new CRC32();
        crc32.update(buf);

        return crc32.getValue();
    }

    /**
     * short转换成1byte(取低8位)
     */
    public static byte shortToByte(short s) {
        // Little-endian puts the low byte at index 0, so copying that byte keeps the low 8 bits.
        // Example: 0x1234 gives 0x34. The array() and flip() calls don't change the copy, which
        // reads the backing array directly.
        ByteBuffer shortBuffer = ByteBuffer.allocate(2);
        shortBuffer.order(ByteOrder.LITTLE_ENDIAN);
        shortBuffer.putShort(0, s);

        shortBuffer.array();
        shortBuffer.flip();

        byte uint8Bytes[] = new byte[1];
        System.arraycopy(shortBuffer.array(), 0, uint8Bytes, 0, uint8Bytes.length);

        return uint8Bytes[0];
    }

    /**
     * long转换成4bytes(小端)
     */
    public static byte[] uint32ToBytes(long x) {
        // Writes all 8 bytes little-endian and keeps the first 4, which are the low 32 bits.
        // Example: 0x100000002 gives 02 00 00 00; higher bits are dropped.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // 参数x为转化的数字
        buf.putLong(0, x);
        buf.flip();

        byte[] uint32Bytes = new byte[4];
        System.arraycopy(buf.array(), 0, uint32Bytes, 0, uint32Bytes.length);
        return uint32Bytes;
    }

    /**
     * long转换成8bytes
     */
    public static byte[] uint64ToBytes(long x) {
        // Returns the whole 8-byte little-endian backing array. Example: 1 gives 01 followed by
        // seven 00 bytes.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // 参数x为转化的数字
        buf.putLong(0, x);
        buf.flip();

        return buf.array();
    }

    /**
     * int转换成2bytes(小端)
     */
    public static byte[] uint16ToBytes(int x) {
        // Keeps the low 16 bits of the int. Example: 0x12345 gives 45 23.
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // 参数x为转化的数字
        buf.putInt(0, x);
        buf.array();
        buf.flip();

        byte[] uint16Bytes = new byte[2];
        System.arraycopy(buf.array(), 0, uint16Bytes, 0, uint16Bytes.length);
        return uint16Bytes;
    }

    /**
     * uint32 bytes转换成long数字
     */
    public static long bytesToUint32(byte[] bytes) {
        // Input must be exactly 4 bytes: more overflow the buffer on put, and fewer leave getInt
        // short of bytes after flip; both throw. Example: FF FF FF FF gives 4294967295.
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(bytes, 0, bytes.length);
        buf.flip();

        return uint32ToLong(buf.getInt());
    }

    /**
     * uint16 bytes转换成int
     */
    public static int bytesToUint16(byte[] bytes) {
        // The same length rule applies with 2 bytes. Example: FF 7F gives 0x7FFF = 32767, and FF
        // FF gives 65535 rather than -1.
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(bytes, 0, bytes.length);
        buf.flip();

        return uint16ToInt(buf.getShort());
    }

    public static int bytesToUint8(byte[] bytes) {
        // Takes exactly one byte; more overflow the buffer and an empty array leaves nothing to
        // read.
        ByteBuffer buf = ByteBuffer.allocate(1);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(bytes, 0, bytes.length);
        buf.flip();

        // FF gives 255.
        return uint8ToInt(buf.get());
    }

    /**
     * uint16 转换为int
     */
    public static int uint16ToInt(short x) {
        // Masking removes sign extension: (short) -1 becomes 65535.
        return 0xFFFF & x;
    }

    /**
     * uint8 转换int
     */
    public static int uint8ToInt(byte x) {
        return x & 0xff;
    }

    /**
     * uint32 转 long
     * unsigned int to long
     */
    private static long uint32ToLong(int b) {
        // Masking removes sign extension: (int) -1 becomes 4294967295L.
        return b & 0x00000000ffffffffL;
    }

    /**
     * 上报异常信息
     */
    public static void reportError(String errorLog) {
        // Needs GidManager to already hold a config; tags the log with tpl and the fixed SDK
        // version before passing it to StatsReporter.
        GidConfig configuration = GidManager.getInstance().getConfig();
        Map<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("tpl", configuration.getTpl());
        extraInfo.put("sdk_version", "1.0.9");
        StatsReporter.sendErrorLog(configuration.getApplication(), errorLog, extraInfo);
    }

    public static String getSdkTag(GidConfig config) {
        // GidManager2 sends this as the user agent. Example: tpl abc gives
        // tpl:abc;android_gid_sdk_v1.0.9.
        return "tpl:" + config.getTpl() + ";" + "android_gid_sdk_v1.0.9";
    }
}
