package com.baidu.navisdk.util.common;

public class AccountUtil {
    public static String getUid() {
        return null;
    }
}
