package com.baidu.baidumaps.common.dispatch;

import com.baidu.entity.pb.PoiResult;

/**
 * Where a POI search result is shown, as the search server tells it in the result's option
 * (dispAttr): 1 to 3 a result list, 4 the detail of the first result; 0 when the result does not
 * say, which leaves the choice to the caller.
 */
public class PoiDispatchHelper {

    public static int getDispatchType(PoiResult poiResult) {
        if (poiResult == null || poiResult.getOption() == null) {
            return 0;
        }
        return poiResult.getOption().getDispAttr();
    }
}
