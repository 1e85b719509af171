/*
 * Generic search request that holds a target URL, a map of query parameters, an HTTP method and
 * several flags. These are filled through the constructors, chained add/remove calls and setters.
 * formJsonData then copies all of this state into a fresh EngineParams and returns that object's
 * string form. Callers must finish mutating the object before calling formJsonData, because each
 * call reads the fields as they are at that moment. No search type is attached.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.HashMap;
import java.util.Map;

public class CommonSearchParam implements SearchParams {

    private String url;
    /**
     * Owned map. The constructors and addAllQueryParams copy entries in with putAll, so later
     * edits to the caller's map do not reach this object.
     */
    private Map<String, String> queryParams;
    private EngineParams.HttpMethod httpMethod;
    /**
     * Passed to EngineParams.setMonitorAction in formJsonData. It stays 0 unless setMonitorAction
     * is called.
     */
    private int monitorAction;
    private boolean hasPhoneInfo;
    private boolean hasSign;
    private boolean encoded;

    private boolean cached;

    private int businessId;

    /**
     * A null method keeps the GET default and a null params map leaves the query map empty.
     * businessId stays 0 on this path.
     */
    public CommonSearchParam(String url, EngineParams.HttpMethod method, Map<String, String> params, boolean fromCache) {
        queryParams = new HashMap<String, String>(16);
        httpMethod = EngineParams.HttpMethod.GET;
        cached = false;

        this.url = url;
        if (method != null) {
            httpMethod = method;
        }
        if (params != null) {
            queryParams.putAll(params);
        }
        cached = fromCache;
    }

    /**
     * 构造函数
     *
     * @param url
     * @param method
     * @param params
     * @param fromCache fromCache 是否从缓存中获取
     * @param businessId businessId
     */
    public CommonSearchParam(String url, EngineParams.HttpMethod method, Map<String, String> params, boolean fromCache,
            int businessId) {
        // Same defaults and null handling as the four-argument constructor. businessId is the only
        // extra state, and every shorter constructor reaches the four-argument form, which leaves
        // it at 0.
        queryParams = new HashMap<String, String>(16);
        httpMethod = EngineParams.HttpMethod.GET;
        cached = false;

        this.url = url;
        if (method != null) {
            httpMethod = method;
        }

        if (params != null) {
            queryParams.putAll(params);
        }
        cached = fromCache;

        this.businessId = businessId;
    }

    /**
     * Chains with fromCache false, so results are not taken from cache unless setCached(true) is
     * called later.
     */
    public CommonSearchParam(String url, EngineParams.HttpMethod method, Map<String, String> params) {
        this(url, method, params, false);
    }

    public CommonSearchParam(String url, Map<String, String> params) {
        this(url, null, params, false);
    }
    
    public CommonSearchParam(String url) {
        this(url, null, null, false);
    }

    /**
     * Entries whose keys already exist are overwritten. A null map is ignored. Returns this so
     * calls can be chained.
     */
    public CommonSearchParam addAllQueryParams(Map<String, String> params) {
        if (params != null) {
            queryParams.putAll(params);
        }
        return this;
    }

    /**
     * A null name or a null value is silently skipped, so no entry can be stored with a null
     * value. A repeated name replaces the earlier value.
     */
    public CommonSearchParam addQueryParam(String name, String value) {
        if (name != null && value != null) {
            queryParams.put(name, value);
        }
        return this;
    }

    public CommonSearchParam removeQueryParam(String name) {
        if (name != null) {
            queryParams.remove(name);
        }
        return this;
    }
    
    /**
     * A null name returns null, the same result as a name that is absent.
     */
    public String getQueryParam(String name) {
        String result = null;
        
        if (name != null) {
            result = queryParams.get(name);
        } 
        
        return result;
    }
    
    public boolean containQueryParam(String name) {
        boolean result = false;
        
        if (name != null) {
            result = queryParams.containsKey(name);
        } 
        
        return result;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sent as the result type for every request built by formJsonData.
     */
    public static final int RESULT_TYPE = -1000;

    /**
     * 获取http method
     *
     * @return 返回 httpMethod
     */
    public EngineParams.HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /**
     * 设置http method
     *
     * @param httpMethod HttpMethod
     */
    public void setHttpMethod(EngineParams.HttpMethod httpMethod) {
        // Unlike the constructors, this stores the value exactly as given, including null.
        this.httpMethod = httpMethod;
    }

    /**
     * 获取是否从缓存中获取结果
     *
     * @return 是否从缓存中获取结果
     */
    public boolean isCached() {
        return cached;
    }

    /**
     * 设置是否从缓存中获取结果
     *
     * @param cached cached
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * 是否含有phoneinfo信息
     *
     * @return 是否含有phoneinfo信息 默认：false
     */
    public boolean isHasPhoneInfo() {
        return hasPhoneInfo;
    }

    /**
     * 设置是否含有phoneinfo信息
     *
     * @param hasPhoneInfo hasPhoneInfo
     */
    public void setHasPhoneInfo(boolean hasPhoneInfo) {
        this.hasPhoneInfo = hasPhoneInfo;
    }

    /**
     * 是否含有sign参数
     *
     * @return 是否含有sign参数 默认：false
     */
    public boolean isHasSign() {
        return hasSign;
    }

    /**
     * 设置sign参数
     *
     * @param hasSign hasSign
     */
    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }
    
    public boolean isEncoded() {
        return encoded;
    }
    
    /**
     * Sets the flag returned by isEncoded, which formJsonData passes to EngineParams.setEncode.
     */
    public void setEncode(boolean encode) {
        encoded = encode;
    }

    /**
     * 获取监控id
     *
     * @return 返回 monitorAction
     */
    public int getMonitorAction() {
        return monitorAction;
    }

    /**
     * 设置监控id
     *
     * @param monitorAction monitorAction
     */
    public void setMonitorAction(int monitorAction) {
        this.monitorAction = monitorAction;
    }

    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        EngineParams eParams = new EngineParams(url);
        // Every query parameter is added as a post parameter in one call, whatever httpMethod is
        // set.
        eParams.addPostParam(queryParams);
        eParams.setCached(cached);
        // The data format is left UNKNOWN here, whereas the share-URL params in this package use
        // JSON.
        eParams.setDataFormat(EngineParams.DataFormat.UNKNOWN);
        eParams.setMethod(httpMethod);
        eParams.setResultType(RESULT_TYPE);
        eParams.setPhoneInfo(hasPhoneInfo);
        eParams.setSign(hasSign);
        eParams.setEncode(encoded);
        eParams.setBusinessid(businessId);
        eParams.setMonitorAction(monitorAction);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        // Always null, so callers cannot rely on a SearchType for this kind of request.
        return null;
    }
}
