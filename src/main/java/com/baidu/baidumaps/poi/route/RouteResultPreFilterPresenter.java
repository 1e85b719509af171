/*
 * Manages the pre-filter header strip at the top of a result ListView. bindListView uses the
 * offline flag, the request's ext params and the page index to decide whether to remove the strip,
 * keep it or rebuild it. A rebuild reads the pre-filter bytes from the result's place info as
 * UTF-8 text. stripExtParams and hasMatchingExtParams compare new request params with those the
 * current strip holds. As a result, conditions already picked on the strip are not sent twice and
 * do not trigger a needless rebuild.
 */
package com.baidu.baidumaps.poi.route;

import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.poi.widget.AutoPreFilterScrollWidget;
import com.google.protobuf.micro.ByteStringMicro;

import java.util.HashMap;

public class RouteResultPreFilterPresenter extends ScopedStore<RouteResultListDelegate> {

    public RouteResultPreFilterPresenter(RouteResultListDelegate store) {
        super(store);
    }

    /**
     * Null whenever no strip is attached. Both removal paths reset it, which lets the branches
     * below test for a strip.
     */
    public AutoPreFilterScrollWidget preFilterWidget;//scrollview 联想词筛选

    /**
     * 初始化或刷新筛选条
     *
     * @param bodyListView
     */
    public void bindListView(ListView bodyListView) {
        // clear
        if (store.poiListModel.poiResult.getOffline() == 1
                && preFilterWidget != null) {
            // An offline result drops an existing strip. With no strip yet, an offline result
            // falls through to the last branch and can still build one when page_index is 0.
            bodyListView.removeHeaderView(preFilterWidget);
            preFilterWidget = null;
        } else if (preFilterWidget != null && hasMatchingExtParams()) {
            // --本次请求包含前一个请求的上屏联想词条件，不需要更新数据
        } else if (store.stateHolder.searchBundle
                .getInt("page_index", 0) > 0) {
            // --下滑&滚动加载,不需要从新添加
        } else {
            // The old strip is removed before a new one is built, so the list never holds two
            // strip headers.
            if (preFilterWidget != null) {
                bodyListView.removeHeaderView(preFilterWidget);
                preFilterWidget = null;
            }
            ByteStringMicro preFiltersData = null;
            // The data comes from the state holder's result, which is a different field from the
            // poiListModel result checked for offline above.
            if (store.stateHolder.poiResult != null
                    && store.stateHolder.poiResult.hasPlaceInfo()) {
                preFiltersData = store.stateHolder.poiResult.getPlaceInfo().getPreFilters();
            }
            String preDataStr = null;
            if (preFiltersData != null) {
                preDataStr = preFiltersData.toStringUtf8();
            }
            // Null or empty data leaves no strip at all, because any old one has already been
            // removed.
            if (!TextUtils.isEmpty(preDataStr)) {
                preFilterWidget = new AutoPreFilterScrollWidget(
                        HomeSearchHelper.getCurrentActivity());
                // The header is added before bindPreFilters runs, so it stays attached even when
                // binding returns false.
                bodyListView.addHeaderView(preFilterWidget);
                // --推荐词处理
                if (preFilterWidget.bindPreFilters(preDataStr)) {
                    if (!TextUtils.isEmpty(store.stateHolder.bussinessType)) {
                        String busineess = store.stateHolder.bussinessType;
                    } else {
                        String placeType = store.stateHolder.placeType;
                    }
                }
            }
        }
    }

    public void stripExtParams(HashMap<String, Object> newExtParams) {
        // 过滤前一次请求的上屏联想词参数, 重复的不需要
        if (newExtParams != null && preFilterWidget != null) {
            // Every key the current strip holds is removed from the caller's map in place. Old
            // {brand, price} and new {brand, sort} leave {sort}.
            HashMap<String, Object> oldParms = preFilterWidget.getExtParams();
            if (oldParms != null && oldParms.keySet() != null
                    && oldParms.keySet().size() > 0) {
                for (String key : oldParms.keySet()) {
                    newExtParams.remove(key);
                }
            }
        }
    }

    private boolean hasMatchingExtParams() {
        // Only called from bindListView after preFilterWidget has been checked as non-null.
        HashMap<String, Object> parms = HomeSearchHelper.getExtParams(store.stateHolder.searchBundle);
        //判断是否需要更新数据
        HashMap<String, Object> oldParms = preFilterWidget.getExtParams();
        if (oldParms != null && oldParms.keySet() != null
                && oldParms.keySet().size() > 0) {
            for (String key : oldParms.keySet()) {
                // One shared key is enough to treat the request as carrying the strip's condition.
                // An old map that is null or empty gives false.
                if (parms.containsKey(key)) {
                    return true;
                }
            }
        }
        return false;
    }

}
