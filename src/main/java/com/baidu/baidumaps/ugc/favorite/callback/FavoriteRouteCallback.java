package com.baidu.baidumaps.ugc.favorite.callback;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Callback receiving the HTTP response of a favorite request.
 */
public interface FavoriteRouteCallback {
    /**
     * Receives the reply as it arrived. onFailure gets only the status code.
     */
    void onResponse(int statusCode, Header[] headers, JSONObject response);
    void onFailure(int statusCode);
}
