package com.baidu.baiduauto.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * Choose a point on the map: the user moves the map under the centre pin and confirms. The point
 * goes back to the page below as backward arguments: from_select_point_page (true), ptx and pty
 * (the map centre) and address ("" so the caller looks the address up), plus pt_sel_type when the
 * caller gave one.
 */
public class AutoSelectPointPage extends BaseMiddlePage {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.auto_select_point_page, container, false);
        root.findViewById(R.id.select_point_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        root.findViewById(R.id.select_point_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        return root;
    }

    private void confirm() {
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        Bundle result = new Bundle();
        result.putBoolean("from_select_point_page", true);
        result.putDouble("ptx", mapStatus.centerPtX);
        result.putDouble("pty", mapStatus.centerPtY);
        result.putString("address", "");
        Bundle args = getPageArguments();
        if (args != null && args.containsKey("pt_sel_type")) {
            result.putInt("pt_sel_type", args.getInt("pt_sel_type"));
        }
        goBack(result);
    }
}
