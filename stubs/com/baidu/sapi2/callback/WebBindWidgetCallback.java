/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): callback of the bind-phone/e-mail widget.
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.WebBindWidgetResult;

public abstract class WebBindWidgetCallback {
    public abstract void onFinish(WebBindWidgetResult result);
}
