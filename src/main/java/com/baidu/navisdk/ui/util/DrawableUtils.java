package com.baidu.navisdk.ui.util;

/**
 * The navigation resource helper under the package some screens import it from; all of it is
 * com.baidu.navisdk.ui.toast.DrawableUtils.
 */
public class DrawableUtils extends com.baidu.navisdk.ui.toast.DrawableUtils {
    private DrawableUtils() {
    }
}
