/*
 * One along-route search for a category and its chosen brand, whose results go to the panel
 * callback given at construction. request() first saves the chosen brand for the category, then
 * hands the category, brand and result count to NearbySearchManager.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import android.content.Context;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;

/**
 * 一次按分类（及其选中的品牌）发起的沿路周边搜索，结果交给构造时给的面板回调。
 */
public class SearchRequest2 {
    /**
     * The result count requested from the search manager for each search.
     */
    private static final int COUNT = 20;

    /**
     * Only stored and returned by getSource(); request() does not use it.
     */
    private final int source;
    private final SearchInfo searchInfo;
    private final NearbySearchPanel callback;

    public SearchRequest2(int source, SearchInfo searchInfo, NearbySearchPanel callback) {
        this.source = source;
        this.searchInfo = searchInfo;
        this.callback = callback;
    }

    /**
     * Remembers the brand for the category, then starts the search. False when there is no
     * category.
     */
    public boolean request(Context context) {
        if (searchInfo == null) {
            // No search and no preference write when there is no category.
            return false;
        }
        // Saved before the search starts, so the brand is remembered even if the search fails; a
        // null brand is saved as "".
        NearbySearchDataHelper.saveBrand(context, searchInfo.getCategory(), searchInfo.getBrandKeyword());
        // The return value is whatever the manager's search returns.
        return NearbySearchManager.getInstance().search(searchInfo.getCategory(), searchInfo.getBrandKeyword(),
                COUNT, callback);
    }

    public int getSource() {
        return source;
    }
}
