/*
 * Builds and maintains the ordered list of route-result toolbox buttons and pushes every change to
 * registered listeners. A map from mark to ItemInfo holds one shared instance per button, and the
 * list holds references to those same instances, so a status or label set through getItemInfo
 * shows up in the list at once. load() builds the map, then the list, either from marks saved in
 * settings or from a default order. updateData recomputes which optional buttons appear and each
 * button's status and label from the route-plan mode, the traffic setting, the limit switch and
 * the unread count, then notifies listeners.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.module.routeresult.logic.request.LimitController;
import com.baidu.navisdk.ui.toast.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ToolboxModel {
	private final static String TAG = ToolboxModel.class.getSimpleName();

	/**
	 * Ordered visible buttons; null until initItemList runs. ItemInfo does not override equals, so
	 * contains and remove here match by identity with the map's instances.
	 */
	private ArrayList<ItemInfo> itemList;
	private HashMap<String, ItemInfo> itemInfoMap;

	private ArrayList<DataChangeListener> dataChangeListeners = new ArrayList<>();

	/**
	 * A negative value means no yellow message: updateData then removes that button from the list.
	 */
	private int unReadYellowTipsNum = -1;

	/**
	 * 初始化模型数据，包括初始化ItemInfo对象集合和项目列表。
	 * 此方法需要在第一次开始使用模型数据之前进行初始化数据，可以单独调用，
	 * 也可以在其他需要使用模型的方法之内进行逻辑性调用。
	 */
	public void load() {
		// Both steps return early once built, so calling load again keeps the current list and its
		// order.
		initItemInfoMap();
		initItemList();
	}

	/**
	 * 初始化ItemInfo对象集合
	 */
	private void initItemInfoMap() {
		// Built only once; each item is put under its own mark, so every later getItemInfo call
		// returns the same instance.
		if (itemInfoMap == null) {
			itemInfoMap = new HashMap<>();

			// 限行
			ItemInfo item = new ItemInfo();
			item.setMark(ItemInfo.MARK_VEHICLE_LIMIT);
			item.setSupportDrag(true);
			item.setStatus(1);
			item.setResident(true);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_vehicle_limit));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_vehicle_limit);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_vehicle_limit_open);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_vehicle_limit_unusable);
			item.setUseOpNum(1);
			itemInfoMap.put(ItemInfo.MARK_VEHICLE_LIMIT, item);

			// 路况
			item = new ItemInfo();
			item.setMark(ItemInfo.MARK_ROAD_CONDITION);
			item.setSupportDrag(true);
			item.setStatus(1);
			item.setResident(true);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_road_condition));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_road_condition);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_road_condition_open);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_road_condition);
			item.setUseOpNum(2);
			itemInfoMap.put(ItemInfo.MARK_ROAD_CONDITION, item);

			// 报错
			item = new ItemInfo();
			item.setMark(ItemInfo.MARK_REPORT_ERROR);
			item.setSupportDrag(true);
			item.setStatus(1);
			item.setResident(true);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_report_error));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_report_error);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_report_error);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_report_error);
			item.setUseOpNum(3);
			itemInfoMap.put(ItemInfo.MARK_REPORT_ERROR, item);

			// 偏好设置
			item = new ItemInfo();
			item.setMark(ItemInfo.MARK_SETTING);
			item.setSupportDrag(true);
			item.setStatus(1);
			item.setResident(true);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_setting));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_setting);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_setting);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_setting);
			item.setUseOpNum(4);
			itemInfoMap.put(ItemInfo.MARK_SETTING, item);

			// 附近搜索
			item = new ItemInfo();
			item.setMark(ItemInfo.MARK_NEARBY_SEARCH);
			item.setSupportDrag(true);
			item.setStatus(1);
			item.setResident(true);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_nearby_search));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_nearby_search);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_nearby_search);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_nearby_search_unusable);
			item.setUseOpNum(5);
			itemInfoMap.put(ItemInfo.MARK_NEARBY_SEARCH, item);

			// 黄条消息
			item = new ItemInfo();
			item.setMark(ItemInfo.MARK_YELLOW_MESSAGE);
			// The yellow-message button is neither draggable nor resident and gets no sequence
			// number.
			item.setSupportDrag(false);
			item.setStatus(1);
			item.setResident(false);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_yellow_message));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_yellow_message);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_yellow_message);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_yellow_message);
			itemInfoMap.put(ItemInfo.MARK_YELLOW_MESSAGE, item);

			// 充电站
			item = new ItemInfo();
			item.setMark(ItemInfo.MARK_CHARGING_STATION);
			item.setSupportDrag(true);
			item.setStatus(1);
			item.setResident(false);
			item.setLabel("");
			item.setShowName(DrawableUtils.getString(R.string.nsdk_route_result_charging_station));
			item.setNormalStateDrawableId(R.drawable.nsdk_drawable_route_result_charging_station);
			item.setSelectedStateDrawableId(R.drawable.nsdk_drawable_route_result_charging_station);
			item.setUnusableStateDrawableId(R.drawable.nsdk_drawable_route_result_charging_station);
			item.setUseOpNum(6);
			itemInfoMap.put(ItemInfo.MARK_CHARGING_STATION, item);
		}
	}

	/**
	 * 根据本地保存的按钮标识列表初始化项目列表，没有保存的标识时使用默认列表。
	 */
	private void initItemList() {
		if (itemList == null) {
			// Saved marks come from settings; a null or empty result falls back to the default
			// order.
			ArrayList<String> itemMarkList = BNSettingManager.getToolboxMarkList();
			if (itemMarkList == null || itemMarkList.size() == 0) {
				initDefaultItemList();
			} else {
				initItemListFromMarks(itemMarkList);
			}
		}
	}

	/**
	 * 初始化默认的项目列表
	 */
	private void initDefaultItemList() {
		// Five resident buttons only; yellow message and charging station appear only when
		// updateData adds them.
		itemList = new ArrayList<>();
		// 限行
		itemList.add(getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT));
		// 路况
		itemList.add(getItemInfo(ItemInfo.MARK_ROAD_CONDITION));
		// 报错
		itemList.add(getItemInfo(ItemInfo.MARK_REPORT_ERROR));
		// 偏好设置
		itemList.add(getItemInfo(ItemInfo.MARK_SETTING));
		// 附近搜索
		itemList.add(getItemInfo(ItemInfo.MARK_NEARBY_SEARCH));
	}

	/**
	 * 根据传入到工具箱中的按钮标识列表获取按钮列表，顺序是按照列表顺序。
	 *
	 * @param itemMarkList 传入到工具箱中的按钮标识列表。
	 */
	private void initItemListFromMarks(ArrayList<String> itemMarkList) {
		itemList = new ArrayList<>();
		// 只加入常驻按钮
		ItemInfo item;
		for (String itemMark : itemMarkList) {
			item = getItemInfo(itemMark);
			// Marks of non-resident buttons in the saved list are skipped; updateData decides
			// whether those appear.
			if (item.isResident()) {
				itemList.add(item);
			}
		}
		// Only this path runs updateData here: -1 clears the unread count, removes the yellow
		// message, applies statuses and notifies listeners.
		updateData(-1);
	}

	/**
	 * 根据当前算路模式及充电站开关更新充电站按钮是否显示。
	 * 离线算路或GPS模式下不显示充电站按钮。
	 */
	public void updateChargingStation(boolean notify) {
		// Does nothing before load has built both structures.
		if (itemInfoMap == null || itemList == null) {
			return;
		}
		boolean isOfflineCalcMode = BNRoutePlaner.getInstance().isOfflineRoute();
		// Removing an item not in the list leaves it unchanged, so repeated calls are harmless.
		if (isOfflineCalcMode || BNRoutePlaner.getInstance().isGPSMode()) {
			itemList.remove(getItemInfo(ItemInfo.MARK_CHARGING_STATION));
			if (notify) {
				notifyDataChanged();
			}
		} else {
			if (BdussHelper.isChargingStationEnabled()) {
				if (!itemList.contains(getItemInfo(ItemInfo.MARK_CHARGING_STATION))) {
					// Index 1 puts the charging station right after the yellow message, which
					// updateData inserts at index 0. Example: [yellow, limit, road] becomes
					// [yellow, charging, limit, road]; without yellow it becomes [charging, limit,
					// road].
					if (itemList.contains(getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE))) {
						itemList.add(1, getItemInfo(ItemInfo.MARK_CHARGING_STATION));
					} else {
						itemList.add(0, getItemInfo(ItemInfo.MARK_CHARGING_STATION));
					}

					// The statistics event is recorded only when the button is newly inserted, not
					// on every update.
					StatisticsManager.getInstance().onEvent("2.a.5.1");
				}
			} else {
				itemList.remove(getItemInfo(ItemInfo.MARK_CHARGING_STATION));
			}
			// Listeners are told in both the enabled and disabled cases when notify is true.
			if (notify) {
				notifyDataChanged();
			}
		}
	}

	/**
	 * 更新工具箱的数据，包括：
	 * 黄条
	 * 充电站
	 * 限行
	 * 路况
	 * 附近搜索
	 * 并执行数据改变回调。
	 *
	 * @param unReadTipsNum 未读黄条消息数量
	 */
	public void updateData(int unReadTipsNum) {

		// 更新未读数量，无论是从外部调用还是内部调用，均需保存。
		if (LogUtil.LOGGABLE) {
			LogUtil.e(TAG, "toolbox model updateData --> unReadYellowTipsNum = " + unReadTipsNum);
		}
		// Call only after load() has built itemList, which this method reads directly; the count
		// is stored before any branch so later calls see it.
		this.unReadYellowTipsNum = unReadTipsNum;

		// 充电站
		if (BdussHelper.isChargingStationEnabled()
				&& !BNRoutePlaner.getInstance().isOfflineRoute()
				&& !BNRoutePlaner.getInstance().isGPSMode()) {
			// In the online case the later updateChargingStation(false) finds the button already
			// placed, so the statistics event fires once per insertion.
			if (!itemList.contains(getItemInfo(ItemInfo.MARK_CHARGING_STATION))) {
				if (itemList.contains(getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE))) {
					itemList.add(1, getItemInfo(ItemInfo.MARK_CHARGING_STATION));
				} else {
					itemList.add(0, getItemInfo(ItemInfo.MARK_CHARGING_STATION));
				}

				StatisticsManager.getInstance().onEvent("2.a.5.1");
			}
		} else {
			itemList.remove(getItemInfo(ItemInfo.MARK_CHARGING_STATION));
		}

		// 路况：2为选中状态，1为正常状态
		getItemInfo(ItemInfo.MARK_ROAD_CONDITION).setStatus(
				NavMapManager.getInstance().isMapConfigTrafficOn()
				? 2 : 1);

		boolean isOfflineCalcMode = BNRoutePlaner.getInstance().isOfflineRoute();
		// Offline or GPS mode: limit and nearby search become unusable (0) and the charging
		// station is dropped; the yellow message is removed only when offline, so in GPS mode its
		// presence and badge stay as they were.
		if (isOfflineCalcMode || BNRoutePlaner.getInstance().isGPSMode()) {
			// 限行
			getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT).setStatus(0);
			// 附近搜索
			getItemInfo(ItemInfo.MARK_NEARBY_SEARCH).setStatus(0);
			// 充电站
			itemList.remove(getItemInfo(ItemInfo.MARK_CHARGING_STATION));

			if (isOfflineCalcMode) {
				// 黄条
				itemList.remove(getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE));
			}
			notifyDataChanged();
		} else {
			// 限行
			if (LimitController.isLimitEnabled()) {
				// With the limit switch on, the button is shown selected and its name is replaced
				// by the car plate text.
				getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT).setStatus(2);
				getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT).setShowName(
						CarPlateHelper.getCarPlate());
			} else {
				getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT).setStatus(1);
				// With the limit off, a stored plate selects the "close" name, otherwise the
				// default name is restored.
				if (!TextUtils.isEmpty(CarPlateHelper.getCarPlate())) {
					getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT).setShowName(
							DrawableUtils.getString(R.string.nsdk_route_result_vehicle_limit_close));
				} else {
					getItemInfo(ItemInfo.MARK_VEHICLE_LIMIT).setShowName(
							DrawableUtils.getString(
									R.string.nsdk_route_result_vehicle_limit));
				}
			}
			// Resets nearby search to normal, since an earlier offline or GPS update may have set
			// it to 0.
			getItemInfo(ItemInfo.MARK_NEARBY_SEARCH).setStatus(1);

			// 充电站
			updateChargingStation(false);

			// Badge rule: a negative count removes the button, 0 shows it with no badge, and a
			// positive count shows at most "3". Example: 5 gives "3", 2 gives "2".
			if (unReadYellowTipsNum < 0) {
				// 黄条清除
				itemList.remove(getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE));
			} else {
				// 黄条
				if (!itemList.contains(getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE))) {
					itemList.add(0, getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE));
				}
				if (unReadYellowTipsNum == 0) {
					getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE).setLabel("");
				} else {
					getItemInfo(ItemInfo.MARK_YELLOW_MESSAGE).setLabel(
							unReadYellowTipsNum > 3
							? "3"
							: String.valueOf(unReadYellowTipsNum));
				}
			}

			notifyDataChanged();
		}
	}

	public ItemInfo getItemInfo(@NonNull String itemMark) {
		ItemInfo item = null;
		if (!TextUtils.isEmpty(itemMark)) {
			if (itemInfoMap == null) {
				initItemInfoMap();
			}
			if (itemInfoMap.containsKey(itemMark)) {
				item = itemInfoMap.get(itemMark);
			}
		}
		return item;
	}

	/**
	 * Only the map entry is replaced; an item already in itemList stays the old instance until the
	 * list is rebuilt. An empty mark or a null item is ignored.
	 */
	public void putItemInfo(@NonNull String itemMark, @NonNull ItemInfo itemInfo) {
		if (itemInfoMap == null) {
			initItemInfoMap();
		}
		if (!TextUtils.isEmpty(itemMark) && itemInfo != null) {
			itemInfoMap.put(itemMark, itemInfo);
		}
	}

	/**
	 * 获取项目列表，未初始化时先加载模型数据。
	 */
	private ArrayList<ItemInfo> getItemList() {
		// Loads when either structure is missing, so listeners never receive a null list.
		if (itemList == null || itemInfoMap == null) {
			load();
		}
		return itemList;
	}

	/**
	 * A listener already registered is ignored; a new one at once receives the current list, which
	 * may trigger load.
	 */
	public void addDataChangeListener(DataChangeListener dataChangeListener) {
		if (!dataChangeListeners.contains(dataChangeListener)) {
			dataChangeListeners.add(dataChangeListener);
			dataChangeListener.onDataChanged(getItemList());
		}
	}

	public void removeDataChangeListener(DataChangeListener dataChangeListener) {
		dataChangeListeners.remove(dataChangeListener);
	}

	public void notifyDataChanged() {
		notifyDataChangedExcept(null);
	}

	public void notifyDataChangedExcept(DataChangeListener dataChangeListener) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e(TAG,
					"toolbox model notifyDataChanged --> curItemList = " + getItemList());
		}
		for (DataChangeListener listener : dataChangeListeners) {
			// Exclusion uses equals, so the listener passed in is skipped; a null argument
			// notifies everyone.
			if (dataChangeListener != null && dataChangeListener.equals(listener)) {
				continue;
			}
			// Listeners receive the model's own list, not a copy, so later model changes show
			// through it.
			listener.onDataChanged(getItemList());
		}
	}

	/**
	 * "At top" means first, or second when the yellow message is in the list. Example: [yellow,
	 * limit] gives true; [yellow, charging, limit] gives false, as does a list without the limit
	 * button.
	 */
	public boolean isVehicleLimitAtTop() {
		if (itemList == null) {
			initItemInfoMap();
			initItemList();
		}
		for (int i = 0; i < itemList.size(); i++) {
			if (TextUtils.equals(itemList.get(i).getMark(), ItemInfo.MARK_VEHICLE_LIMIT)) {
				if (itemList.contains(itemInfoMap.get(ItemInfo.MARK_YELLOW_MESSAGE))) {
					return i == 1;
				} else {
					return i == 0;
				}
			}
		}

		return false;
	}

	/**
	 * Returns Integer.MAX_VALUE when the limit button is absent, so a caller comparing indexes
	 * finds it after every real position. Example: [yellow, charging, limit] gives 2.
	 */
	public int getVehicleLimitIndex() {
		if (itemList == null) {
			initItemInfoMap();
			initItemList();
		}
		for (int i = 0; i < itemList.size(); i++) {
			if (TextUtils.equals(itemList.get(i).getMark(), ItemInfo.MARK_VEHICLE_LIMIT)) {
				return i;
			}
		}

		return Integer.MAX_VALUE;
	}

	public interface DataChangeListener {
		void onDataChanged(ArrayList<ItemInfo> itemInfoList);
	}

}
