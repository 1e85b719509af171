/*
 * Lists the candidate end cities of a route search and turns the chosen city into a route node.
 * onCreate takes the AddrListResult from RouteRequestManager2, falling back to RouteManager;
 * onCreateView inflates the page and a separate header row; and onViewCreated binds the views and
 * fills the list from that result. A tap on a city either posts a RouteNodeEvent, when the page
 * was opened with from_open_control set, or stores the node as route node 1 and opens
 * AutoCarResultPage. Back, by key or button, opens AutoRouteSearchPage, and both navigations first
 * remove this page's and AutoCarResultPage's records from the page stack.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.request.RouteRequestManager2;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoRouteCitySelectPage extends BaseMiddlePage implements OnClickListener {
    
    public static final String FROM_OPEN_CONTROL = "from_open_control";

    private View           backButton;
    private TextView       titleView;
    private ListView       cityListView;
    private View           headerView;
    private AddrListResult cityListResult;
    /**
     * Read from the page arguments in onViewCreated, defaulting to false; in the click handler it
     * decides whether the chosen node is posted as an event or used for a car route search.
     */
    private boolean fromOpenControl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupAdapter();
        ControlLogStatistics.getInstance().addLog("map_lite_sugresultcity_show");
        Bundle args = getArguments();
        if (args != null) {
            fromOpenControl = args.getBoolean(FROM_OPEN_CONTROL, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        navigateToSearch();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request manager's result takes priority, and RouteManager's is used only when that
        // one is null; setupAdapter later dereferences this field, so one of the two must be set.
        cityListResult = RouteRequestManager2.getInstance().addrListResult;
        if (cityListResult == null) {
            cityListResult = RouteManager.getInstance().addrListResult;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.auto_route_cityselect_page, null);
        // The header row reuses the city item layout and is inflated here so that setupHeader and
        // setupAdapter can use it in onViewCreated.
        headerView = inflater.inflate(R.layout.auto_route_citylist_item, null);
        return contentView;
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.auto_route_back);
        titleView = (TextView) view.findViewById(R.id.auto_route_list_title);
        cityListView = (ListView) view.findViewById(R.id.auto_route_citylist);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // The title shows the keyword of the current end node held by RouteSearchController.
        titleView.setText(RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
        setupHeader();
    }

    private void setupHeader() {
        TextView headerTV = (TextView) headerView.findViewById(com.baidu.vi.R.id.text);
        String headerStr = getResources().getString(R.string.auto_route_citylist_title);
        SpannableString spanStr = new SpannableString(headerStr);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(
                R.color.auto_text_item_subtitle));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(
                R.color.auto_text_item_subtitle));
        // Colours character 0 and characters 7 to 14 of the header string; the string must be at
        // least 15 characters long, or setSpan throws IndexOutOfBoundsException.
        spanStr.setSpan(colorSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(colorSpan2, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headerTV.setText(spanStr);
    }

    private void setupAdapter() {
        EndCityListAdapter adapter = new EndCityListAdapter(getContext(), cityListResult.mEndCitys);
        cityListView.setOnItemClickListener(new CityItemClickListener());
        // The header is added before setAdapter, the order older Android versions require, and it
        // shifts every list position by one.
        cityListView.addHeaderView(headerView);
        cityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.auto_route_back:
            navigateToSearch();
            break;
        default:
            break;
        }
    }

    private void navigateToCarResult() {
        Bundle bundle = new Bundle();
        removeResultRecords();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoCarResultPage.class.getName(), bundle);
    }

    private void navigateToSearch() {
        Bundle bundle = new Bundle();
        removeResultRecords();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoRouteSearchPage.class.getName(), bundle);
    }
    
    private void removeResultRecords() {
        // Records are matched by activity and page class name; removing both keeps the stack from
        // holding an earlier copy of either page when the next one is opened.
        HistoryRecord citySelectRecord = new HistoryRecord(MapsActivity.class.getName(), AutoRouteCitySelectPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(citySelectRecord);
        
        HistoryRecord carResultRecord = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(carResultRecord);
    }

    private class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions include the header, so a tap on the header gives -1 and is ignored; with
            // one header, position 3 selects city 2.
            int realPos = position - cityListView.getHeaderViewsCount();
            CommonSearchNode routeNode = CommonSearchNode.newInstance();
            if (realPos >= 0) {
                int endCode = 0;
                // The code stays 0 unless the index is inside mEndCitys; the keyword joins the
                // city name and the original end keyword with a comma, and the node gets a zero
                // point and type 2.
                if (cityListResult.mEndCitys != null && realPos < cityListResult.mEndCitys.size()) {
                    endCode = cityListResult.mEndCitys.get(realPos).code;
                }
                routeNode.keyword = cityListResult.mEndCitys.get(realPos).name + "," + cityListResult.mEnKeyWord;
                routeNode.cityId = endCode;
                routeNode.pt = new Point(0.0, 0.0);
                routeNode.type = 2;
                // With from_open_control, the node goes out on BMEventBus and the stack records
                // are cleared without navigating; otherwise it becomes route node 1 and the car
                // result page opens.
                if (fromOpenControl) {
                    BMEventBus.getInstance().post(new RouteNodeEvent(routeNode));
                    removeResultRecords();
                } else {
                    RouteSearchController.getInstance().setRouteNode(routeNode, 1);
                    navigateToCarResult();
                }

            }

        }
    }
}
