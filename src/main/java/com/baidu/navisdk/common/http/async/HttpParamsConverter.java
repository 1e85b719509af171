package com.baidu.navisdk.common.http.async;

import org.apache.http.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;

public class HttpParamsConverter {

    /** The name-value pairs as an ordered map of form fields (a later pair of a name wins). */
    public static LinkedHashMap<String, String> convert(List<NameValuePair> pairs) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }
}
