package com.baidu.platform.comapi.util;

/**
 * Short name of the platform log helper that some callers use; every call goes to LogUtil2.
 */
public class f extends LogUtil2 {
}
