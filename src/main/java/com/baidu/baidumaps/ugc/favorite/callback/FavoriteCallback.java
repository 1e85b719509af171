package com.baidu.baidumaps.ugc.favorite.callback;

/**
 * The callback of favorite operation
 */
public interface FavoriteCallback {
    void onSuccess();
    /**
     * Called instead of onSuccess when the operation fails. No error codes are defined here.
     */
    void onError(int errorCode);
}
