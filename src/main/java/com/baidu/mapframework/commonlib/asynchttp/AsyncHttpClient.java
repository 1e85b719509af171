/*
 * Wraps one pooled Apache HttpClient per instance. get and post build a request, and sendRequest
 * submits it to a cached thread pool shared by all instances. There execute runs it, logs upload
 * and download sizes to a shared traffic logger and reports to the handler. A given handler hears
 * start first, then exactly one success or failure, then finish. A request fails when it throws or
 * when the status is 300 or above.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import com.baidu.mapframework.nirvana.NirvanaExecutors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * HTTP client over Apache HttpClient. Requests run on a worker pool and report to their response
 * handler; status codes of 300 and above are failures.
 */
public class AsyncHttpClient {
    /**
     * Milliseconds, used for both the connect and the socket read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 10 * 1000;
    public static final int DEFAULT_MAX_CONNECTIONS = 10;

    private static final NetTrafficLogger TRAFFIC_LOGGER = new NetTrafficLogcat();
    /**
     * Created lazily on first send and shared by all clients.
     */
    private static ExecutorService threadPool;

    private final DefaultHttpClient httpClient;
    private final PoolingClientConnectionManager connectionManager;

    @SuppressWarnings("deprecation")
    public AsyncHttpClient() {
        connectionManager = new PoolingClientConnectionManager();
        httpClient = new DefaultHttpClient(connectionManager);
        setMaxConnections(DEFAULT_MAX_CONNECTIONS);
        setTimeout(DEFAULT_TIMEOUT);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public static NetTrafficLogger getNetTrafficLogger() {
        return TRAFFIC_LOGGER;
    }

    public void setMaxConnections(int maxConnections) {
        // Values below 1, e.g. 0, fall back to 10. The same limit caps both the whole pool and
        // each route, so one host may use every connection.
        if (maxConnections < 1) {
            maxConnections = DEFAULT_MAX_CONNECTIONS;
        }
        connectionManager.setMaxTotal(maxConnections);
        connectionManager.setDefaultMaxPerRoute(maxConnections);
    }

    public void setTimeout(int timeout) {
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
    }

    public void setMaxRetriesAndTimeout(int retries, int timeout) {
        // The true flag lets requests that were already sent be retried too.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retries, true));
        setTimeout(timeout);
    }

    public RequestHandle get(String url, NirvanaResponseHandlerInterface handler) {
        return get(url, null, handler);
    }

    public RequestHandle get(String url, RequestParams params, NirvanaResponseHandlerInterface handler) {
        return sendRequest(new HttpGet(withQuery(url, params)), handler);
    }

    public RequestHandle post(String url, RequestParams params, NirvanaResponseHandlerInterface handler) {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(params.getEntity());
        }
        return sendRequest(post, handler);
    }

    static String withQuery(String url, RequestParams params) {
        if (params == null) {
            return url;
        }
        String query = params.getParamString();
        // Empty parameters leave the URL unchanged rather than adding a bare "?".
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = NirvanaExecutors.newCachedThreadPool("AsyncHttp");
        }
        return threadPool;
    }

    public RequestHandle sendRequest(final HttpUriRequest request, final NirvanaResponseHandlerInterface handler) {
        Future<?> future = getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                execute(httpClient, request, handler);
            }
        });
        // The handle wraps the pool's future for this request.
        return new RequestHandle(future);
    }

    /**
     * Runs the request on the calling thread and reports start, the outcome and finish.
     */
    static void execute(HttpClient client, HttpUriRequest request, NirvanaResponseHandlerInterface handler) {
        if (handler != null) {
            handler.sendStartMessage();
        }
        // These stay 0 and null when the request throws before any response arrives.
        int status = 0;
        Header[] headers = null;
        byte[] body = null;
        Throwable error = null;
        try {
            if (request instanceof HttpPost && ((HttpPost) request).getEntity() != null) {
                // getContentLength is negative when the length is unknown, so that case is logged
                // as 0.
                long length = ((HttpPost) request).getEntity().getContentLength();
                TRAFFIC_LOGGER.addNetTrafficLog(NetTrafficLogger.TrafficType.UPLOAD,
                        request.getURI().toString(), Math.max(0, length), request.getMethod());
            }
            HttpResponse response = client.execute(request);
            status = response.getStatusLine().getStatusCode();
            headers = response.getAllHeaders();
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Reads the whole body into memory; its byte count is what gets logged as
                // download.
                body = EntityUtils.toByteArray(entity);
                TRAFFIC_LOGGER.addNetTrafficLog(NetTrafficLogger.TrafficType.DOWNLOAD,
                        request.getURI().toString(), body.length, request.getMethod());
            }
            // Redirects and error statuses still pass status, headers and body to the failure
            // callback, with the reason phrase as the error.
            if (status >= 300) {
                error = new Exception(response.getStatusLine().getReasonPhrase());
            }
        } catch (Exception e) {
            // An exception while reading the body keeps the status and headers already read.
            error = e;
        }
        if (handler != null) {
            if (error == null) {
                handler.sendSuccessMessage(status, headers, body);
            } else {
                handler.sendFailureMessage(status, headers, body, error);
            }
            handler.sendFinishMessage();
        }
    }
}
