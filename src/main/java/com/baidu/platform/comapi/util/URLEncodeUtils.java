package com.baidu.platform.comapi.util;

import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * URL query building and request signing.
 */
public class URLEncodeUtils {

    /**
     * UTF-8 form encoding with spaces as %20; null gives "".
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * "k1=v1&k2=v2..." with every value encoded, in the map's own order.
     */
    public static String getUrlQueryString(Map<String, String> params, UrlEncode.UrlEncodeType type) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(urlEncode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * The request signature: MD5 of all parameters sorted by name, joined as an encoded query
     * string.
     */
    public static String signString(Map<String, String> params, SignToken.SignTokenType type) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return MD5.getSignMD5String(getUrlQueryString(sorted, null));
    }
}
