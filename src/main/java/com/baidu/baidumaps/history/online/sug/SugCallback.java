/*
 * Callback that OnlineSugFacade hands to the online service: one method takes a SugResult and the
 * other an EmptySugCallback.
 */
package com.baidu.baidumaps.history.online.sug;

/**
 * sug操作的callback
 */

public interface SugCallback {
    void onSugResultReady(SugResult sugResult);

    void onHistoryUpdated(EmptySugCallback updatedInfo);
}
