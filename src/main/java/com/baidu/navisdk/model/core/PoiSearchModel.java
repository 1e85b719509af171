package com.baidu.navisdk.model.core;

import com.baidu.navisdk.model.datastruct.PoiInfo;

public class PoiSearchModel {
    public PoiInfo getCurrentPoi() {
        return null;
    }

    public PoiInfo getSelectedPoi() {
        return null;
    }
}
