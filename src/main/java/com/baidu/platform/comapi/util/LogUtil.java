package com.baidu.platform.comapi.util;

/**
 * Older name of the platform log helper; every call goes to LogUtil2.
 */
public class LogUtil extends LogUtil2 {
}
