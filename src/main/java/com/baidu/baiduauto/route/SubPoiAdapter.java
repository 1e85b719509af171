package com.baidu.baiduauto.route;

import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-POIs of one suggestion row, laid out by AutoRouteSugChildTable.setAdapter.
 */
public class SubPoiAdapter {

    public ArrayList<SusvrResponse.PoiElement.SubPoi> subPois;

    public SubPoiAdapter(List<SusvrResponse.PoiElement.SubPoi> subPois) {
        this.subPois = subPois == null ? null : new ArrayList<SusvrResponse.PoiElement.SubPoi>(subPois);
    }
}
