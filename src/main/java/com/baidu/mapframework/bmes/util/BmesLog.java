/*
 * Thin helpers that route messages and exceptions to LogUtil2 under BmesManager.TAG; exceptions
 * are logged with an empty message.
 */
package com.baidu.mapframework.bmes.util;

import com.baidu.mapframework.bmes.BmesManager;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Log of the message service, under BmesManager.TAG.
 */
public class BmesLog {

    public static void log(String msg) {
        LogUtil2.log(BmesManager.TAG, msg);
    }

    public static void logException(Throwable e) {
        LogUtil2.logException(BmesManager.TAG, "", e);
    }
}
