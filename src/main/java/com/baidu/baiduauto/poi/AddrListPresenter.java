/*
 * Looks up the latest address-list search result, fetches it from ResultCache by the id that
 * SearchResolver returns, and hands the node built from it to the shared delegate as its
 * routeHelper.
 */
package com.baidu.baiduauto.poi;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.route.helper.AddrListHelper;
import com.baidu.baidumaps.route.recommend.AddrNodeInfo;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;

public class AddrListPresenter extends ScopedStore<RouteResultListDelegate> {

    private AddrNodeInfo addrNode;

    public AddrListPresenter(RouteResultListDelegate store) {
        super(store);
    }

    /**
     * If the resolver gives no String id, or the cache holds no item for that id, nothing changes,
     * and addrNode and store.routeHelper keep their earlier values.
     */
    public void init(int nodeType) {
        Object result = SearchResolver.getInstance().querySearchResult(3, 0);
        if (result != null && result instanceof String) {
            String id = (String) result;

            ResultCache.Item content = ResultCache.getInstance().get(id);
            if (content != null) {
                // The cached entity is cast to AddrListResult without a check, so the cache item
                // for this id has to hold that type.
                addrNode = AddrListHelper.buildNode((AddrListResult) content.entity, nodeType);
                store.routeHelper = addrNode;
            }
        }
    }
}
