package com.baidu.navisdk.module.pagejump;

import android.os.Bundle;

/**
 * 页面跳转的回调
 */
public interface PageCallback extends BaseDomainController{
	/**
	 * 处理页面跳转的回调
	 * 
	 * @param pt    page type,页面类型
	 * @param pp    page params,页面参数
	 */
	boolean handleJump(int pt, Bundle pp);

	/**
	 * 处理页面跳转的回调，带可变参数
	 *
	 * @param pt    page type,页面类型
	 * @param pp    page params,页面参数
	 */
	boolean handleJumpWithArgs(int pt, Bundle pp, Object... args);
}
