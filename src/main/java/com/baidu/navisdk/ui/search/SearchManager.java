/*
 * A single enum instance forwards text and voice searches to whatever searcher was last installed
 * through setSearcher. Until one is set, each call returns without touching the listener, so
 * neither onResults nor onError fires.
 */
package com.baidu.navisdk.ui.search;

public enum SearchManager implements KeywordSearcher {

	INSTANCE;

	KeywordSearcher searcher;

	public void setSearcher(KeywordSearcher searcher) {
		this.searcher = searcher;
	}

	@Override
	public void searchKeyword(String keyword, SearchResponseListener response) {
		if (searcher != null) {
			searcher.searchKeyword(keyword, response);
		}
	}

	@Override
	public void searchVoice(String keyword, String voiceQuery, String speechId, int cityId, SearchResponseListener response) {
		if (searcher != null) {
			searcher.searchVoice(keyword, voiceQuery, speechId, cityId, response);
		}
	}
}
