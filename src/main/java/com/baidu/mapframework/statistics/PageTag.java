/*
 * Holds string constants that name pages and scenes for use as statistics tags. The class has no
 * behaviour, only public static final String fields.
 */
package com.baidu.mapframework.statistics;

public class PageTag {

	/**
	 * Each field is a compile-time String constant, so Java copies its value into every class that
	 * uses it. Callers must be recompiled to pick up a changed value.
	 */
	public final static String NEWNAVIPG		              = "NewNaviPG";							//叠加网络、天气
	public final static String BUSLINESUBSCRIBEREMINDPAGE     = "BusLineSubscribeRemindPage";           //路线订阅页顶层pagetag
	
	/** ##############################  H5平台叠加统计  ############################### */
	public final static String ROUTE_RESULT_SCENE             = "RouteResultScene";						//支持来源H5，额外需要添加参数
	/**
	 * The scene tags have no PG suffix, unlike most page tags here. Each value is used exactly as
	 * written.
	 */
	public final static String ROUTE_INPUT_BASE_SCENE         = "RouteInputBaseScene";
	public final static String ROUTE_INPUT_CAR_SCENE          = "RouteInputCarScene";
	public final static String ROUTE_SEARCH_RESULT_LIST_PAGE  = "RouteSearchResultListPage";
	public final static String WEBSHELLPG		              = "WebShellPG";
	
	/** ##############################  component项目、常用地址 start  ############################### */
	public final static String COMMONADDRSEARCHPAGE 		  = "CommonAddrSearchPage";			//统一常用地址搜索 controller

	/** ##############################  component项目、常用地址 end  ############################### */
	public final static String BASEMAP                        = "BaseMapPG";                    //百度地图首页顶层pagetag. 
	
	public final static String MYLOCDETAILPG                  = "MyLocDetailPG";                //"我的位置"的切片聚合页顶层pagetag     
	public final static String POILIST                        = "PoiListPG";                    //poilist页顶层pagetag
	public final static String BMLR_VIDEO_PLAY                = "LivePlayerPG";                 //直播播放页
    public final static String BMLR_RECORD_VIDEO              = "LiveVideoShotPG";              //直播录制页
	public final static String CALDISPG                       = "CalDisPG";                     //沙盘
	public final static String POIND                          = "PoiNDPG";                      //切片聚合页顶层pagetag
	public final static String POIDMAP                        = "PoiDMPG";                      //poid平铺地图页顶层pagetag
	public final static String MAPLABPG             		  = "MapLabPG";                     //地图实验室顶层pagetag
	public final static String NEWGUIDEPG 	                  = "NewGuidePG"; 					//发现新功能

	/** ########################  服务聚合页  ####################### */
	public final static String SUBWAY                         = "SubwayPG";                     //根据地图layer，分层次统计用
	public final static String SWITCHCITY                     = "SwitchCityPG";                 //选择城市
	public final static String BIKEROUTERESPG                 = "BikeRouteResPG";               //骑行路径规划结果
	public final static String BUSRESULT                      = "BusResultPG";                  //公交结果页
	public final static String OPMAP                          = "BMOperatePG";                  //熊掌案例
	public final static String SHOPPED                        = "ShoppeDPG";                    //weibo分享到的城市页
	public final static String RESETMAP                       = "ResetMapPG";                   //切换模式
	public final static String APPRECOM                       = "AppRecomPG";                   //应用推荐
	public final static String USERINFOEDITPG                 = "UserInfoEditPG";               //编辑用户信息
	public final static String BUSRDETAIL                     = "BusRouteDPG";                  //公交详情页
	public final static String LOGINPG                        = "BMLoginPG";                    //登录界面
	public final static String GROUPONINF                     = "GroupOnInfPG";                 //结算页
	public final static String BUSLINEMAP                     = "BusLineMapPG";                 //公交线路的地图
	
	/*************************  乘车助手 start **********************************/
	public final static String BMTA_HISTORY                   = "TripHelperHistoryPG";          //乘车助手：历史记录列表页
	/**
	 * BMTA_DRIVER_ENTRY, BMTA_ROUTE and ROUTEDMAP all hold "RouteDMapPG", so events tagged with
	 * any of them carry the same string and can't be told apart by tag.
	 */
	public final static String BMTA_DRIVER_ENTRY              = "RouteDMapPG";                  //乘车助手：开车路径详情页
	/**
	 * Holds the same value as ROUTESEARCH further down.
	 */
	public final static String BMTA_ROUTE_BUS                 = "RouteSearchPG";                //乘车助手：公交路径详情页
	public final static String BMTA_ROUTE_RIDE                = "RouteRidingPG";                //乘车助手：骑行路径详情页
	public final static String BMTA_ROUTE_WALK                = "RouteWalkPG";                  //乘车助手：步行路径详情页
	public final static String BMTA_ADD                       = "TripAddPG";                    //乘车助手：乘车行程添加页
	public final static String BMTA_EDIT                      = "TripEditPG";                    //乘车助手：乘车行程编辑页
	/**
	 * Holds the same value as BASEMAP, so this entry point and the home page produce identical
	 * tags.
	 */
	public final static String BMTA_ENTRY_POP                 = "BaseMapPG";                    //乘车助手：首页气泡入口
	/**
	 * Holds the same value as PCENTER.
	 */
	public final static String BMTA_ENTRY_USERCENTER          = "PCenterPG";                    //乘车助手：个人中心界面入口
	public final static String BMTA_ROUTE                     = "RouteDMapPG";                  //乘车助手入口：常用地址一键路线规划入口
	public final static String BMTA_SETTING                   = "TripHelperSetPG";              //乘车助手设置页
	public final static String BMTA_LIST                      = "TripHelperListPG";             //乘车助手列表页
	public final static String BMTA_TRAIN_ADD                 = "TrainSetPG";                   //添加乘车行程-火车
	public final static String BMTA_FLIGHT_ADD                = "TripFligthSetPG";                   //添加乘车行程-飞机
	public final static String BMTA_SHARE                     = "TripSharePG";                  //乘车助手分享
	/*************************  乘车助手 end **********************************/
	

	/*************************  行程单 start **********************************/
	public final static String ROUTESEARCHINPUT               = "RouteSearchInputPG";           //乘车助手输入页
	public final static String ROUTEDMAP                      = "RouteDMapPG";                  //行程单每一项地图详情 
	/*************************  行程单 end **********************************/
	

	public final static String MOREBUSPG                      = "MoreBusPG";                    //更多公交
	public final static String PCENTER                        = "PCenterPG";                    //个人中心
	public final static String MY_WEALTH_PG                   = "PWealthPG";                    //我的财富
	public final static String OFFLINE_TOOL_PG                = "POfflinePG";                   //离线工具包页面埋点
	public final static String ERR_VOICE_PG                   = "ErrVoicePG";                   //语音包错误页
	public final static String POISEARCH                      = "PoiSearchPG";                  //搜索成功
	public final static String NEWNAVSEARCHIPG                = "NewNaviSearchPG";              //命令行直接搜索
	public final static String RTREMINDPG                     = "RTRemindPG";                   //添加通勤提醒
	public final static String RTSETTINGSPG                   = "RTSettingsPG";                 //设置
	public final static String RTADDPG                        = "RTAddPG";                      //添加车次
	public final static String FAVORITE                       = "FavoritePG";                   //我的收藏夹
	public final static String SETTING                        = "SettingPG" ;                   //系统设置
	public final static String NAVILOCMAP                     = "NaviLocMapPG";
	public final static String OFFLMAP                        = "OffLMapPG";
	public final static String PARKINGPG                      = "ParkPG";
	public final static String ROUTEDETAIL                    = "RouteDPG";
	public final static String ROUTERESULT                    = "RouteRLPG";
	public final static String TAFFICREMINDPG                 = "TrafficRemindSetPG";
	public final static String TOOLBOXPG                      = "MoreToolPG";
	
	public final static String MSG_SUBSCRIBE_PAGE             = "NotiSubscriptListPG";         //消息－订阅列表
	public final static String MSG_SUBSCRIBE_DETAIL_PAGE      = "NotiSubscriptDetailPG";       //消息列表订阅详情
	/**
	 * Ends in "Page" rather than "PG". The string is taken as written, with no suffix added.
	 */
	public final static String MAPFRAME                       = "MapframePage";                 //mapframe

	public final static String BUS_HISTORY_CLICK              = "BusHistoryClick";               // 历史记录点击跳转
	public final static String CARHOMESC                      ="CarHomeSC";                      //车nsc路径
	public final static String INDOORPG                       ="IndoorPG";                       //室内图
	/**
	 * Unlike the CamelCase values around it, this tag contains a dot. Combined with a suffix in
	 * MapViewLogStaticstics it becomes, for example, "floor.guide.loadMap".
	 */
	public final static String FLOORGUIDEPG                   ="floor.guide";                   //室内图引导页	

	/***********************  ucenter *******************************/
	public final static String CARPOSTPAGE		= "CarPostListPG";			// 车友帖子列表

	/***********************  ucenter end *************/
	/***********************  接驳 *******************************/
	public final static String STATIONPR						= "StationPRPG";					// 接驳-选择上下车站点页面
	public final static String NEWNAVIRESULTPG                  = "FMCarNavPG";                     //导航线路详情
	/***********************  接驳 end *************/

	/***********************  NewBaseMap *******************************/
	public final static String NEWBASEMAP                     = "mapMainPG";

	/** ##############################  路线订阅（bikelane）  ############################### */
	public static final String BNROUTEGUIDEPG = "BNRouteGuidePG";
	/**
	 * The nearby tags differ only in their middle words, so check the exact value when choosing
	 * one. Only the search page uses "Page" instead of "PG".
	 */
	public final static String NEARBYSEARCHPG				  = "NearbySearchPoiPage";			//路线订阅附近搜索页面
	public final static String NEARBYPG						  = "NearbyPG";			          	//路线订阅附近搜索结果页
	public final static String NEARBYMOREPG					  = "NearbyMorePG";			        //路线订阅附近更多页面
	public final static String NEARBYSUG					  = "NearbySugPG";			        //路线订阅附近sug页面
	
	/** ##############################  开放平台添加点  ############################ */
	public final static String MyMap						  = "MYMAP";			        	//开放平台添加点-我的地图
	public final static String OPENMAPLISTPAGE				  = "OpenMapListPG";			    //开放平台添加点-_图列表
	public final static String OPENMAPDETAILPAGE			  = "OpenMapDetailPG";			    //开放平台添加点-_图详情
	public final static String OPENMAPMAPPAGE				  = "OpenMapMPG";			        //开放平台添加点-_图地图
	
	/** ##############################  自定义定位中心页  ############################### */
	public final static  String RCUSTOMLANDINGPG  			  = "RCustomLandingPG";
	
	/** ##############################  实时公交  ############################### */
	public static final String REALTIMEBUSPG                  = "RealtimeBusPG";
	public static final String REALTIMEBUSSELECTPG            = "RealtimeBusSelectPG";
	public static final String REALTIMEBUSTIMEPG              = "RealtimeBusTimePG";
	public static final String REALTIMEBUSRESULTPG            = "RealtimeBusResultPG";
	public static final String PBSTATION                      = "PBStationPG";
	public static final String BUSSTATIONFATHER               = "PBFatherStationPG";
	public static final String BUSSTATIONCHILD                = "PBChildStationPG";
	
	/** ##############################  超级宝箱  ############################### */
	public static final String TREASUREMAINPG  				  = "TreasureMainPG";
	public static final String TREASURERULESPG  			  = "TreasureRulesPG";
	public static final String TREASURELIST  				  = "TreasureListPG";
	public static final String TREASURERESULTPG  			  = "TreasureResultPG";
	public static final String TREASUREDETAIL  				  = "TreasureDeailPG";
	
	/** ##############################  我的类别  ############################### */
	public static final String MORECATE  				      = "MoreCatgoriesPG";			//更多页面
	public static final String SHORTCUTSETTING  			  = "ShortcutSettingPG";		//快捷设置页面
	public static final String DIGADDRPAGE                    = "HCClainmPG";               //纠错页
	
	/** ##############################白泽平台  ############################### */
	public static final String LIGHT_NAVI_SCENE = "LightNaviScene";                         //精简导航
	
	/** ##############################丘边地图  ############################### */
	public static final String TRACKLISTMAPPG  = "TrackListMapPG";
	/**
	 * Ends in lower-case "Pg", unlike its neighbours. String comparison in Java is case-sensitive,
	 * so this exact spelling is the tag.
	 */
	public static final String TRACKEXPLOREPG   = "TrackExplorePg";                    //图标使用封装，点击图标打开丘边
	public static final String TRACKMAPPG = "TrackMapPG";
	
	/*************************  超级杠杠 Start **********************************/
	public final static String CROSSCITYBUSLISTPG = "CrossCityBusListPG";		// 跨城公交结果页面
	/**
	 * Shares its comment with CROSSCITYBUSLISTPG but has its own distinct value.
	 */
	public final static String CROSSCITYBUSMAPPG   = "CrossCityBusMapPG";		// 跨城公交结果页面
	public final static String CROSSCITYBUSDPG 	   = "CrossCityBusDPG";		    // 跨城公交详情页面
	public static final String FOOTROUTERESPG 	   = "FootRouteResPG";			// 步行路径规划结果
	public static final String FOOTROUTEDPG       = "FootRouteDPG";            // 步行路径规划详情
	/*************************  超级杠杠 end  **********************************/

	/** 用于路径详情页入口区分来自快搜，搜索，乘车助手的入口场景 */
	public static final String FOOTNAVIROUTEPG = "FootNaviRoutePG";            // 步行路径地图详情
	public static final String ROUTESEGMENTMAP = "RouteSegmentMapPG";
	/**
	 * ICBUSALLPG and ICBUSMIXEDPG carry the same comment but different values, so they remain
	 * separate tags.
	 */
	public static final String ICBUSALLPG       = "ICBusAllPG";        // 公交路径详情页
	public static final String ICBUSMIXEDPG     = "ICBusMixedPG";      // 公交路径详情页
	public static final String ICBUSDETAILPG    = "ICBusDetailPG";     // 详情地图页
    public static final String FOOTROUTESEGPG = "FootRouteSegPG"; /**步行路径分段地图*/
	public static final String POIDPG 		 		 = "PoiDPG";    // 详情页
	public static final String PLACEDSUB 		   	 = "PoiDSubPG"; // 详情聚合页
	
	/** Rbar */
	public static final String RBMAINPG 		 	 = "RBMainPG";      // 封面页
	public static final String RBCLASSICDETAILPG 	 = "RBClassicDetailPG";      // 经典出行列表页
	public static final String RBDETAILPG 		 	 = "RBDetailPG";      // 经典路线项目列表
	public static final String RBMYBOOKPG 		 	 = "RBMyBookPG";      // 我的预订
	
	/************************* Catfly *************************/
	public static final String GROUP_DATA_PG = "groupDataPG"; // 订阅分析页
	/**
	 * This value is built from different words than the field name, so look up the value, not the
	 * name, when matching recorded events.
	 */
	public static final String DUHELPER_HISTORY_PG = "DuCardHisPG";
	
	/************************* 公交订阅提醒公交车路线定义(统计使用) *************************/
	public static final String BUSRPREP 		 	 = "BusRPRepPG"; //公交路线详情页
	public static final String CAR_ROUTE_GUIDE = "CarRouteGuidePG";
	public static final String ROUTESEARCH = "RouteSearchPG";

	public static final String BUSDMAP = "BusDMapPG";

	public static final String FOOTACTIVITYFINISHPG = "FootActivityFinishPG"; // 骑步活动完成后页面
	public static final String BIKEACTIVITYFINISHPG = "BikeActivityFinishPG";

	public static final String MYORDERPG 		 	= "MyOrderPagePG";
	/**
	 * Starts with a lower-case letter, as do "groupDataPG" and "mapMainPG". These values are
	 * distinct from any upper-case spelling.
	 */
	public static final String MYCOMMONPLACEPG 		 = "myCommonPlacePG";

	/************************* 自定义盒子(统计使用) *************************/
	public static final String ADDPOIPG = "PoiUploadPG";
	public static final String BIKENAVIENDPG  = "BikeNaviEndPG";
	public static final String WALKNAVIENDPG  = "WalkNaviEndPG";
	public static final String BIKEROUTEDPG        = "BikeRouteDPG";                  //骑行详情页

	public final static String BLDPG             = "BLDPG";
	
	public final static String ABOUTPG = "AboutPG";
	
	public static final String MOREFUNC = "UFOShortcutMorePG";   //更多服务功能入口
}
