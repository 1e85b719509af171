package com.baidu.baidumaps.poi.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.favlayer.MyMapOverlayManager;
import com.baidu.baidumaps.favlayer.ParkPositionManager;
import com.baidu.baidumaps.poi.base.SearchState;

/**
 * Card for a saved place: home, company or parking position, chosen by the search id.
 */
public class HomeCompanyCard extends PoiViewHolder {

    /**
     * Holds the label view.
     */
    private TextView labelView;

    /**
     * Holds the distance view.
     */
    private TextView distanceView;

    /**
     * Holds the address view.
     */
    private TextView addressView;

    /**
     * Home label.
     */
    private static final String HOME_LABEL = "家";

    /**
     * Company label.
     */
    private static final String COMPANY_LABEL = "公司";

    /**
     * Creates a new {@code HomeCompanyCard} instance.
     *
     * @param data        The model data.
     * @param pos         The position.
     * @param stateHolder The state helper.
     */
    public HomeCompanyCard(Object data, int pos, SearchState stateHolder) {
        bindWithPosition(data, pos, stateHolder);
    }

    /**
     * Inflates the home/company card layout.
     */
    @Override
    public View inflate(LayoutInflater inflater) {
        return super.inflateView(inflater, R.layout.auto_mymap_home_compamy);
    }

    /**
     * Overrides to initialize the views.
     */
    @Override
    void initViews(View root) {
        labelView = (TextView) root.findViewById(R.id.tv_poi_home);
        distanceView = (TextView) root.findViewById(R.id.tv_poi_map_distance);
        addressView = (TextView) root.findViewById(R.id.tv_poi_mymap_address);
    }

    /**
     * Creates a new {@code HomeCompanyCard} instance.
     *
     * @param data        The model.
     * @param stateHolder The state helper.
     */
    public HomeCompanyCard(Object data, SearchState stateHolder) {
        bindWithState(data, stateHolder);
    }

    /**
     * Overrides to update the views binding.
     */
    @Override
    public boolean isBound() {
        // Without detail info nothing is written and the card reports itself unbound.
        if (stateHolder.detailInfo == null) {
            return false;
        }

        // Distance is refreshed only when a location exists. The cast drops the fraction, so 12.9
        // becomes 12.
        if (stateHolder.detailInfo.geo != null) {
            distanceView.setText(formatDistance((int) distanceTo(stateHolder.detailInfo.geo)));
        }

        // Ids 9, 11 and 24 map to home, company and parking. Any other id leaves the label and
        // address as they were.
        switch (stateHolder.searchId) {
            case 9:
                labelView.setText(HOME_LABEL);
                // The address line shows the keyword the overlay manager resolves.
                addressView.setText(MyMapOverlayManager.getInstance().resolveHomeKeyword());
                break;
            case 11:
                labelView.setText(COMPANY_LABEL);
                addressView.setText(MyMapOverlayManager.getInstance().resolveCompanyKeyword());
                break;
            case 24: {
                labelView.setText("停车位置");
                addressView.setText(ParkPositionManager.getInstance().getModel().name);
                break;
            }
            default:
                break;
        }

        return true;
    }
}
