package com.baidu.navisdk.model.core;

import android.app.Activity;
import java.util.ArrayList;
import android.os.Bundle;
import android.content.Context;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
    public Object applyBundle(Context arg0, Bundle arg1) {
        return null;
    }

    public Object getCars() {
        return null;
    }

    public Object getCurrentRouteTab() {
        return null;
    }

    public int getDistanceType() {
        return 0;
    }

    public RoutePlanNode getEndNode() {
        return null;
    }

    public boolean getEndPoint() {
        return false;
    }

    public int getNaviType() {
        return 0;
    }

    public Object getNetMode() {
        return null;
    }

    public Object getNetModeString() {
        return null;
    }

    public byte[] getPbData() {
        return null;
    }

    public int getPbDataLen() {
        return 0;
    }

    public int getPlanMode() {
        return 0;
    }

    public Object getPoiResult() {
        return null;
    }

    public boolean getRouteType() {
        return false;
    }

    public String getStartName(Activity arg0, boolean arg1) {
        return null;
    }

    public boolean getStartNode() {
        return false;
    }

    public Object getStatSessionId() {
        return null;
    }

    public Bundle[] getTabBundles() {
        return null;
    }

    public int getToastType() {
        return 0;
    }

    public boolean isAvoidJam() {
        return false;
    }

    public boolean isRouteCalcDone() {
        return false;
    }

    public void refresh() {
    }

    public void setNodeList(ArrayList<RoutePlanNode> arg0) {
    }
}
