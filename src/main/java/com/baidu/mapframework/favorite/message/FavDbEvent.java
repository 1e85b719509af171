/*
 * Carries the reply to one FavDataService action over the event bus: action names the request,
 * data holds its payload, cacheKey carries a cache key for cached-input requests, and status pairs
 * with the STATUS_ constants. The CALLBACK_ constants are the tokens FavDataRequester passes to
 * its callbacks.
 */
package com.baidu.mapframework.favorite.message;

import com.baidu.mapframework.favorite.database.FavDataService;

public class FavDbEvent {
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCESS = 1;

    public static final int TYPE_POI = 0;
    public static final int TYPE_ROUTE = 1;
    public static final int TYPE_GROUP = 2;

    public static final int CALLBACK_POI_CIDS = 0x14E;
    public static final int CALLBACK_POI_INFOS = 0x14F;
    public static final int CALLBACK_POI_INFO = 0x150;
    public static final int CALLBACK_ROUTE_INFO = 0x151;
    public static final int CALLBACK_DELETE_POI = 0x152;
    public static final int CALLBACK_UPDATE_NAME = 0x153;
    public static final int CALLBACK_SAVE_LOCAL = 0xCEE;
    public static final int CALLBACK_UPDATE_FAV = 0xCEF;
    public static final int CALLBACK_CLEAR_ROUTES = 0xCF0;
    

    public FavDataService.ActionType action;
    public int token;
    public int result;
    public Object data;
    public int status;
    public int cacheKey;
    /**
     * 数据类型(表)
     */
    public int type;
    /**
     * 查询类回复携带的调用方 token
     */
    public int requestToken;

    @Override
    public String toString() {
        // Only status, action and token appear, run together with no separators.
        return "status:" + status
                + "action:" + action
                + "token:" + token;
    }
}
