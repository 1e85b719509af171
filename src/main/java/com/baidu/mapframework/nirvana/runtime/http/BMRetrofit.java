/*
 * Holds one lazily built AsyncHttpClient and turns the URL, headers and parameters of a generated
 * request into an HttpGet or HttpPost sent through it. Every send path calls build first, so a
 * client exists before the first request goes out. GET parameters are encoded into the query
 * string. A POST body comes from the given entity or from a RequestParams form. Responses go to
 * the handler that was passed in.
 */
package com.baidu.mapframework.nirvana.runtime.http;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.commonlib.asynchttp.RequestHandle;
import com.baidu.mapframework.commonlib.asynchttp.RequestParams;

import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runtime of the generated HTTP interface implementations: sends the GET and POST requests they
 * build through an AsyncHttpClient. The first flag of each request asks to bypass any cache; this
 * client keeps none, so every request goes to the network.
 */
public class BMRetrofit {
    /**
     * Kept so that a timeout set before build still reaches the client when build creates it;
     * setTimeout also applies a new value to an existing client at once.
     */
    private int timeout = AsyncHttpClient.DEFAULT_TIMEOUT;
    private AsyncHttpClient client;

    public BMRetrofit() {
    }

    public BMRetrofit setTimeout(int timeout) {
        this.timeout = timeout;
        if (client != null) {
            client.setTimeout(timeout);
        }
        return this;
    }

    public synchronized BMRetrofit build() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(timeout);
        }
        return this;
    }

    /**
     * Builds the client if needed, then casts its HttpClient to DefaultHttpClient to install the
     * cookie store. A client of any other type makes the cast throw ClassCastException.
     */
    public BMRetrofit setCookieStore(CookieStore cookieStore) {
        ((DefaultHttpClient) build().client.getHttpClient()).setCookieStore(cookieStore);
        return this;
    }

    public RequestHandle getRequest(boolean forceToNetwork, String url, HashMap<String, String> headers,
                                    HashMap<String, String> urlParams, NirvanaResponseHandlerInterface handler) {
        String fullUrl = url;
        if (urlParams != null && !urlParams.isEmpty()) {
            // Joins the encoded parameters with & when the URL already has a query, and with ?
            // otherwise. For example, a/b?x=1 gets & before the parameters, while a/b gets ?.
            fullUrl = url + (url.contains("?") ? "&" : "?") + URLEncodeUtils.getUrlQueryString(urlParams, null);
        }
        HttpGet get = new HttpGet(fullUrl);
        addHeaders(get, headers);
        return build().client.sendRequest(get, handler);
    }

    /**
     * The body is the given entity, or else the post parameters as a form, multipart when files
     * are given.
     */
    public RequestHandle postRequest(boolean forceToNetwork, String url, HashMap<String, String> headers,
                                     HashMap<String, String> postParams, HashMap<String, File> files,
                                     HttpEntity entity, NirvanaResponseHandlerInterface handler) {
        HttpPost post = new HttpPost(url);
        addHeaders(post, headers);
        // A supplied entity takes precedence, and the post parameters and files are then not used.
        if (entity != null) {
            post.setEntity(entity);
        } else {
            RequestParams params = new RequestParams(postParams);
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    try {
                        params.put(entry.getKey(), entry.getValue());
                    } catch (FileNotFoundException e) {
                        if (handler != null) {
                            // A missing file ends the request before anything is sent. The handler
                            // gets a failure with status 0 and no headers or body, then its finish
                            // message. The caller gets a RequestHandle holding no request.
                            handler.sendFailureMessage(0, null, null, e);
                            handler.sendFinishMessage();
                        }
                        return new RequestHandle(null);
                    }
                }
            }
            post.setEntity(params.getEntity());
        }
        return build().client.sendRequest(post, handler);
    }

    private static void addHeaders(HttpRequestBase request, HashMap<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
