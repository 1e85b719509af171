/*
 * Holds only the string keys for stored preference values; interface fields are implicitly public,
 * static and final, so any class reads them as PreferenceKeys constants. The key text, not the
 * constant name, is what the store matches, so changing a string stops earlier saved values from
 * being found under it.
 */
package com.baidu.navisdk.common;

/**
 * 存储在SharedPreference中的key集合;
 * 
 */
public interface PreferenceKeys {

	// 存储当前Asr导航地点的cityID
	static final String ASR_CITY_ID = "asr_city_id";

	// 存储当前Asr导航地点的cityName
	static final String ASR_CITY_NAME = "asr_city_name";
	
	// 存储当前Asr导航地点所在省份的id
	static final String ASR_PROVINCE_ID = "asr_province_id";

	// 存储Asr是否第一次打开
	static final String ASR_FIRST_TIME = "asr_first_time";
	
	// 存储设置的家的地址
	static final String HOME_ADDR_NAME = "SET_HOME_ADDR_NAME";
	/**
	 * Each part of the saved home has its own key, so one home is the whole set of these entries
	 * read together.
	 */
	static final String HOME_ADDR_ADDRESS = "SET_HOME_ADDR_ADDRESS";
	static final String HOME_ADDR_LONGITUDE = "SET_HOME_ADDR_LONGITUDE";
	static final String HOME_ADDR_LATITUDE = "SET_HOME_ADDR_LATITUDE";
	static final String HOME_ADDR_POI_ORIGIN_UID = "SET_HOME_ADDR_POI_ORIGIN_UID";
	/**
	 * Unlike the other home keys, this one has no SET_ prefix; its text equals the constant name.
	 */
	static final String HOME_CITY_ID = "HOME_CITY_ID";
	
	// 存储设置的公司的地址
	static final String COMP_ADDR_NAME = "SET_COMP_ADDR_NAME";
	/**
	 * The company location follows the same layout as the home keys above, one key per field plus
	 * a city id.
	 */
	static final String COMP_ADDR_ADDRESS = "SET_COMP_ADDR_ADDRESS";
	static final String COMP_ADDR_LONGITUDE = "SET_COMP_ADDR_LONGITUDE";
	static final String COMP_ADDR_LATITUDE = "SET_COMP_ADDR_LATITUDE";
	static final String COMP_ADDR_POI_ORIGIN_UID = "SET_COMP_ADDR_POI_ORIGIN_UID";
	/**
	 * Like HOME_CITY_ID, this key lacks the SET_ prefix used by the other company keys.
	 */
	static final String COMP_CITY_ID = "COMP_CITY_ID";
	
	// 存储上一次地图上心的经度
	static final String LAST_LONGITUDE = "sp_last_longitude";

	//是否显示了导航2.1导航数据的升级到6.0导航数据的Dialog提醒
	static final String HAS_FAVORITE_OLD_DATA_FROM_2_1_SYNC = "PREF_HAS_FAVORITE_OLD_DATA_FROM_2_1_SYNC";

	// 存储上一次地图上心的纬度
	static final String LAST_LATITUDE = "sp_last_latitude";

	// 存储上一次地图的scale
	static final String LAST_SCALE = "sp_last_scale";

	/**
	 * 当前登录的用户的username
	 */
	static final String CURRENT_USERNAME = "PREF_CURRENT_USERNAME";
	/**
	 * 是否进行了收藏夹的第一次同步
	 */
	static final String HAS_FAVORITE_OLD_DATA_SYNC = "PREF_HAS_FAVORITE_OLD_DATA_SYNC";
	
	// 用户设置的音量
	static final String USER_VOLUME = "sp_user_volume";

	/**
	 * The key strings mix styles (sp_ prefixes, SET_ and PREF_ prefixes, dotted names, plain
	 * lowercase like this one), so a key must be copied exactly and never inferred from a
	 * neighbour's pattern.
	 */
	static final String FIRST_ROUTE_DETAIL = "first_route_detail";

	// 开始导航前的默认音量
	static final String OUTNAVI_VOLUME = "sp.outnavi.volume";

	//上一次导航so库的大小
	static final String LAST_NAVIAPPLIBSO_SIZE = "sp_last_naviapplibso_size";
	
	/**
	 * --------------------------------------新手induction相关--------------------------------------
	 */

	// 新手引导次数
	static final String NEWER_GUIDE_CNT = "sp_rg_newer_guide_cnt";

	// 主辅路引导
	static final String MAIN_AUXILIARY_GUIDE = "sp_rg_main_auxiliary_guide";

	// 高速全屏状态下引导次数
	static final String HIGHWAY_FULL_NEWER_GUIDE = "sp_rg_highway_full_newer_guide";

	// 高速简易状态下引导次数
	static final String HIGHWAY_SIMPLE_NEWER_GUIDE = "sp_rg_highway_simple_newer_guide";

	// 配置文件中的"渠道号"
	static final String CHANNEL = "SysOSAPI.channel";

	// 配置文件中的"OEM"
	static final String OEM = "SysOSAPI.oem";
	
	/**
	 * ----------------------------------即时导航相关----------------------------------
	 */

	// 标记是否为即时导航第一次启动
	static final String INSTANT_FIRST_START_GUIDE = "sp_rg_instant_first_start_guide";

	// 存储上次者入即时导航的当前更新的阀值
	static final String INSTANT_LAST_CLOUD_PSTLABELDIS_VALUE = "sp_rg_instant_last_cloud_pstlabeldis_value";

	// 存储上次者入即时导航的点击开关事件
	static final String INSTANT_LAST_CLOUD_OPEN_STATE = "sp_rg_instant_last_cloud_open_state";
	
	// 存储关于导航的总信息
    static final String NAVI = "navi";

	// 地图是否显示在线对话框
	static final String MAP_SHOW_ONLINE_DIALOG = "sp_map_show_online_dialog";
	
	// ITS开关
	static final String ITS_ON_OFF = "sp_its_on_off";
	
	// 是否首次设置过ITS开关标志位
	static final String FIRST_HISTORY_ITS_ON = "sp_first_history_its_on";

	// 是否首次在线设置过ITS开关标志位
	static final String FIRST_ONLINE_ITS_ON = "sp_first_online_its_on";
	
	// 巡航的地图缩放登记
	static final String CRUISE_MAP_USER_SCALE_LEVEL = "sp_cruise_map_user_scale_level";

	// ITS设置信息
	static final String ITS_SETTING = "sp_its_setting";	
}
