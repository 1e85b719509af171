package com.baidu.platform.comapi.newsearch.params;

import java.util.Map;

/**
 * Params that carry extra query parameters given by the caller.
 */
public interface ExtraSearchParams extends SearchParams {

    void setExtraParams(Map<String, String> params);

    Map<String, String> getExtraParams();
}
