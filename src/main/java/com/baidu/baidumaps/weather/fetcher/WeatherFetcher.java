/*
 * Fetches weather JSON for a city id on a two-thread pool and reports it through a Callback.
 * requestWeather holds the fetcher's lock while it checks connectivity, drops a repeat request for
 * a city whose task was submitted less than 10 seconds ago, and otherwise records a new FetchTask
 * in pendingTasks and submits it. Each task downloads the body and reports either success with the
 * response's data object or an error. It then clears its own pendingTasks entry under the same
 * lock. Callbacks run on the pool thread, except the no-network error, which runs on the caller's
 * thread.
 */
package com.baidu.baidumaps.weather.fetcher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.baidu.baidumaps.weather.util.NetworkUtil2;
import com.baidu.baidumaps.weather.util.WeatherConstants;
import com.baidu.platform.comapi.url.UrlConfigStore;

/**
 * 天气获取类
 */
public class WeatherFetcher {

    public interface Callback {
        /**
         * 获取天气成功
         *
         * @param cityId 城市id
         * @param json   原始数据
         */
        void onSuccess(int cityId, String json);

        /**
         * 获取天气失败
         *
         * @param cityId 城市id
         * @param errno  错误码
         * @param error  错误信息
         */
        void onError(int cityId, int errno, String error);
    }

    /**
     * Holds the fetcher through a SoftReference, so once the garbage collector reclaims the
     * fetcher the task sends no callbacks and does no map cleanup; the code checks for null before
     * both.
     */
    private static class FetchTask implements Runnable {

        private int city;
        /**
         * Written by the requesting thread in hasPendingTask and read on the pool thread, hence
         * volatile; the task checks it after the download and on failure, and then reports
         * nothing.
         */
        private volatile boolean cancelled;

        /**
         * Submission time set by requestWeather; hasPendingTask measures the 10 second window from
         * it, so time spent queued behind two running tasks counts too.
         */
        private long timestamp;

        private SoftReference<WeatherFetcher> fetcherRef;

        public FetchTask(WeatherFetcher fetcher, int city) {
            this.city = city;
            fetcherRef = new SoftReference<WeatherFetcher>(fetcher);
        }

        @Override
        public void run() {
            // The URL config's "weather" entry, when one is selected, replaces the server address.
            String urlstr = String.format(Locale.CHINA, UrlConfigStore.getInstance()
                    .getUrl("weather", WeatherConstants.WEATHER_URL_FORMAT), city);
            // The city id fills the format's %d, so city 101 gives ...?c=101 on the default
            // address; a malformed URL, an I/O failure or bad JSON all land in the catch below.
            try {
                URL url = new URL(urlstr);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                byte[] buff = new byte[1024];
                StringBuilder stringBuilder = new StringBuilder();
                int count = 0;
                InputStream is = null;
                try {
                    is = connection.getInputStream();
                    // Reads the whole body in 1 KB chunks; toString decodes it with the platform
                    // default charset.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    while ((count = is.read(buff)) != -1) {
                        bytes.write(buff, 0, count);
                    }
                    stringBuilder.append(bytes.toString());
                } finally {
                    // The nested finally makes disconnect run even when close throws.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
                // A task marked stale by a newer request for the same city stops here without
                // calling back.
                if (isCancelled()) {
                    return;
                }
                JSONObject json = new JSONObject(stringBuilder.toString());
                // optInt yields 0 when errno is absent, so a body without errno still succeeds if
                // it has data.today; for {"errno":0,"data":{"today":{...}}} only the data object
                // goes to onSuccess.
                int errno = json.optInt("errno");
                if (errno == 0) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null && data.optJSONObject("today") != null) {
                        notifySuccess(city, data.toString());
                    } else {
                        // Both failure branches report ERROR_REQUEST_FAILED with the server's
                        // errmsg text.
                        notifyError(WeatherConstants.ERROR_REQUEST_FAILED, json.optString("errmsg"));
                    }
                } else {
                    notifyError(WeatherConstants.ERROR_REQUEST_FAILED, json.optString("errmsg"));
                }
            } catch (Exception e) {
                // Any exception becomes the generic request-failed error, unless the task was
                // cancelled meanwhile.
                if (!isCancelled()) {
                    notifyError(WeatherConstants.ERROR_REQUEST_FAILED, "unknown error");
                }
            }
            // The entry is cleared by city id while it still holds this task, so the next request
            // for this city starts a new fetch.
            WeatherFetcher fetcher = fetcherRef.get();
            if (fetcher != null) {
                synchronized (fetcher) {
                    if (fetcher.pendingTasks.get(city) == this) {
                        fetcher.pendingTasks.remove(city);
                    }
                }
            }
        }

        /**
         * Runs on the pool thread; nothing is sent if the fetcher has been collected or has no
         * callback set.
         */
        private void notifySuccess(int cityId, String json) {
            if (fetcherRef.get() != null && fetcherRef.get().callback != null) {
                fetcherRef.get().callback.onSuccess(cityId, json);
            }
        }

        /**
         * Reports against this task's own city id, so callers can match errors to requests.
         */
        private void notifyError(int errno, String error) {
            if (fetcherRef.get() != null && fetcherRef.get().callback != null) {
                fetcherRef.get().callback.onError(city, errno, error);
            }
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }


    /**
     * May be null; every site that invokes it checks for null first.
     */
    private Callback callback; // 天气获取回调

    /**
     * Keyed by city id and guarded by this fetcher's monitor: requestWeather is synchronized, and
     * tasks clear their entries inside synchronized (fetcher).
     */
    private HashMap<Integer, FetchTask> pendingTasks = new HashMap<Integer, FetchTask>(); // 正在进行中的请求任务
    /**
     * With two threads, a third city's task waits in the queue until one of the running tasks
     * finishes.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2); // 线程池，最大同时开启2个线程

    /**
     * 请求天气
     *
     * @param cityId 城市id
     */
    public synchronized void requestWeather(int cityId) {
        // Without connectivity no task is queued; the error goes out at once on the caller's
        // thread.
        if (!NetworkUtil2.isNetworkAvailable()) {
            if (callback != null) {
                callback.onError(cityId, WeatherConstants.ERROR_NO_NETWORK, "no netwrok");
            }
            return;
        }
        // 请求队列判断
        if (!hasPendingTask(cityId)) {
            FetchTask task = new FetchTask(this, cityId);
            task.setTimestamp(System.currentTimeMillis());
            // put replaces any stale entry for the city, so the old cancelled task later finds it
            // no longer owns the entry and leaves it alone.
            pendingTasks.put(cityId, task);
            executor.execute(task);
        }
    }

    /**
     * 是否存在请求任务
     *
     * @param cityId 城市id
     * @return 是否存在未过时的请求任务
     */
    private boolean hasPendingTask(int cityId) {
        // Must run with the fetcher's lock held, as it does when requestWeather calls it.
        boolean ret = false;
        if (pendingTasks.containsKey(cityId)) {
            FetchTask task = pendingTasks.get(cityId);
            if (task != null) {
                // Example: a task submitted at t=0 makes a request at t=4 s return true and be
                // skipped; a request at t=12 s marks that task cancelled and gets false, so a new
                // task starts.
                if (System.currentTimeMillis() - task.getTimestamp() < 10 * 1000) {
                    ret = true;   // 当前正在下载该城市，且任务未过时
                } else {
                    task.setCancelled(true);
                    pendingTasks.remove(task);
                }
            }
        }
        return ret;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
