/*
 * Callback that receives either a list of POI results or an error code with a message.
 */
package com.baidu.navisdk.ui.search;

import com.baidu.navisdk.ui.search.result.PoiResult2;

import java.util.List;

public interface SearchResponseListener {
	void onResults(List<PoiResult2> results);
	void onError(int errorCode, String message);
}
