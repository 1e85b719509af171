/*
 * Serves weather per city code from a page cache and refreshes it over the network. A read always
 * returns what is cached now. If that entry is missing or older than an hour, the read also starts
 * a fetch, and a set of in-flight city codes keeps each city to one fetch at a time. The fetcher's
 * callbacks clear that mark and post a WeatherResult on BMEventBus. On success the raw response is
 * also written to the cache, so later reads see it.
 */
package com.baidu.baidumaps.weather;

import com.baidu.baidumaps.weather.cache.CacheEntry;
import com.baidu.baidumaps.weather.cache.CacheFileUtil;
import com.baidu.baidumaps.weather.cache.PageCache;
import com.baidu.baidumaps.weather.debug.DebugConfig;
import com.baidu.baidumaps.weather.data.model.WeatherModel;
import com.baidu.baidumaps.weather.data.parser.WeatherParser;
import com.baidu.baidumaps.weather.result.WeatherResult;
import com.baidu.baidumaps.weather.fetcher.WeatherFetcher;
import com.baidu.baidumaps.weather.util.WeatherLog;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class WeatherRepository implements WeatherFetcher.Callback {
    private PageCache cacheStore = new PageCache(AppContext.getAppContext());
    private WeatherFetcher networkClient = new WeatherFetcher();
    private final Set<Integer> fetchingCities = Collections.synchronizedSet(new HashSet<Integer>());

    WeatherRepository() {
        this.networkClient.setCallback(this);
        DebugConfig.getInstance().setDebug(false);
    }

    WeatherModel loadWeather(int cityCode) {
        CacheEntry entry = this.cacheStore.getEntry(cityCode);
        // Set.add returns false when the city is already in flight, which skips a duplicate
        // request.
        if (this.isExpired(entry) && this.fetchingCities.add(cityCode)) {
            // The city is marked before the request so calls in the meantime start no second
            // fetch for it.
            this.requestFromNetwork(cityCode);
            WeatherLog.log("Update Weather Data by NetWork .cityCode: " + cityCode);
        }

        // Stale or missing data is still parsed and returned, with time 0 when there is no entry.
        // The fresh data reaches callers only through the posted event.
        return WeatherParser.parseWithTime(CacheFileUtil.readData(entry), entry == null ? 0L : entry.getModifyTime());
    }

    /**
     * Age is the absolute difference, so a timestamp in the future also counts. For example, an
     * entry 90 minutes old is 5400000 ms, which is above 3600000 and so is expired.
     */
    private boolean isExpired(CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return true;
        } else {
            long modifyTime = cacheEntry.getModifyTime();
            long currentTime = System.currentTimeMillis();
            long expired = Math.abs(currentTime - modifyTime);
            return expired > 3600000L;
        }
    }

    /**
     * Called directly, this skips the in-flight set, so a second fetch for the same city can
     * overlap.
     */
    void requestFromNetwork(int cityCode) {
        this.networkClient.requestWeather(cityCode);
    }

    @Override
    public void onSuccess(int cityCode, String respData) {
        // Both callbacks clear the city's mark so its next expired load can fetch again.
        this.fetchingCities.remove(cityCode);
        WeatherResult result = new WeatherResult();
        result.setSuccess(true);
        result.setCityId(cityCode);
        // Subscribers get a model stamped with the current time. The event is posted before the
        // response is cached.
        result.setModel(WeatherParser.parseWithTime(respData, System.currentTimeMillis()));
        BMEventBus.getInstance().post(result);
        WeatherLog.log("Server to obtain new data successfully. cityCode: " + cityCode);
        this.cacheStore.put(cityCode, respData);
    }

    @Override
    public void onError(int cityCode, int errorCode, String message) {
        this.fetchingCities.remove(cityCode);
        WeatherResult result = new WeatherResult();
        result.setCityId(cityCode);
        result.setErrorCode(errorCode);
        result.setSuccess(false);
        result.setModel((WeatherModel) null);
        BMEventBus.getInstance().post(result);
        WeatherLog.log("Server failed to get new data. cityCode: " + cityCode);
    }

    /**
     * True while any city has a fetch started by loadWeather that has not yet called back.
     */
    public boolean isFetching() {
        return !this.fetchingCities.isEmpty();
    }
}
