/*
 * Map overlay that owns the "itsroute" layer. addedToMapView asks the base map for that layer,
 * makes it clickable and leaves it hidden. switchLayer then uses the stored layer id, so it needs
 * a successful add first.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class MultiWalkRouteOverlay extends InnerOverlay {


    public MultiWalkRouteOverlay() {
        super(13);
    }

    public MultiWalkRouteOverlay(AppBaseMap mapController) {
        super(13, mapController);
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public int getUpdateType() {
        return super.getUpdateType();
    }

    @Override
    public String getLayerTag() {
        return "itsroute";
    }

    @Override
    public boolean addedToMapView() {
        if(mBaseMap == null) return false;
        // A layer id of 0 means no layer was created, and the overlay reports failure.
        mLayerID = mBaseMap.AddLayer(2, 0, "itsroute");
        if (mLayerID == 0) {
            return false;
        }

        mBaseMap.SetLayersClickable(mLayerID, true);
        mBaseMap.ShowLayers(mLayerID, false);
        return true;
    }


    public boolean switchLayer(int level) {
        return mBaseMap.SwitchLayer(level, mLayerID);
    }
}
