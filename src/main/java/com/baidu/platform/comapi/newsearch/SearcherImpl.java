/*
 * Runs search requests on a fixed thread pool and brings each result back to the main thread.
 * sendRequest turns the params into JSON on the caller's thread, takes an id from a shared counter
 * and queues the work. A worker calls the native engine, and toResult maps the response to a
 * result class by error code and data format. deliver then runs on the main looper and checks the
 * cancelled set before the dispatcher and the listeners see the result. destroy clears listeners
 * and the dispatcher and stops the pool.
 */
package com.baidu.platform.comapi.newsearch;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.map.search.NASearchEngine;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Searcher over the search engine: each request gets an id, is turned into the engine's JSON form
 * and run on a worker thread; the answer is wrapped by its data format and handed on the main
 * thread to the dispatcher, then to the listeners. A cancelled request's answer is dropped.
 */
class SearcherImpl implements Searcher {

    private static final String TAG = "Searcher";
    /**
     * Static, so ids are unique across every SearcherImpl in the process. It starts at 1, leaving
     * 0 to mean "not sent".
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SearchListener> listeners = new CopyOnWriteArrayList<SearchListener>();
    /**
     * A concurrent set, because cancelRequest may run on any thread while deliver reads the set on
     * the main thread.
     */
    private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();
    private volatile SearchListener dispatcher;

    SearcherImpl(int maxRequests) {
        // Keeps at least one thread, so a maxRequests of 0 or less still gives a working pool.
        executor = Executors.newFixedThreadPool(Math.max(1, maxRequests));
    }

    @Override
    public boolean sendRequest(final SearchRequest request) {
        if (request == null || request.getSearchParams() == null) {
            return false;
        }
        final String json;
        try {
            // Runs on the caller's thread. A failure here is reported through the false return and
            // id 0, never as a SearchError to the listeners.
            json = request.getSearchParams().formJsonData(UrlProviderFactory.getUrlProvider());
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "bad search params", e);
            request.setRequestId(0);
            return false;
        }
        // The id is taken only after the params have turned into JSON, so failed requests use up
        // no id.
        final int requestId = NEXT_ID.getAndIncrement();
        request.setRequestId(requestId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // NASearchEngine.request blocks this worker thread. The result object is built
                // here, off the main thread.
                final AbstractSearchResult result = toResult(requestId, request, NASearchEngine.request(json));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        });
        return true;
    }

    private static AbstractSearchResult toResult(int requestId, SearchRequest request, NASearchEngine.Response r) {
        // Any nonzero engine code becomes a SearchError carrying that code and the response's
        // result type. The data is not examined.
        if (r.errorCode != 0) {
            SearchError error = new SearchError(requestId, request.getSearchType(), null, r.errorCode);
            error.setResultType(r.resultType);
            return error;
        }
        if ("PROTOBUF".equals(r.dataFormat)) {
            List<MessageMicro> messages;
            try {
                messages = ProtobufUtils.getMessageLiteList(r.data);
            } catch (java.io.IOException e) {
                messages = java.util.Collections.emptyList();
            }
            // A protobuf payload that throws while parsing is treated like one with no messages,
            // and both become PARSE_ERROR. One message gives a ProtobufResult, and two or more
            // give a ProtobufListResult.
            if (messages.isEmpty()) {
                SearchError error = new SearchError(requestId, request.getSearchType(), null, SearchError.PARSE_ERROR);
                error.setResultType(r.resultType);
                return error;
            }
            if (messages.size() == 1) {
                return new ProtobufResult(requestId, r.resultType, messages.get(0));
            }
            return new ProtobufListResult(requestId, r.resultType, messages);
        }
        if ("JSON".equals(r.dataFormat)) {
            // Null data becomes an empty string. The bytes are decoded as UTF-8.
            return new JsonResult(requestId, r.resultType,
                    r.data == null ? "" : new String(r.data, StandardCharsets.UTF_8));
        }
        // Any other format string, including null, falls back to the raw bytes.
        return new ByteArrayResult(requestId, r.resultType, r.data);
    }

    private void deliver(AbstractSearchResult result) {
        // remove both tests the mark and clears it, so a cancelled id is dropped only once. An id
        // cancelled before sending, or after its result was delivered, stays in the set.
        if (cancelled.remove(result.getRequestId())) {
            return;
        }
        // The dispatcher is read once into a local, so a concurrent setSearchDispatcher cannot
        // null it between the check and the call.
        SearchListener d = dispatcher;
        if (d != null) {
            d.onGetResult(result);
        }
        // Iterates a CopyOnWriteArrayList snapshot, so a listener may add or remove listeners
        // inside onGetResult without disturbing this loop.
        for (SearchListener l : listeners) {
            l.onGetResult(result);
        }
    }

    @Override
    public void cancelRequest(int requestId) {
        cancelled.add(requestId);
    }

    @Override
    public void addSearchListener(SearchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeSearchListener(SearchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setSearchDispatcher(SearchListener dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void destroy() {
        listeners.clear();
        dispatcher = null;
        // shutdownNow interrupts the workers. Results already posted to the main handler still
        // reach deliver, but they go to no one because the listeners and dispatcher were just
        // cleared.
        executor.shutdownNow();
    }
}
