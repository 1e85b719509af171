package com.baidu.baidumaps.scheme;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 解析 scheme 链接
 */
public class SchemeUtils {

    /**
     * The map mode a scheme link asks for (its "mode" parameter).
     */
    public enum MapMode {
        NORMAL_MODE, CLEAN_MODE, MAP_MODE, BAIDU_MODE, NORMAL_MAP_MODE
    }

    private SchemeUtils() {
    }

    /**
     * The query's key=value pairs, in order of appearance, a later key replacing an earlier one.
     * A pair without '=' gives an empty value.
     *
     * @param decode 是否对键值做 URL 解码
     */
    public static Map<String, String> parseParams(String url, boolean decode) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            if (decode) {
                key = Uri.decode(key);
                value = Uri.decode(value);
            }
            params.put(key, value);
        }
        return params;
    }
}
