/*
 * Receives a parsed hot-word result from a load, or an error number.
 */
package com.baidu.baidumaps.hotword;

import com.baidu.baidumaps.common.hotword.HotWordsResult;

public interface HotWordListener {
	public void onResult(HotWordsResult hotWordsResult);
	public void onError(int errorno);
}
