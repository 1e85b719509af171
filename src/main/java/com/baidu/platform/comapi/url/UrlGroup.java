/*
 * One function point with its description and candidate URLs. The list is final and owned here,
 * and setUrls copies entries into it instead of adopting the caller's list.
 */
package com.baidu.platform.comapi.url;

import java.util.ArrayList;
import java.util.List;

public class UrlGroup {
    public String functionPoint;

    public String description;

    private final List<UrlRecord> urls = new ArrayList<>();

    public List<UrlRecord> getUrls() {
        return urls;
    }

    public void setUrls(List<UrlRecord> urlArray) {
        urls.clear();
        urls.addAll(urlArray);
    }
}
