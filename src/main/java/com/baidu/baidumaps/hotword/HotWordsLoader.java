/*
 * Fetches hot words for a city from the server and passes them to its listeners. startFetch
 * refuses while this loader is loading. It also skips the request within five minutes of the last
 * success, which is recorded in a static field shared by all loaders. Otherwise it schedules
 * requestHotWords on a looper task. The search response arrives in searchCallback, which decodes
 * and parses the bytes on a concurrent task, notifies every listener and clears loading.
 */
package com.baidu.baidumaps.hotword;

import com.baidu.mapframework.common.search.SearchManager;
import com.baidu.mapframework.common.search.SearchResultCallback;
import com.baidu.baidumaps.common.hotword.HotWordsResult;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.CommonSearchParam;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;

import java.util.HashSet;
import java.util.Set;

public class HotWordsLoader {
	private static UrlProvider urlProvider;
	/**
	 * Static, so the five-minute throttle spans every loader instance; 0 means no successful fetch
	 * is on record.
	 */
	private static long lastFetchTime;
	private HotWordsResult hotWordsResult;
	private volatile boolean loading;
	private static final long CACHE_DURATION_MS = 300000;
	private static final int REQUEST_ID = 10011;
	private static final int PC_CODE = 4;
	/**
	 * Only ByteArrayResult responses are handled. After a successful parse and listener pass the
	 * time is recorded. Any exception, from parsing or from a listener, resets it to 0, so the
	 * next startFetch is not throttled.
	 */
	private SearchResultCallback searchCallback = new SearchResultCallback() {
		@Override
		public void onSearchResult(AbstractSearchResult searchResult) {
			if (searchResult instanceof ByteArrayResult) {
				final byte[] bytes = ((ByteArrayResult) searchResult).getResult();
				ConcurrentManager.executeTask(Module.HOT_WORD_MODULE, new ConcurrentTask() {
					@Override
					public void run() {
						try {
							String data = new String(bytes, "UTF-8");
							hotWordsResult = HotWordsResult.parse(data);
							HotWordsResult hp = hotWordsResult;
							for (HotWordListener listener : listeners) {
								listener.onResult(hp);
							}
							lastFetchTime = System.currentTimeMillis();
						} catch (Exception e) {
							lastFetchTime = 0;
						} finally {
							loading = false;
						}
					}
				}, ScheduleConfig.forData());
			}
		}
	};
	private Set<HotWordListener> listeners;

	private void requestHotWords(int curCityId) {
		// fetch from server
		String url = urlProvider.getHotWordsUrl() + "?qt=hw&city=" + curCityId + "&pc=" + PC_CODE;
		if (LocationManager.getInstance().isLocationValid()) {
			// The coordinates are cast to int, dropping any fraction, e.g. 116.9 becomes 116.
			int locX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
			int locY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
			url += "&loc=(" + locX + "," + locY + ")";
		}
		CommonSearchParam searchParam = new CommonSearchParam(url);
		searchParam.setCached(false);
		searchParam.setEncode(true);
		searchParam.setHasPhoneInfo(true);
		searchParam.setHasSign(true);
		searchParam.setHttpMethod(EngineParams.HttpMethod.GET);
		SearchManager.getInstance().search(searchParam, searchCallback);
	}

	static {
		urlProvider = UrlProviderFactory.getUrlProvider();
		lastFetchTime = 0;
	}

	public HotWordsLoader() {
		this.listeners = new HashSet<HotWordListener>();
	}
	
	public boolean isLoading(){
		return this.loading;
	}

	public boolean startFetch(int curCityId) {
		if (this.loading) { // 已经有loader在进行，直接返回
			return false;
		}
		long nowtime = System.currentTimeMillis();
		// With lastFetchTime 1,000,000 and now 1,200,000 the gap of 200,000 is below 300,000, so
		// no request is made and the fetcher's state is set to succ.
		if (nowtime - lastFetchTime < CACHE_DURATION_MS) {// 五分钟之内不用拉取
			HotWordsFetcher.getInstance().state = HotWordsFetcher.FetchState.succ;
			return false;
		} else {
			this.hotWordsResult = null;
			this.loading = true;
			// For city id 1 no request is scheduled, although loading is set and true is returned.
			if (curCityId != 1) {
				final int cityId = curCityId;
				LooperManager.executeTask(Module.HOT_WORD_MODULE, new LooperTask(3000) {
					@Override public void run() {
						requestHotWords(cityId);
					}
				}, ScheduleConfig.forData());
			}
			return true;
		}
	}

	private void retryFetch(int mCityCode) {
		requestHotWords(mCityCode);
	}

	/**
	 * listeners is a HashSet, so adding the same listener twice has no effect.
	 */
	public void addListener(HotWordListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(HotWordListener listener) {
		this.listeners.remove(listener);
	}

	public HotWordsResult getHotWordsResult() {
		return this.hotWordsResult;
	}
}
