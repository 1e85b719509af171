package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import android.util.SparseArray;
import android.view.View;

import com.baidu.navisdk.module.routeresult.params.BaseParams;

/**
 * Guide settings: the shadow dimmed while a guide shows, and anchor buttons keyed 0 for download
 * and 1 for weather.
 */
public class GuideParams extends BaseParams {
    public View shadowView;
    public SparseArray<View> buttonViews;
}
