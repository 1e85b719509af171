/*
 * Routes page-jump requests to one registered PageCallback held by a lazily created singleton, and
 * separately stores a page type that callers set and read. Both jumpTo overloads log the request
 * and return the callback's result, or false when no callback is set.
 */
package com.baidu.navisdk.module.pagejump;

import android.os.Bundle;

import com.baidu.navisdk.util.common.LogUtil;

/*
 * 处理页面跳转的类。
 */
public class PageNavigator {
    private static final String TAG = PageNavigator.class.getSimpleName();

    /**
     * Created on the first getInstance call.
     */
    private static PageNavigator instance = null;

    /**
     * Separate from the pageType argument of jumpTo, which neither reads nor updates this field.
     */
    private int pageType = 0;

    private PageCallback callback = null;

    private PageNavigator() {
    }

    public static PageNavigator getInstance() {
        if (instance == null) {
            synchronized (PageNavigator.class) {
                if (instance == null) {
                    instance = new PageNavigator();
                }
            }
        }
        return instance;
    }

    public void setCallback(PageCallback callback) {
        // Replaces any earlier callback, and passing null makes every jumpTo return false.
        this.callback = callback;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean jumpTo(int pageType, Bundle pageParams) {
        if (LogUtil.LOGGABLE) {
            LogUtil.logDebug(TAG, "jumpTo: cb=" + callback + "pt=" + pageType + ", pp=" + pageParams);
        }

        if (callback != null) {
            return callback.handleJump(pageType, pageParams);
        } else {
            return false;
        }
    }

    /**
     * 使用可变参数
     */
    public boolean jumpTo(int pageType, Bundle pageParams, Object... objects) {
        if (LogUtil.LOGGABLE) {
            LogUtil.logDebug(TAG, "jumpTo: cb=" + callback + "pt=" + pageType + ", pp=" + pageParams);
        }

        if (callback != null) {
            // The varargs array is passed straight to handleJumpWithArgs, and its contents are not
            // logged.
            return callback.handleJumpWithArgs(pageType, pageParams, objects);
        } else {
            return false;
        }
    }
}
