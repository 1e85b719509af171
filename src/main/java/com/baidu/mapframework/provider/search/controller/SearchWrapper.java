/*
 * Base class for the search wrappers: subclasses fill the public searchParams field, normally from
 * their constructors, and getSearchParams hands it out. addSeId lets subclasses put a session id
 * into the ldata JSON of an extras map. The search-sending methods always throw a
 * RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.searchcontrol.SearchParamWrapper;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchWrapper implements SearchParamWrapper {

    public SearchParams searchParams;

    @Deprecated
    abstract int executeSearch();

    protected int sendRequest(final SearchRequest request) {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

    /**
     * 保持searchParams的填充，统一在各个子类的构造方法里
     */
    public void createSearchParams() {

    }

    /**
     * Mutates and returns the given map, or a new one when the map is null. A se_id from the
     * caller is moved into ldata; otherwise one is made as the MD5 of the SysOSAPIv2 cuid plus the
     * current milliseconds. For example, {se_id=a, ldata={"k":1}} becomes ldata holding both k and
     * se_id. If ldata is not valid JSON, the exception is swallowed and ldata stays as it was, but
     * a caller's se_id has already been removed.
     */
    protected Map<String, Object> addSeId(Map<String, Object> extParam) {
        if (extParam == null) {
            extParam = new HashMap<String, Object>();
        }
        String se_id = "";
        if (extParam != null && extParam.containsKey("se_id")) {
            se_id = (String) extParam.get("se_id");
            extParam.remove("se_id");
        } else {
            se_id = SysOSAPIv2.getInstance().getCuid()
                    + System.currentTimeMillis();
            se_id = MD5.getMD5String(se_id);
        }
        try {
            JSONObject se_key_obj;
            if (extParam != null && extParam.containsKey("ldata")) {
                String se_key_ldata = (String) extParam.get("ldata");
                se_key_obj = new JSONObject(se_key_ldata);
            } else {
                se_key_obj = new JSONObject();
            }
            se_key_obj.put("se_id", se_id);
            extParam.put("ldata", se_key_obj.toString());
        } catch (JSONException e) {
        }
        return extParam;
    }

    @Override
    public SearchParams getSearchParams() {
        return searchParams;
    }

}
