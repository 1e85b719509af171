/*
 * Contract for a searcher that runs text keyword searches and voice searches, and reports the
 * outcome through a SearchResponseListener.
 */
package com.baidu.navisdk.ui.search;

public interface KeywordSearcher {
	void searchKeyword(String keyword, SearchResponseListener response);
	void searchVoice(String keyword, String voiceQuery, String speechId, int cityId, SearchResponseListener response);
}
