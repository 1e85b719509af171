/*
 * Shows the step-by-step details of the selected planned route in a vertical RecyclerView list.
 * enterSubModuleWith looks up the container for the route detail sub-module. refreshSubModule
 * clears that container, inflates the detail layout and attaches a new adapter. When the page
 * reaches ALL_SUCCESS or YAWING_SUCCESS, the route data is read again from the page and
 * changeToRoute gives the adapter the steps of the page's selected route. changeToRoute does
 * nothing while the page is in TAB_SUCCESS, before refreshSubModule has built the adapter, or
 * before any route list has been read.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routedetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteDetailModel;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel.RouteDetailAdapter;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;

import java.util.ArrayList;

/**
 * 
 * 规划详情页面
 */
public class RouteDetailController extends BaseSubModule {
	// 日志tag
	private static final String TAG = "BNRRRouteDetailController";
	// 上下文
	private Context context;
	// recycleview列表
	private RecyclerView recyclerView;
	// 适配器
	private RouteDetailAdapter detailAdapter;
	// 规划详情数据
	private RouteDetailModel routeData;
	// 规划线详情list
	private ArrayList<RouteDetailModel.RouteDetailInfo> routeList;

	private BaseModuleParams subModuleInfo;

	// view容器
	private ViewGroup container;

	private View contentView;

	public RouteDetailController(RouteResultPage viewContext) {
		super(viewContext);
		this.context = viewContext.getContext();
	}

	@Override
	public void enterSubModuleWith(SubModule subModule, Object object) {
		super.enterSubModuleWith(subModule, object);
		// If no params exist for SUB_ROUTE_DETAIL, container keeps its earlier value, which may be
		// null.
		subModuleInfo = getModuleParams(SubModule.SUB_ROUTE_DETAIL);
		if (subModuleInfo != null) {
			container = subModuleInfo.containerView;
		}

	}

	@Override
	public void onEnter() {

		if (RouteCardPreloader.isBottomPanelLoaded()) {
			contentView = RouteCardPreloader.routeDetailView;
		}

	}

	@Override
	public void refreshSubModule(SubModule subModule) {
		super.refreshSubModule(subModule);

		// Without a container, the method returns before inflating, so recyclerView and
		// detailAdapter stay unset and later changeToRoute calls only log and return.
		if (container != null) {
			container.removeAllViews();
		} else {
			return;
		}

		ViewInflater.inflate(context,
				R.layout.nsdk_layout_route_result_detail, container);
		recyclerView = (RecyclerView) container.findViewById(R.id.container);
		recyclerView.setFocusableInTouchMode(false);
		// 使用系统提供的LinearLayoutManager
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				viewContext.getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		// Each refresh replaces the adapter, so the list stays empty until changeToRoute feeds the
		// new adapter.
		detailAdapter = new RouteDetailAdapter();
		recyclerView.setAdapter(detailAdapter);

	}

	// 切换到指定线路，刷新其详情
	public void changeToRoute(int index) {
		// In TAB_SUCCESS the list is left unchanged, even when the index is valid.
		if (viewContext.getPageState() == PageState.TAB_SUCCESS) {
			if (NavLogUtils.debugEnabled)
				NavLogUtils.logDebug(TAG,
						"changeToRoute PageState.TAB_SUCCESS");
			return;
		}

		// An out-of-range index is ignored silently; with 3 routes, index 3 or -1 changes nothing.
		if (routeList != null && index >= 0 && index < routeList.size()) {
			if (detailAdapter == null) {
				if (NavLogUtils.debugEnabled)
					NavLogUtils.logDebug(TAG,
							"changeToRoute --> mDetailAdapter is null!!!");
				return;
			} else {
				// The index, the steps and the segments all come from the same routeList entry, so
				// they stay consistent.
				detailAdapter.setCurRouteIndex(index);
				detailAdapter.setSteps(routeList.get(index).getSteps());
				detailAdapter.setSegments(routeList.get(index).getStepsInfo());
			}
		}
	}

	/**
	 * 刷新线路
	 */
	private void refreshRoutes() {

		routeData = viewContext.getCalcRouteInfo();

		// If the page has no route info, routeList keeps the previous list and changeToRoute shows
		// the older routes.
		if (routeData != null) {
			routeList = routeData.getDetailInfos();
		}

		// Always shows the page's current selection, not an index kept here.
		changeToRoute(viewContext.getSelectedRouteIndex());

	}

	@Override
	public void onPageStateChanged(PageType pageType, PageState pageState) {

		// Only full success and yaw recalculation success reload the routes; every other state
		// leaves the list as it is.
		switch (pageState) {
		case ALL_SUCCESS:
			refreshRoutes();
			break;

		case YAWING_SUCCESS:
			refreshRoutes();
			break;

		default:
			break;
		}

	}

}
