/*
 * Holds the state of one route-result toolbox button: its mark, drag and resident flags, a status
 * code, a display name, a badge label and one drawable id for each status. ToolboxModel, in the
 * same package, creates every instance and sets the package-private fields, while the public
 * setters let callers change status, name, label and icons later.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemInfo {

	/**
	 * 定义工具箱按钮类型的注解（按钮类型也可以叫做标识），
	 * 按照加入到工具箱的顺序（item顺序）进行定义。
	 */
	@StringDef ({MARK_VEHICLE_LIMIT,
			MARK_ROAD_CONDITION,
			MARK_REPORT_ERROR,
			MARK_SETTING,
			MARK_NEARBY_SEARCH,
			MARK_YELLOW_MESSAGE,
			MARK_CHARGING_STATION})
	@Retention (RetentionPolicy.SOURCE)
	public @interface ToolboxItemMark {
	}


	/**
	 * 工具箱按钮类型
	 */
	// 偏好设置
	public static final String MARK_SETTING = "setting";
	// 路况
	public static final String MARK_ROAD_CONDITION = "road_condition";
	// 限行
	public static final String MARK_VEHICLE_LIMIT = "vehicle_limit";
	// 报错
	public static final String MARK_REPORT_ERROR = "report_error";
	// 黄条消息
	public static final String MARK_YELLOW_MESSAGE = "yellow_message";
	// 附近搜索
	public static final String MARK_NEARBY_SEARCH = "nearby_search";
	// 充电站
	public static final String MARK_CHARGING_STATION = "charging_station";

	/**
	 * 标识项目添加到工具箱列表之后，支持item拖动的状态
	 */
	private boolean isSupportDrag = true;

	/**
	 * 工具箱按钮状态
	 */
	private int status;

	/**
	 * 标识是否为常驻按钮
	 */
	private boolean isResident = true;

	/**
	 * 项目显示名称。
	 */
	private String showName;

	/**
	 * 角标内容
	 */
	private String mLabel;

	/**
	 * 项目正常状态下的图标
	 */
	private int mNormalStateDrawableId;

	/**
	 * 项目选中状态下的图标
	 */
	private int mSelectedStateDrawableId;


	/**
	 * 项目不可用状态下的图标
	 */
	private int mUnusableStateDrawableId;

	/**
	 * ToolboxModel sets this to 1 through 6 in the order it builds the items; the yellow-message
	 * item is never given one and keeps the default 0.
	 */
	private int useOpNum;

	/**
	 * Key under which ToolboxModel stores this instance in its map, normally one of the MARK
	 * constants; it stays null until setMark runs.
	 */
	private String mark;

	/**
	 * Package-private, so only code in this package creates items; a new item starts draggable,
	 * resident and with status 0.
	 */
	ItemInfo() {
	}


	/**
	 * 获取Item标识
	 */
	public String getMark() {
		return mark;
	}


	/**
	 * ToolboxItemMark is a source-retention StringDef, so only lint checks it; at run time any
	 * string is accepted.
	 */
	void setMark(@ToolboxItemMark String itemMark) {
		this.mark = itemMark;
	}


	public boolean isSupportDrag() {
		return isSupportDrag;
	}

	void setSupportDrag(boolean supportDrag) {
		this.isSupportDrag = supportDrag;
	}

	/**
	 * item状态
	 * 0:不可用
	 * 1：正常状态
	 * 2：选中状态
	 *
	 * @return ItemStatus
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 设置item状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 是否为常驻按钮
	 */
	public boolean isResident() {
		return isResident;
	}

	/**
	 * ToolboxModel restores saved marks only for resident items; non-resident ones are inserted or
	 * removed by its update methods.
	 */
	void setResident(boolean resident) {
		isResident = resident;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public int getNormalStateDrawableId() {
		return mNormalStateDrawableId;
	}

	public void setNormalStateDrawableId(int normalStateDrawableId) {
		this.mNormalStateDrawableId = normalStateDrawableId;
	}

	public int getSelectedStateDrawableId() {
		return mSelectedStateDrawableId;
	}

	public void setSelectedStateDrawableId(int selectedStateDrawableId) {
		this.mSelectedStateDrawableId = selectedStateDrawableId;
	}

	public int getUnusableStateDrawableId() {
		return mUnusableStateDrawableId;
	}

	public void setUnusableStateDrawableId(int unusableStateDrawableId) {
		this.mUnusableStateDrawableId = unusableStateDrawableId;
	}

	public String getLabel() {
		return mLabel;
	}

	/**
	 * An empty string means no badge; ToolboxModel writes the unread yellow-message count here,
	 * capped at "3".
	 */
	public void setLabel(String label) {
		this.mLabel = label;
	}

	public int getUseOpNum() {
		return useOpNum;
	}

	void setUseOpNum(int useOpNum) {
		this.useOpNum = useOpNum;
	}

	@Override
	public String toString() {
		return "ItemInfo{" +
				"mMark='" + mark +
				", isSupportDrag=" + isSupportDrag +
				", mStatus=" + status +
				", isResident=" + isResident +
				", mShowName='" + showName +
				", mNormalStateDrawableId=" + mNormalStateDrawableId +
				", mSelectedStateDrawableId=" + mSelectedStateDrawableId +
				", mLabel='" + mLabel +
				'}';
	}
}
