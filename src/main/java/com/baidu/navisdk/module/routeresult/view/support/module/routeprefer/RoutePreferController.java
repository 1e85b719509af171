/*
 * Manages the route preference panel on the route result page. When the user picks a preference,
 * it records selection counts in settings and may start a new route search. The panel is built on
 * its first show from container views looked up per sub-module. It is destroyed and its views
 * dropped when the page enters LOADING, so the next show rebuilds it. Panel callbacks lead to
 * searchRouteIfNeed, which hides the panel and, if asked, runs a task that updates the page's
 * current search params and hands them back to the page. needShowToast links a choice to the next
 * PART_SUCCESS state, where a toast may appear.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routeprefer;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferPanel;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.routepreference.RoutePreferListener;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;

public class RoutePreferController extends BaseSubModule implements
		RoutePreferListener {
	private static final String TAG = "BNRRRoutePreferControll";
	/*
	 * 偏好选择视图
	 */
	private RoutePreferPanel preferPanel = null;

	/*
	 * 偏好面板容器
	 */
	private ViewGroup detailContainer = null;

	private View contentView = null;

	private ViewGroup panelContainer = null;

	/*
	 * 偏好面板显示时，选择新的偏好值后，返回后是否显示切换成功的toast
	 */
	private boolean needShowToast = false;

	public RoutePreferController(RouteResultPage viewContext) {
		super(viewContext);
	}

	@Override
	public void enterSubModuleWith(SubModule subModule, Object object) {
		super.enterSubModuleWith(subModule, object);
	}

	/**
	 * Fills only missing references. The panel container and content view come together, and only
	 * when the SUB_ROUTE_PREFER_PANEL params are ViewModuleParams. Any of them can stay null when
	 * no params exist.
	 */
	private void findPanelViews() {
		if (panelContainer == null || contentView == null) {
			BaseModuleParams params = getModuleParams(SubModule.SUB_ROUTE_PREFER_PANEL);
			if (params instanceof ViewModuleParams) {
				panelContainer = params.containerView;
				contentView = ((ViewModuleParams) params).view;
			}
		}

		if (detailContainer == null) {
			BaseModuleParams params = getModuleParams(SubModule.SUB_ROUTE_PREFER_DETAIL);
			if (params != null) {
				detailContainer = params.containerView;
			}
		}
	}

	public void show() {
		if (preferPanel == null) {
			findPanelViews();
			// The panel is built once with whatever views were found, even null ones, and is
			// reused until releasePanel clears it.
			preferPanel = new RoutePreferPanel(viewContext.getActivity(),
					contentView, panelContainer, detailContainer, this,
					1, 2);
		}
		if (preferPanel != null) {
			preferPanel.show();
		}
	}

	@Override
	public boolean isVisible() {
		return preferPanel != null && preferPanel.isShowing();
	}

	public void dismissPanel() {
		if (preferPanel != null) {
			preferPanel.hide();
		}
	}

	/**
	 * The panel is destroyed and the detail container emptied before the references are dropped;
	 * nulling them first would leave the old views in place.
	 */
	public void releasePanel() {
		if (preferPanel != null) {
			preferPanel.destroy();
			preferPanel = null;
		}
		if (detailContainer != null) {
			detailContainer.removeAllViews();
		}
		contentView = null;
		panelContainer = null;
		detailContainer = null;
	}

	@Override
	public void onPageStateChanged(PageType pageType, PageState pageState) {
		// The toast shows at most once per request, because the flag is cleared first, and only
		// when the driving habit setting is not 0.
		if (pageState == PageState.PART_SUCCESS) {
			if (needShowToast) {
				needShowToast = false;
				if (BNSettingManager.getRouteSortDrivingHabitValue() != 0) {
					ToastUtil.showToast(viewContext.getContext(), "已按照您的驾驶习惯智能推荐路线");
				}
			}
		} else if (pageState == PageState.FAILURE) {
			// A failed search clears the flag, so a later success shows no toast for it.
			needShowToast = false;
		} else if (pageState == PageState.LOADING) {
			releasePanel();
		}
	}

	@Override
	public void onItemSelected(boolean isChange, int value) {
		if (NavLogUtils.debugEnabled) {
			NavLogUtils.logDebug(TAG, "BNRRRoutePreferController onClickItemAction isChange: "
					+ isChange + ",selectedPreferValue: " + value);
		}
		// 普通偏好统计和切换偏好
		if (isChange && !BNSettingManager.hasShowRouteSortSettingGuide()
				&& (BdussHelper.getAccountFlags() & 1) != 0) {
			if ((value & 1) == 0) {
				if (BNSettingManager.getSelectedRouteSortValue() == value) {
					int count = BNSettingManager.getSelectedRouteSortCount();
					BNSettingManager.setSelectedRouteSortCount(count + 1);
				} else {
					BNSettingManager.setSelectedRouteSortValue(value);
					BNSettingManager.setSelectedRouteSortCount(1);
				}
			} else {
				BNSettingManager.setSelectedRouteSortValue(value);
				BNSettingManager.setSelectedRouteSortCount(0);
			}
		}
		// 默认偏好统计
		if (!BNSettingManager.hasShowRouteSortSettingGuide() && !BNSettingManager.hasShowRouteSortSettingGuide()) {
			// Exactly 3 repeats of the same even value mark the guide as shown, which stops
			// further counting.
			if (BNSettingManager.getSelectedRouteSortCount() == 3) {
				// 使用了三次普通偏好，则设置标记不再弹框
				BNSettingManager.setHasShowRouteSortSettingGuide(true);
			}
		}
		needShowToast = false;
		searchRouteIfNeed(isChange);
	}

	@Override
	public void onCancel() {
		dismissPanel();
	}

	@Override
	public void onDefaultPreferChanged(boolean isChange,
			int selectedDefaultPrefer) {
		if (NavLogUtils.debugEnabled) {
			NavLogUtils.logDebug(TAG,
					"BNRRRoutePreferController onClickChangeDefaultPrefer isChange: "
							+ isChange + ",selectedDefaultPrefer: "
							+ selectedDefaultPrefer);
		}
		// Choosing a default preference always overwrites the stored value and resets its count to
		// 0.
		BNSettingManager.setSelectedRouteSortValue(selectedDefaultPrefer);
		BNSettingManager.setSelectedRouteSortCount(0);
		needShowToast = false;
		searchRouteIfNeed(isChange);
	}

	@Override
	public void onDefaultPreferDismissed(boolean isChangeDefaultPrefer) {
	}

	/**
	 * Always searches again. The toast flag is set only when the default was not changed, so the
	 * next PART_SUCCESS may show the driving habit toast.
	 */
	public void onChangeDefaultPrefer(boolean isChangeDefaultPrefer) {
		if (isChangeDefaultPrefer) {
			needShowToast = false;
			ToastUtil.showToast(viewContext.getContext(), "已将智能推荐设置为默认偏好");
		} else {
			needShowToast = true;
		}
		searchRouteIfNeed(true);
	}

	@Override
	public void onDismiss() {

	}

	// ================= private functions ======================
	private void searchRouteIfNeed(boolean isNeed) {
		// The panel is hidden even when no new search is needed.
		dismissPanel();
		if (isNeed) {
			// 需要重新发起算路
			TaskScheduler.getInstance().execute(
					new AsyncTask2<Object, Object>("changePreferCalRoute", null) {
						@Override
						protected Object execute() {
							if (viewContext != null) {
								RouteSearchParam2 param = viewContext.getCurrentRouteParam();
								if (param != null) {
									// Entry 24 is set, then the prefer value from the default in
									// PreferencePrefs and the sub-prefer from the driving habit
									// setting, before the params go back to the page and the
									// current time is recorded.
									param.setEntry(24);
									param.setPrefer(PreferencePrefs.getInstance().getDefaultPrefer());
									param.setSubPrefer(BNSettingManager.getRouteSortDrivingHabitValue());
									viewContext.acceptRouteData(param);
									TimeStamper.getInstance().setTimestamp(System.currentTimeMillis());
								} else {
									if (NavLogUtils.debugEnabled) {
										NavLogUtils.logDebug("BNRRRoutePreferController", "onRouteSearchIfNeed --> param = null!!!");
									}
								}
							}
							return null;
						}
					}, new Listener(1, 0));
		}
	}

	/**
	 * 是否支持偏好面板
	 */
	public static boolean isSupported() {
		// The preference panel of the navigation module is always there.
		return true;
	}

}
