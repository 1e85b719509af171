package com.baidu.navisdk.common;

public class MD5Util2 {
    public static String computeMd5(byte[] arg0) {
        return null;
    }

    public static String toMd5(byte[] arg0) {
        return null;
    }
}
