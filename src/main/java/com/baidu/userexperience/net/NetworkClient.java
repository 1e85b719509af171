/*
 * Performs one HTTP request per sendRequest call. It appends appkey, sign and timestamp query
 * parameters to the URL and opens a connection, through an HTTP proxy when NetworkUtils says to
 * and a proxy resolves. It then applies timeouts, headers and an optional SSLContext from
 * RequestParams2, writes the body (gzip-compressed if asked), and reads the response decoded by
 * its Content-Encoding. RequestParams2 carries inputs in and results out: the response code and
 * selected response headers are written back into it. Each call disconnects its connection at the
 * end.
 */
package com.baidu.userexperience.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.userexperience.util.GzipUtils;
import com.baidu.userexperience.util.IoUtils;
import com.baidu.userexperience.util.NetworkUtils;
import com.baidu.userexperience.util.StreamUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Basic HTTP client API that wraps the details of performing a POST request, and then reading the response.
 */
public class NetworkClient {

    /**
     * Used only to decide on and resolve a proxy when opening connections.
     */
    private Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    public static NetworkClient create(Context context){
        return new NetworkClient(context);
    }

    private String buildUrl(String url, NetworkClient.RequestParams2 requestParams2) {
        final StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (!url.contains("?")) {
            builder.append('?');
        } else if (!url.endsWith("?")) {
            builder.append("&");
        }
        builder.append("appkey="+requestParams2.appKey);
        builder.append("&sign="+requestParams2.sign);
        builder.append("&timestamp=" + requestParams2.timestamp);
        if(!TextUtils.isEmpty(requestParams2.extraParams))
            builder.append("&" + requestParams2.extraParams);
        return builder.toString();
    }

    /**
     * Reads an HTTP response including accounting for "Content-Encoding: gzip".
     */
    private String readResponse(HttpURLConnection connection, boolean redirect) throws IOException {
        String encoding = connection.getContentEncoding();
        InputStream inputStream = null;
        try {
            // The redirect flag receives allowErrorStream. When it is set and getInputStream
            // throws, as HttpURLConnection does for error statuses, the error stream is read
            // instead, so the error body is still returned.
            if (redirect) {
                try {
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                    inputStream = connection.getErrorStream();
                }
            } else {
                inputStream = connection.getInputStream();
            }
        } catch (java.lang.IllegalStateException e) {

        }
        // A swallowed IllegalStateException and a null error stream both end up here as an
        // IOException.
        if (inputStream == null) {
            throw new IOException("HttpURLConnection.getInputStream() returned null");
        }
        // Wraps the stream by its declared encoding. createConnection asks for gzip,deflate, so
        // either may arrive.
        if (encoding != null && encoding.contains("gzip")) {
            inputStream = new GZIPInputStream(inputStream);
        } else if (encoding != null && encoding.contains("deflate")) {
            inputStream = new InflaterInputStream(inputStream);
        }
        try {
            byte[] inBuffer = StreamUtils.readFully(inputStream);
            // Decodes the bytes with the platform default charset, not with the charset field.
            return new String(inBuffer);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Rejects URLs without a host. When both a proxy host and port resolve, it connects through an
     * HTTP proxy. An IllegalArgumentException from building the proxy, such as a port outside
     * 0..65535, falls back to a direct connection.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        final URL forcedUrl = new URL(url);
        if (TextUtils.isEmpty(forcedUrl.getHost())) {
            throw new MalformedURLException(
                    "Malformed URL: " + url.toString());
        }
        HttpURLConnection urlConnection = null;

        String proxy = null;
        int proxyPort = -1;
        if (NetworkUtils.shouldUseProxy(this.context)) {
            proxy = ProxyResolver.getProxyHost(context, url);
            proxyPort = ProxyResolver.getProxyPort(context, url);
        }
        if (null != proxy && -1 != proxyPort) {
            try {
                Proxy proxy_ = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, proxyPort));
                urlConnection = (HttpURLConnection) forcedUrl.openConnection(proxy_);
            } catch (IllegalArgumentException ex) {
                urlConnection = null;
                urlConnection = (HttpURLConnection) forcedUrl.openConnection();
            }
        } else {
            urlConnection = (HttpURLConnection) forcedUrl.openConnection();
        }
        return urlConnection;
    }

    /**
     * Uses addRequestProperty, so a header that is already set gets an extra value instead of
     * being replaced.
     */
    private void applyHeaders(HttpURLConnection connection, HashMap<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Clears responseHeaders, then keeps only requested names that have non-empty values, so names
     * absent from the response are left out entirely.
     */
    private void extractHeaders(final HttpURLConnection connection, final List<String> headerNames, HashMap<String, List<String>> responseHeaders) {
        responseHeaders.clear();

        final Map<String, List<String>> headers = connection.getHeaderFields();
        if (headers != null) {
            for (final String name : headerNames) {
                // Below Honeycomb, null names are skipped before the lookup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    if (name == null) {
                        continue;
                    }
                }

                List<String> value = headers.get(name);
                // An empty or missing ETag falls back to Custom-ETag, which is still stored under
                // the key "ETag".
                if ("ETag".equals(name) && (value == null || value.isEmpty())) {
                    value = headers.get("Custom-ETag");
                }
                if (value != null && !value.isEmpty()) {
                    responseHeaders.put(name, value);
                }

            }
        }
    }

    public String sendRequest(String url, byte[] body, NetworkClient.RequestParams2 requestParams2) throws IOException {
        // The Content-Encoding header must be added before createConnection, because that method
        // copies the headers onto the connection.
        if (requestParams2.gzipBody) {
            if (requestParams2.headers == null) {
                requestParams2.headers = new HashMap<String, String>();
            }
            requestParams2.headers.put("Content-Encoding", "gzip");
        }
        final HttpURLConnection connection = createConnection(buildUrl(url, requestParams2), true, requestParams2);

        DataOutputStream outputStream = null;
        try {
            outputStream = new DataOutputStream(connection.getOutputStream());
            if (requestParams2.gzipBody) {
                // The compressed output replaces the raw body, matching the header added above.
                outputStream.write(GzipUtils.compress(body));
            } else {
                outputStream.write(body);
            }
            outputStream.flush();
            // Runs only when both the names list and the target map are non-null.
            if (requestParams2.responseHeaderNames != null && requestParams2.responseHeaders != null) {
                extractHeaders(connection, requestParams2.responseHeaderNames, requestParams2.responseHeaders);
            }

            // responseCode stays -1 if an exception occurs before this point.
            requestParams2.responseCode = connection.getResponseCode();
            return readResponse(connection, requestParams2.allowErrorStream);
        } catch (final IOException e) {
            throw e;
        } catch (final Exception e) {
            throw new IOException(e);
        } finally {
            IoUtils.closeQuietly(outputStream);
            // Disconnects after every call, whether it succeeds or fails.
            connection.disconnect();
        }
    }

    /**
     * Configures the connection but does not connect; the network exchange starts when sendRequest
     * opens the output stream. Caches are off, and Accept-Encoding asks for compressed replies
     * that readResponse can decode.
     */
    public HttpURLConnection createConnection(String url, boolean needPost, NetworkClient.RequestParams2 requestParams2) throws IOException {

        HttpURLConnection connection = openConnection(url);

        connection.setConnectTimeout( requestParams2.connectTimeout);
        connection.setReadTimeout(requestParams2.readTimeout);
        connection.setDoInput(true);
        connection.setUseCaches(false);

        // HTTP Compression.
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        connection.setRequestProperty("Charset", requestParams2.charset);

        // Add HTTP headers.
        if (requestParams2.headers != null) {
            applyHeaders(connection, requestParams2.headers);
        }

        // HTTP Essentials.
        if (needPost) {
            // doOutput must be true for sendRequest to write a body; sendRequest always passes
            // needPost as true.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
        } else {
            connection.setRequestMethod("GET");
        }

        // NETWORK : SSL configuration.
        if (null != requestParams2.sslContext && connection instanceof HttpsURLConnection) {
            // The custom SSLContext applies only to HTTPS connections; plain HTTP URLs ignore it.
            final HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
            secureConnection.setSSLSocketFactory(requestParams2.sslContext.getSocketFactory());
            connection = secureConnection;
        }

        return connection;
    }

    /**
     * A mutable request description shared between caller and client. Results such as responseCode
     * and responseHeaders are written back into the same instance.
     */
    public static final class RequestParams2 {
        public int connectTimeout;

        public int readTimeout;

        public SSLContext sslContext;

        public String appKey;

        public String secret;

        public long timestamp;

        public String sign;

        /**
         * Appended to the query string after an "&" when non-empty.
         */
        public String extraParams;

        public HashMap<String, String> headers;

        public String charset;

        public boolean gzipBody;

        /**
         * Lets readResponse return bodies of error-status replies instead of throwing.
         */
        public boolean allowErrorStream;

        public List<String> responseHeaderNames;

        public HashMap<String, List<String>> responseHeaders;

        public int responseCode;

        public RequestParams2() {
            // 20000 ms connect timeout. readTimeout stays 0, which HttpURLConnection treats as no
            // timeout.
            connectTimeout = 20000;
            charset = "UTF-8";
            gzipBody = false;
            allowErrorStream = false;
            // -1 marks that no response code has been read yet.
            responseCode = -1;
        }
    }


}
