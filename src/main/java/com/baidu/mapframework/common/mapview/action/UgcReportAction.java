package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.RouteActionCreator;

/**
 * The road-event report button of the route map layout.
 */
public class UgcReportAction extends RouteActionCreator {

    public UgcReportAction(View parent) {
        super(parent, R.id.car_tool_report);
    }
}
