/*
 * Process helpers built on ActivityManager.getRunningAppProcesses: look up one process name, list
 * this uid's pids, or map pids to names that contain the package name. isMainProcess caches its
 * answer in a static field, so the costly lookup runs once per process. Each lookup catches every
 * exception from the scan and falls back to an empty result ("", an empty array or an empty map).
 */
package com.baidu.mapframework.commonlib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 进程相关的工具方法
 *
 */
public final class ProcessUtil {

    /**
     * Three states: 0 not yet known, 1 main process, -1 any other. Volatile plus the synchronized
     * method means the first caller fills it and later callers read the cached value.
     */
    private static volatile int mainProcessState = 0;

    /**
     * 判断当前进程是否为主进程
     *
     * @param context 上下文
     * @return true：主进程 false：子进程
     */
    public static synchronized boolean isMainProcess(Context context) {
        if (mainProcessState == 0) {
            String mainProcess = context.getPackageName();
            // If the pid is not found or the scan fails, the name is "" and does not equal the
            // package name. That case is cached as -1, and nothing in this class resets it.
            boolean isMain = getProcessName(context, android.os.Process.myPid()).equals(
                    mainProcess);
            mainProcessState = isMain ? 1 : -1;
        }
        return mainProcessState > 0;
    }

    /**
     * 获取进程名称
     *
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // The list is scanned inside the try, so a null list throws in the loop and the catch
        // turns that into "".
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        try {
            for (ActivityManager.RunningAppProcessInfo rai : processInfoList) {
                if (rai.pid == pid) {
                    return rai.processName;
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取与当前应用同uid的进程列表
     *
     * @param context 上下文
     */
    public static int[] getPids(Context context) {
        int[] cachePids;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> applicationProcesses = am.getRunningAppProcesses();
        try {
            LinkedList<Integer> tempLinkedList = new LinkedList<Integer>();

            for (ActivityManager.RunningAppProcessInfo rai : applicationProcesses) {
                // Keeps processes that share this app's uid, which can include ones with other
                // process names.
                if (rai.uid == android.os.Process.myUid()) {
                    tempLinkedList.add(rai.pid);
                }
            }

            // Copies the boxed list into a plain int array of exactly the matched size.
            cachePids = new int[tempLinkedList.size()];
            int i = 0;
            for (int pid : tempLinkedList) {
                cachePids[i++] = pid;
            }
        } catch (Exception e) {
            // An exception replaces any partial result with an empty array.
            cachePids = new int[0];
        }
        return cachePids;
    }

    /**
     * 获取进程名包含当前包名的进程
     *
     * @return HashMap<Integer, String> key为进程id，value为进程名
     */
    public static HashMap<Integer, String> getPidsByPackageName(Context context) {
        HashMap<Integer, String> pidsHashMap;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> applicationProcesses = am.getRunningAppProcesses();
        try {

            pidsHashMap = new HashMap<Integer, String>();

            for (ActivityManager.RunningAppProcessInfo rai : applicationProcesses) {
                // A substring test, so both the main process and names such as the package name
                // followed by ":remote" match. So does any other package whose name contains this
                // one.
                if (rai.processName.contains(context.getPackageName())) {
                    pidsHashMap.put(rai.pid, rai.processName);
                }
            }

        } catch (Exception e) {
            // A failure part-way through discards entries already collected and returns an empty
            // map.
            pidsHashMap = new HashMap<Integer, String>();
        }

        return pidsHashMap;
    }
}
