/*
 * Adds nothing to Handler; posted messages run on the thread owning the given Looper.
 */
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 导航 SDK 内各消息处理器的基类，绑定到指定的 Looper。
 */
public class BaseHandler extends Handler {

	public BaseHandler(Looper looper) {
		super(looper);
	}
}
