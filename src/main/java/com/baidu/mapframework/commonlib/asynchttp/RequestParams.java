/*
 * Collects request parameters in two insertion-ordered maps, plain string values and files, and
 * turns them into a URL query string, a form-encoded body or, once any file is present, a
 * multipart body. A put replaces an earlier value of the same key in its own map, and remove
 * clears a key from every map. getParamsList is the shared step behind both the query string and
 * the form body. getEntity picks the body type from whether the file map is empty.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of a request: plain values, sent as a form or a query, and files, which make the body
 * multipart.
 */
public class RequestParams {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Insertion-ordered, so the query string and form fields list keys in the order they were
     * first put; putting a key again replaces its value but keeps its original position.
     */
    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();
    /**
     * Content type per file key, kept in step with fileParams; a null value means the file goes
     * out as application/octet-stream.
     */
    private final LinkedHashMap<String, String> fileTypes = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    /**
     * A null map gives empty parameters, and entries with a null key or value are skipped by put.
     */
    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(String key, String value) {
        // Null keys and values are dropped silently rather than stored, so has() stays false for
        // them.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) throws FileNotFoundException {
        put(key, file, null);
    }

    /**
     * The existence check runs before the key check, so a missing file throws even with a null
     * key, while an existing file under a null key is ignored.
     */
    public void put(String key, File file, String contentType) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        if (key != null) {
            fileParams.put(key, file);
            fileTypes.put(key, contentType);
        }
    }

    /**
     * A key may be both a plain value and a file, so it is cleared from all three maps.
     */
    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
        fileTypes.remove(key);
    }

    public boolean has(String key) {
        return urlParams.containsKey(key) || fileParams.containsKey(key);
    }

    List<NameValuePair> getParamsList() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    String getParamString() {
        // Form-encodes only the plain values in UTF-8; for example q="a b" and n=1 become
        // "q=a+b&n=1", and files are left out.
        return URLEncodedUtils.format(getParamsList(), UTF_8);
    }

    public HttpEntity getEntity() {
        // With no files the body is form-encoded; with files the plain values still go along as
        // text/plain UTF-8 parts of the multipart body.
        if (fileParams.isEmpty()) {
            return new UrlEncodedFormEntity(getParamsList(), UTF_8);
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(UTF_8);
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.addTextBody(entry.getKey(), entry.getValue(), ContentType.create("text/plain", UTF_8));
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            String type = fileTypes.get(entry.getKey());
            // A file put without a content type is sent as application/octet-stream, and the
            // part's file name is the file's own name, not the key.
            ContentType contentType = type == null ? ContentType.APPLICATION_OCTET_STREAM : ContentType.create(type);
            builder.addBinaryBody(entry.getKey(), entry.getValue(), contentType, entry.getValue().getName());
        }
        return builder.build();
    }

    /**
     * The parameters as "key=value" pairs joined by '&', values not encoded, files as "FILE".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Files come after all plain values, so value a=1 plus file f prints as "a=1&f=FILE".
        for (String key : fileParams.keySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(key).append("=FILE");
        }
        return result.toString();
    }
}
