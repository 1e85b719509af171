package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoSettings;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.util.ScreenUtil;
import com.baidu.baidumaps.route.RouteEvent;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.controller.CarMapObserverManager;
import com.baidu.baidumaps.route.car.controller.CarRouteController;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.common.RouteDataManager;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.model.RouteResult;
import com.baidu.baidumaps.route.model.RouteResultManager;
import com.baidu.baidumaps.route.recommend.LongDistanceModel;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.control.NavCalcModeController;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NavRouteStateRecorder;
import com.baidu.baidunavis.tools.NavisLog;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.widget.filter.FilterSelectListener;
import com.baidu.navisdk.ui.widget.filter.NearbySearchFilterView;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent,
                                                                 Observer {

	public static boolean isTestMode = false;

	private View contentView2;

	private LinearLayout emptyTabLayout;

	private BaseMapViewListener mMapViewListener;

	public interface ActionCallback {
		public void onAction();
	}

	public class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The route state is reset before the callback runs.
			resetRouteState();
			radaClickListener.onAction();
		}
	}

	public class StartNaviClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
			// getCarFocus() + 1 is added as integers before the "" turns it into a string, so the
			// logged plan number is 1-based: focus 0 is logged as "1".
			StatisticsManager.getInstance()
					.addOpLog("2.2",
							BNRoutePlaner.getInstance().getEntryType() + "",
							"1",
							routeController.getCarFocus() + 1 + "");
			startNavi();
		}
	}

	public interface CarResultListener {

		public void onRefresh();

		public void onRefresh2();

		public void onRefresh3();

		public void onRouteSelected(StartNaviClickListener listener);

		public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info end_button_info);

		public void onTipsUpdate(String tipText, String tipsText);

		public void onLoadingChanged(boolean isLoading);

		public void onVoiceChanged(boolean isChecked);

		public void onClose();
	}

	public interface VisibilityListener {
		public void onVisibilityChanged(boolean visible);
	}

	private static final int DELAY = 5000;
	private static final int DELAY_LONG = 20000;

	private static final int MODE_OFFLINE = 2;

	private static final int MSG_CODE = 201;

	private static final int MSG_INDEX = 12;

	boolean hasPendingOverview = false;

	private CarNaviLoadCard naviLoadCard = null;

	private ViewStub dialogStub = null;
	private ViewGroup mFilterContainer = null;
	private boolean hasSearchResult2 = false;

	private Context appContext = null;

	private CarRouteController routeController = null;

	private View divider = null;

	private RouteDefaultMapLayout mapLayout = null;

	private RouteLocationMapAction locationMapAction = null;

	private FragmentActivity activity = null;

	private TextView infoTextView = null;

	private TextView countText = null;

	private Handler mUiHandler = new MainLooperHandler2();

	class SearchResultCallback implements SearchResponse {

		@Override
		public void onSearchComplete(SearchResponseResult responseRes) {
			// The dialog is dismissed before the result is handled, on both the complete and the
			// error path.
			MProgressDialog.dismiss();
			int response = responseRes.getResultType();
			int type = SearchControl.typeToResultKey(response);
			RouteResult resultResponse = RouteResultManager.getInstance().getResult(type);
			if (resultResponse.success) {
				onRouteSearchSuccess(resultResponse);
			} else {
				onRouteSearchFailed(resultResponse);
			}
		}

		@Override
		public void onSearchError(SearchError error) {
			MProgressDialog.dismiss();
			RouteResult response = RouteResultManager.getInstance().getErrorResult(error);
			onRouteSearchFailed(response);
		}
	}

	private boolean isSearchInProgress;

	private boolean fromUserAction;

	private NearbySearchFilterView loadingDialog;

	private void showCategoryFilter(final String category) {        //显示附近搜索筛选框
		String category2 = category;
		// The filter view receives "银行" when the category is "银行ATM".
		if (category.equals("银行ATM")) {
			category2 = "银行";
		}
		// dialogStub stays non-null after the first inflate, so inflate() runs only once; a stub
		// cannot be inflated twice.
		if (dialogStub == null) {
			dialogStub = (ViewStub) mapLayout.findViewById(R.id.nav_route_search_filter_viewstub);
			dialogStub.inflate();
		}
		dialogStub.setVisibility(View.VISIBLE);

		if (mFilterContainer == null) {
			mFilterContainer = (ViewGroup) mapLayout
					.findViewById(R.id.route_nearby_search_filter_container);
		}
		mFilterContainer.setVisibility(View.VISIBLE);

		if (loadingDialog == null) {
			loadingDialog = new NearbySearchFilterView(appContext, category2, 1,
					new FilterSelectListener() {
						@Override
						public void onFilterSelected(HashMap<String, ArrayList<String>> data) {
							// A successful nearby search marks long-distance mode, which changes
							// how a later search failure is handled in onRouteSearchFailed.
							boolean ret = searchNearby(data, false);
							if (ret) {
								isLongDisMode = true;
							}
						}
					}, false, AutoSettings.getInstance().isNightMode());
		} else {
			// The filter view is created once; later calls only change its category.
			loadingDialog.updateCategory(category2);
		}

		View mainView = loadingDialog.getMainView();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (mFilterContainer != null) {
			mFilterContainer.removeAllViews();
			// The reused filter view may still sit in an earlier container, and a view that
			// already has a parent cannot be added again. The old parent is emptied first.
			if(mainView.getParent() != null){
				((ViewGroup)mainView.getParent()).removeAllViews();
			}
			mFilterContainer.addView(mainView, layoutParams);
		}

		if (mFilterContainer != null) {
			final ViewTreeObserver observer = mFilterContainer.getViewTreeObserver();
			// This one-shot listener places the views once their sizes are known. If
			// car_nearby_search ends at 100 and the container's bottom is 300, the container's Y
			// becomes 104 and the clear button's Y becomes 402.
			observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (observer.isAlive()) {
						observer.removeOnPreDrawListener(this);
					}
					mFilterContainer
							.setY(mapLayout.findViewById(R.id.car_nearby_search).getBottom() + 4);
					final LinearLayout clearButton = (LinearLayout) mapLayout
							.findViewById(R.id.route_nearby_search_result_clean);
					clearButton.setY(mFilterContainer.getBottom() + 2 +
							mapLayout.findViewById(R.id.car_nearby_search).getBottom());
					clearButton.getParent().requestLayout();
					return true;
				}
			});
		}

		hasSearchResult2 = true;
	}

	private void showNearbyFilter() {
		// The filter is shown again only after it has been inflated once. Zoom stays hidden while
		// the filter is up.
		if (dialogStub != null && mFilterContainer != null) {
			mFilterContainer.setVisibility(View.VISIBLE);
			setZoomAvailable(false);
		}
		hideSortGuideTip(false);
	}

	private void hideNearbyFilter() {
		if (mFilterContainer != null) {
			mFilterContainer.setVisibility(View.GONE);
			setZoomAvailable(true);
		}
	}

	private void setZoomAvailable(boolean available) {
		int Visible;
		if (available) {
			Visible = View.VISIBLE;
		} else {
			Visible = View.GONE;
		}

		// With zoomLeftFlag set, visibility is applied in any orientation. Otherwise it is applied
		// in portrait only.
		if (mapLayout != null && RouteDefaultMapLayout.zoomLeftFlag) {
			View zoomBarContainer = mapLayout.findViewById(R.id.ll_zoom);
			if (zoomBarContainer != null) {
				zoomBarContainer.setVisibility(Visible);
			}
			return;
		}

		if (!ScreenUtil.isLandscape(appContext) && mapLayout != null &&
				mapLayout.findViewById(R.id.ll_zoom) != null) {
			mapLayout.findViewById(R.id.ll_zoom).setVisibility(Visible);
		}
	}

	private LinearLayout listContainer = null;

	private RouteNearbySearchWindowFragment nearbySearchFragment = null;

	private View emptyStateView = null;

	private void noopHook() {

	}

	public void onEventMainThread(RouteEvent msg) {
		switch (msg.what) {
			case 0:
				MToast.show(getActivity(), (String) msg.obj);
				break;
			case 1000:
				MToast.show(getActivity(), "已添加到收藏夹");
				countText.setText("已收藏");

				//设置云同步
				GlobalConfig.getInstance().setAutoSyncRoute(true);
				break;
			case 1001:
				MToast.show(getActivity(), "添加失败");
				break;
			case 1002:
				MToast.show(getActivity(), "从收藏夹移除");
				countText.setText("收藏");

				//设置云同步
				GlobalConfig.getInstance().setAutoSyncRoute(true);
				break;
			case 1003:
				MToast.show(getActivity(), "删除失败");
				break;
			case 1004:
				MToast.show(getActivity(), "本地收藏夹已满");
				break;
			case 1005:
				MToast.show(getActivity(), "同名或名称为空");
				break;
			case 1006:
				routeController.onContextReady(getActivity());
				break;
			case 1013:
				NavLogger.log("CarResultCard",
						"onEventMainThread REFRESH_PAGE msg this=" + this.hashCode());

				if (NavLogUtils.debugEnabled) {
					NavLogUtils.flushLog();
				}
				// An exception while resetting route data is swallowed so the refresh still
				// completes.
				try {
					RouteDataManager.getInstance().reset();
				} catch (Exception e){

				}
				// Offline mode follows the calculation mode on every refresh, in both directions.
				if (NavCalcModeController.getInstance().getCalcMode() == MODE_OFFLINE) {
					CarRouteStateManager.getInstance().setOfflineMode(true);
				} else {
					CarRouteStateManager.getInstance().setOfflineMode(false);
				}
				if(isTestMode)
				{
					CarMapObserverManager.getInstance().setMapObserver(false, routeMapObserver);
				}

				// Focus goes back to the first route before any view is shown, fitted or updated,
				// so every step works on route 0.
				routeController.setCarFocus(0, true);
				showResultState();

				fitRouteToView(true);
				updateRouteView(true);
				initRouteView();     //plan 初始化界面
				// The recalculating flag and recorder are cleared only after the views are
				// rebuilt.
				CarRouteStateManager.getInstance().isRecalculating = false;
				NavRouteStateRecorder.INSTANCE.reset();
				if(isSearchInProgress)
				{
					speakPreferChanged();
				}
				if(fromUserAction)
				{
					speakRouteCalcResult();
				}
				if (BNRoutePlaner.getInstance().getEntryType() == 34){
					routeController.speakEnterCarResult();
				}
				break;
			case 1014:
				locateRouteIfNeeded();
				break;
			case 1033:
				msg.getBundle();
				MToast.show(appContext, "暂无详情");
				break;
			case 1047:
				MToast.show(appContext, "偏航算路成功。");
				// The nearby search overlay and panel are cleared before refocusing, so stale
				// nearby results are not drawn over the new route.
				routeController.hideNearbySearchOverlay();
				resetNearbySearch(true);
				routeController.refreshNearbyOverlay();
				routeController.setCarFocus(0, true);
				isLongDisMode = false;
				CarRouteStateManager.getInstance().isRecalculating = false;
				showResultState();
				fitRouteToView(true);
				updateRouteViewAfterYaw();
				initRouteView();
				handleLongDistanceCars();
				break;
			case 1050:
				// The nearby result is hidden before the point selection page opens.
				hideNearbyResult();
				routeController.hideNearbySearchOverlay();
				openSelectPointPage();
				break;
			default:
				break;
		}
	}

	private void handleLongDistanceCars() {
		NavLogger.log("CarResultCard", "handleLongDisYaw");
		byte[] longDisCarsByte = BNRoutePlaner.getInstance().getRouteBytes(2);
		Cars cars = RoutePreferenceUtil.parseCars(longDisCarsByte);
		// Long-distance routes are updated only when the bytes parse and the model is enabled.
		if (cars != null && LongDistanceModel.getInstance().isEnabled) {
			RoutePreferenceUtil.updateLongDisCars(true, cars);
		}
	}

	private void openSelectPointPage() {
		Bundle bundle = new Bundle();
		bundle.putInt("pt_sel_type", 3);
		TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
				AutoSelectPointPage.class.getName(), bundle);
	}

	/**
	 * Only one message 10 is ever pending, because any queued one is removed first. Repeated calls
	 * within 300 ms therefore show only the last index.
	 */
	public void scheduleShowPlan(final int pIndex) {
		mMessageHandler.removeMessages(10);
		Message message = mMessageHandler.obtainMessage(10);
		message.arg1 = pIndex;
		mMessageHandler.sendMessageDelayed(message, 300);
	}

	/**
	 * Shows the plan on the next loop turn and cancels any delayed show still pending from
	 * scheduleShowPlan.
	 */
	public void sendShowPlan(final int pIndex) {
		mMessageHandler.removeMessages(10);
		Message message = mMessageHandler.obtainMessage(10);
		message.arg1 = pIndex;
		mMessageHandler.sendMessage(message);
	}

	/**
	 * Both the show-plan message and the startNavi runnable go to mMessageHandler with no delay,
	 * so the queue handles the plan switch first and navigation starts on the newly selected plan.
	 */
	public void showPlanAndRefresh(final int pIndex) {	// 切换方案
		sendShowPlan(pIndex);
		mMessageHandler.post(new Runnable() {
			@Override
			public void run() {
				startNavi();
			}
		});
	}

	/**
	 * Indices above 2 log nothing.
	 */
	private void logPlanClick(int pIndex) {
		switch (pIndex) {
			case 0:
				ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".FirstPlan");
				break;
			case 1:
				ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".SecondPlan");
				break;
			case 2:
				ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".ThirdPlan");
				break;
		}
	}

	/**
	 * 结果页显示附近搜索结果列表
	 */
	private void showNearbyPanel() {
		divider.setVisibility(View.GONE);
		listContainer.setClickable(true);
		// An alpha of 100 out of 255 leaves the black background about 39% opaque.
		listContainer.setBackgroundColor(Color.BLACK);
		listContainer.getBackground().setAlpha(100);

		// Attaching the fragment is posted to a later main-loop turn, after the panel's background
		// change.
		new MainLooperHandler2().post(new Runnable() {
			@Override
			public void run() {
				attachNearbyFragment(nearbySearchFragment);
			}
		});
		hideSortGuideTip(false);
	}

	private void attachNearbyFragment(Fragment fragment) {
		// An existing fragment is only shown here, never added. commitAllowingStateLoss avoids the
		// exception a normal commit throws after the activity state is saved.
		if (fragment != null && !activity.isFinishing() && isTestMode) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			if (fragment.isAdded()) {
				ft.show(fragment);
			}
			emptyTabLayout.setVisibility(View.VISIBLE);
			ft.commitAllowingStateLoss();
			if (fragment != null) {
				((RouteNearbySearchWindowFragment) fragment)
						.setCloseClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handleBackPressed();
							}
						});
				((RouteNearbySearchWindowFragment) fragment)
						.setAddNodeClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!hasFewThroughNodes()) {
									MToast.show(activity.getResources()
											.getString(R.string.car_navi_add_node_over));
									NavLogger.log("CarResultCard",
											"panel,add node over 3 ");
								} else {
									Bundle bundle = new Bundle();
									bundle.putInt("input_start_end", 2);
									CommonSearchParam searchParam = RouteSearchController
											.getInstance().getRouteSearchParam();
									if (searchParam != null &&
											searchParam.mThroughNodes != null) {
										int throughAddedNums = searchParam.mThroughNodes.size();
										NavLogger.log("CarResultCard",
												"panel,throughAddedNums=" + throughAddedNums);
										// The new via point goes after the existing ones; with 2
										// through nodes the index is 3.
										bundle.putInt("TroughIndex", throughAddedNums + 1);
									}
									TaskManagerFactory.getTaskManager().navigateTo(
											getActivity(),
											AutoRouteSearchPage.class.getName(),
											bundle);
								}
							}
						});
			}
		}
	}

	private void listenZoomVisibility() {
		if (mapLayout != null && mapLayout.getBottomIcon() != null &&
				mapLayout.findViewById(R.id.ll_zoom) != null) {
			ViewTreeObserver.OnGlobalLayoutListener listener =
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The listener stays attached until the bottom icon has a non-zero
							// height, then removes itself. INVISIBLE keeps the zoom bar's space,
							// unlike GONE.
							if (mapLayout.getBottomIcon() != null
									&& mapLayout.getBottomIcon().getHeight() != 0) {
								if (RouteDefaultMapLayout.zoomRightFlag) {
									if (isRightZoomVisible()) {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.VISIBLE);
									} else {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.INVISIBLE);
									}
								} else if (ScreenUtil.isLandscape(appContext)) {
									if (isRightZoomVisible()) {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.VISIBLE);
									} else {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.INVISIBLE);
									}
								}

								mapLayout.getBottomIcon().getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					};
			ViewTreeObserver vto = mapLayout.getBottomIcon().getViewTreeObserver();
			vto.addOnGlobalLayoutListener(listener);
		}
	}

	private boolean isRightZoomVisible() {
		int[] bottomViewLocation = new int[2];
		int[] rightZoomViewLocation = new int[2];
		if (mapLayout != null) {
			View bottomView = mapLayout.getBottomIcon();
			View rightZoomView = mapLayout.findViewById(R.id.zoom_in);
			int bottomViewHeight = 0;
			if (bottomView != null) {
				bottomView.getLocationInWindow(bottomViewLocation);
				bottomViewHeight = bottomView.getHeight();
			}
			if (rightZoomView != null) {
				rightZoomView.getLocationInWindow(rightZoomViewLocation);
			}

			int bottomViewBottomHeight = bottomViewLocation[1] + bottomViewHeight;
			// The zoom buttons count as visible only if there is at least 4 dp between the bottom
			// icon's lower edge. For example, an icon at y 500 with height 80 ends at 580; zoom_in
			// at 590 leaves 10 px, which passes where 4 dp is 8 px.
			if (rightZoomViewLocation[1] - bottomViewBottomHeight < ScreenUtil.dip2px(4)) {
				NavisLog.log("CarResultCard", "right zoom view is invisible");
				return false;
			} else {
				NavisLog.log("CarResultCard", "right zoom view is visible");
				return true;
			}
		}
		// Without a map layout the zoom is treated as visible.
		NavisLog.log("CarResultCard", "right zoom view is visible");
		return true;
	}

	public void hideNearbyResult() {
		if (listContainer != null && listContainer.getVisibility() == View.VISIBLE) {
			listContainer.setClickable(false);
			listContainer.setBackgroundColor(Color.TRANSPARENT);
		}

		if (divider != null) {
			divider.setVisibility(View.GONE);
		}

		// The card's listeners are removed from the fragment before it is hidden. The transaction
		// runs only while the manager is alive and the fragment is added and visible.
		if (nearbySearchFragment != null && !activity.isFinishing()) {
			nearbySearchFragment.setAddNodeClickListener(null);
			nearbySearchFragment.setCloseClickListener(null);
			FragmentManager manager = activity.getSupportFragmentManager();
			if (!manager.isDestroyed()) {
				FragmentTransaction ft = manager.beginTransaction();
				if (nearbySearchFragment.isAdded() && nearbySearchFragment.isVisible()) {
					ft.hide(nearbySearchFragment);
					ft.commitAllowingStateLoss();
				}
			}
		}
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// isTestMode is static, so this check and the other ones on it apply to every instance at
		// once.
		if (!isTestMode) {
			NavLogger.log("CarResultCard", "page already destroy");
			return;
		}
		// Message payloads and result types 9, 25 and 10 are ignored; only other RouteResult
		// payloads reach the success and failure handlers.
		if (arg1 != null && arg1 instanceof Message) {
			return;
		}
		RouteResult response = (RouteResult) arg1;
		if (response.type == 9) {
			return;
		}
		if (response.type == 25) {
			return;
		}
		if (response.type == 10) {
			return;
		}
		if (response.success) {
			onRouteSearchSuccess(response);
		} else {
			onRouteSearchFailed(response);
		}
	}

	boolean isLongDisMode = false;

	public void onRouteSearchSuccess(final RouteResult response) {
		// Any earlier long-distance mode ends as soon as a search succeeds.
		isLongDisMode = false;
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// When the controller rejects the result, the failure path runs. The progress
				// dialog is dismissed in either case.
				boolean ret = routeController.handleSearchSuccess(Integer.valueOf(response.type), false);
				if (!ret) {
					handleSearchFail();
				}
				MProgressDialog.dismiss();
			}
		});
	}

	public void onRouteSearchFailed(final RouteResult response) {
		MProgressDialog.dismiss();
		// Type 808 returns right after the dialog is dismissed, with no toast, voice or state
		// reset.
		if (response.type == 808) {
			return;
		}
		switch (response.errorCode) {
			case 3:
				break;
			case 111100001:
				routeController.naviFlag = true;
				MToast.show(appContext, "距离太近，建议步行前往");
				break;
			default:
				MToast.show(AppContext.getCachedContext(), response.errorMsg);
				break;
		}
		// A failure after a filtered nearby search (isLongDisMode) only clears that flag. It plays
		// no voice, skips handleSearchFail, and leaves fromUserAction and isSearchInProgress
		// unchanged.
		if (isLongDisMode) {
			isLongDisMode = false;
		} else {
			if (fromUserAction) {
				Bundle bundle = new Bundle();
				BNRouteGuider.getInstance().getRouteInfoInUniform(5, -1, bundle);
				String words = bundle.getString("usVoiceContent");
				VoiceTtsPlayer.getInstance().playText(words);
				VoiceSessionManager.getInstance().abort();
			}
			if (isSearchInProgress || BNRoutePlaner.getInstance().getEntryType() == 34) {
				String content = BaiduMapApplication.getInstance()
						.getString(R.string.nav_voice_calc_fail);
				VoiceTtsPlayer.getInstance().playText(content);
				VoiceSessionManager.getInstance().abort();
			}
			// Both flags are cleared before handleSearchFail, so the next result does not repeat
			// these voice prompts.
			fromUserAction = false;
			isSearchInProgress = false;
			handleSearchFail();
		}
	}
}
