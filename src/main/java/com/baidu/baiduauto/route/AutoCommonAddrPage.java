/*
 * Inflates the page, binds its three buttons in onViewCreated and fills the home and company texts
 * in every onResume from RouteHelper, so returning from the search page shows the place just
 * saved. A tap on home or company logs a statistics key and opens AutoCommonAddrSearchPage with a
 * "from" extra naming which address to set; back leaves the page. onResume relies on onViewCreated
 * having already found the two text views.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.HashMap;

/**
 * The user's common addresses: home and company with their current places. Tapping one opens
 * AutoCommonAddrSearchPage to set it; coming back shows the new place.
 */
public class AutoCommonAddrPage extends BaseMiddlePage implements View.OnClickListener {

    /**
     * Values sent as the "from" extra, telling the search page which address it sets.
     */
    private static final String STR_HOME = "home";
    private static final String STR_COMPANY = "company";

    private TextView homeAddress;
    private TextView companyAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_common_addr_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.common_addr_back).setOnClickListener(this);
        view.findViewById(R.id.common_addr_home).setOnClickListener(this);
        view.findViewById(R.id.common_addr_company).setOnClickListener(this);
        homeAddress = (TextView) view.findViewById(R.id.common_addr_home_text);
        companyAddress = (TextView) view.findViewById(R.id.common_addr_company_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume rather than once, because the search page can change these
        // addresses while this page is below it.
        showAddress(homeAddress, RouteHelper.getHomeData());
        showAddress(companyAddress, RouteHelper.getCompanyData());
    }

    private void showAddress(TextView textView, HashMap<String, Object> data) {
        String name = RouteHelper.getName(data);
        // A missing or empty name shows the not-set text instead of a blank line.
        textView.setText(TextUtils.isEmpty(name) ? getString(R.string.common_addr_not_set) : name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_addr_back:
                goBack();
                break;
            case R.id.common_addr_home:
                // Each tap is logged before navigating, so the statistics key is recorded even
                // when the user cancels the search page.
                ControlLogStatistics.getInstance().addLog("CommonAddrPG.home");
                openSearchPage(STR_HOME);
                break;
            case R.id.common_addr_company:
                ControlLogStatistics.getInstance().addLog("CommonAddrPG.company");
                openSearchPage(STR_COMPANY);
                break;
            default:
                break;
        }
    }

    private void openSearchPage(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoCommonAddrSearchPage.class.getName(), bundle);
    }
}
