package com.baidu.navisdk.common;

public class FileUtils {
    public static void deleteFile(String arg0) {
    }
}
