package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Params of a route plan search; extra parameters are merged into the request.
 */
public abstract class AbstractRoutePlanSearchParams implements SearchParams {

    /** Extra parameters a subclass keeps as they were handed in. */
    protected Map<String, Object> param;

    public abstract void setExtParams(Map<String, Object> param);
}
