package com.baidu.navisdk.stat.item;

public class PerfTrace {
    public static void addTimestamp(int arg0, String arg1, long arg2) {
    }

    public static void begin(int arg0) {
    }

    public static void clear(int arg0) {
    }

    public static void endSection(int arg0) {
    }

    public static void finish(int arg0) {
    }

    public static long getTime(String arg0) {
        return 0L;
    }

    public static boolean hasTimestamp(String arg0) {
        return false;
    }

    public static boolean isRecorded(String arg0) {
        return false;
    }

    public static void mark(int arg0, String arg1, long arg2) {
    }

    public static void record(int arg0, String arg1, long arg2) {
    }

    public static void start(int arg0) {
    }
}
