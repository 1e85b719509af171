/*
 * Gates trajectory recording on an on/off switch and a monkey-test check, and forwards start,
 * point, end and naming calls to the native JNITrajectoryControl. In the general path, startRecord
 * queues a background task guarded by isStartPending; that task runs startRecordInner, which can
 * register a NaviLocationListener that feeds fixes into recordLocation. endRecord then removes the
 * listener, ends the native record, reports statistics and decides whether the navigation result
 * page is shown. The car-navigation path is separate: startRecordCarNavi and endRecordCarNavi use
 * the TrajectoryModel flags and a LocationManager listener that feeds recordCarNavi.
 */
package com.baidu.navisdk.comapi.trajectory;

import android.os.Bundle;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationChangeListener.CoordType;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.geolocate.NaviLocationListener;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.message.bean.TrajectoryRecordBean;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.location.gps.GpsLocator;
import com.baidu.navisdk.util.logic.SystemLocator;
import com.baidu.navisdk.module.NaviResultEntry;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.feature.FeatureSwitch;
import com.baidu.navisdk.naviresult.NaviResultController;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.model.InstructionDomainController;
import com.baidu.navisdk.ui.routeguide.RouteGuideConstants;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;

public class TrajectoryController {

	/**
	 * startRecord returns RESULT_OK as soon as its task is queued, before any native start has
	 * happened.
	 */
	public static final int RESULT_OK = 1;
	public static final int RESULT_NONE = 0;
	public static final int RESULT_ERROR = -1;
	
	/**
	 * Values for endRecord's endType: TYPE_ONE and TYPE_TWO report statistic sub-code "1" and
	 * TYPE_THREE reports "3", while TYPE_ONE also skips showing the result page.
	 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	
	/**
	 * Compared against the native trajectory length, which the 10*1000 check treats as metres.
	 */
	private static final int MIN_TRAJECTORY_LENGTH = 200;// 最小轨迹长度

	private static final String TAG = TrajectoryController.class.getSimpleName();
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile TrajectoryController instance = null;
	/**
	 * Created lazily by startRecordInner and unregistered and nulled by endRecord.
	 */
	private NaviLocationListener naviLocationListener = null;

	/**
	 * Car-navigation listener, registered by startRecordCarNavi and removed and nulled by
	 * endRecordCarNavi.
	 */
	private LocationChangeListener locationListener = null;
	//轨迹录制开关
	private boolean isRecordEnabled = true;
	private boolean notInputStartEndGeo = false;
	/**
	 * Set by startRecordInner and cleared by endRecord, which returns -100 unless it is set.
	 */
	private boolean isStartRecord = false;
	/**
	 * Guarded by this object's monitor. It is set just before the start task is queued and cleared
	 * by that task or by endRecord, so an endRecord that runs before the task cancels the pending
	 * start.
	 */
	private boolean isStartPending = false;
	/**
	 * Filled from the native end bundle key "trajectory_requestid", or 0 when the key is absent.
	 */
	public int requestId = 0;

	/**
	 * Reset on every endRecord and set only by checkShouldShowNaviResult.
	 */
	private boolean shouldShowNaviResult = false;

	private TrajectoryController() {

	}

	/**
	 * Double-checked locking: only the first callers synchronize, and the inner null check stops a
	 * second instance from being created.
	 */
	public static TrajectoryController getInstance() {
		if (instance == null) {
			synchronized (TrajectoryController.class) {
				if (instance == null) {
					instance = new TrajectoryController();
				}
			}
		}

		return instance;
	}

	public boolean isRecordEnabled() {
		return isRecordEnabled;
	}

	public void setRecordEnabled(boolean record) {
		isRecordEnabled = record;
	}


	
	/**
	 * 获取当前轨迹ID
	 */
	public String getCurrentUuid() {
		// Gives null when recording is disabled, without calling native code.
		return !isRecordEnabled()?null:JNITrajectoryControl.sInstance.getCurrentUUID();
	}
	
	/**
	 * 根据ID查询轨迹
	 * @param id 轨迹ID
	 */
	public NaviTrajectory getTrajectory(String id) {
		NaviTrajectory nt = null;
		// Returns null unless the feature switch is initialized, trajectories are enabled and
		// recording is on; otherwise native code fills the new object.
		if(FeatureSwitch.getInstance().isInitialized()&&FeatureSwitch.getInstance().isTrajectoryEnabled()&&getInstance().isRecordEnabled()){
			nt = new NaviTrajectory();
			JNITrajectoryControl.sInstance.getTrajectoryById(id, nt);
		}
		return nt;
	}
	
	public ArrayList<NaviTrajectoryGPSData> getTrajectoryGpsList(String id) {
		// Null when recording is disabled; otherwise an empty list that the native call fills.
		ArrayList<NaviTrajectoryGPSData> outList = null;
		if(!getInstance().isRecordEnabled()){
			outList = null;
		}else{
			outList = new  ArrayList<NaviTrajectoryGPSData>() ;
			JNITrajectoryControl.sInstance.GetTrajectoryGPSListDirect(id, outList) ;
		}
		return outList ;
	}

	/**
	 * 开始记录轨迹
	 *
	 * @param userId               用户ID
	 * @param startPointName       自定义起点
	 * @param fromType             轨迹的来源
	 * @param selfRegisterLocation 如果为true,在函数内部自行注册定位监听,获取导航定位信息
	 *                             否则需在客户应用中注册定位监听,调用recordLocation 传入定位信息到SDK
	 * @param notInputStartEndGeo  为true时只注册一个定位监听
	 */
	public int startRecord(final String userId, final String startPointName, final int fromType, final boolean selfRegisterLocation, final boolean notInputStartEndGeo) {

		// Returns 0 without queuing anything when recording is off or in monkey-test mode.
		if (!isRecordEnabled() || BNSettingManager.isMonkey()) {
			return 0;
		}

		Bundle data = new Bundle();
		if (userId != null) {
			data.putString("userId", userId);
		}
		if (startPointName != null) {
			data.putString("startPointName", startPointName);
		}
		data.putInt( "fromType", fromType);
		data.putBoolean("selfRegisterLocation", selfRegisterLocation);
		data.putBoolean("notInputStartEndGeo", notInputStartEndGeo);

		AsyncTask2<String, String> mStartRecordTask = new AsyncTask2<String, String>("CarNavi-StartRecordTraj", null) {
			@Override
			protected String execute() {
				try {
					synchronized (TrajectoryController.this) {
						// If endRecord cleared the flag before this task ran, the start is
						// dropped.
						if (!isStartPending) {
							return null;
						}
						isStartPending = false;
					// Runs under the same lock that endRecord uses to clear the flag, so the check
					// and the start cannot interleave with that clear. Null names become empty
					// strings.
					startRecordInner(userId==null?"":userId,
									 startPointName==null?"":startPointName, 
									 fromType, 
									 selfRegisterLocation, 
									 notInputStartEndGeo);
					}
					// Event 1 marks a start and endRecord posts event 2. Any Throwable is
					// swallowed, so a failed start is silent to the caller.
					TrajectoryRecordBean bean = new TrajectoryRecordBean(1);
					EventBus2.getInstance().post(bean);
				} catch (Throwable t) {
				}
				return null;
			}
		};
		// The flag must be set before submit, or the task could run first and see no pending
		// start.
		synchronized (this) {
			isStartPending = true;
		}
		TaskScheduler.getInstance().submit(mStartRecordTask, new Listener(100, 0));
		return RESULT_OK;
	}

	/**
	 * Runs on the background task. The native result is only logged and returned here, and
	 * startRecord never sees it.
	 */
	int startRecordInner(String userId, String startPointName, int fromType, boolean selfRegisterLocation, boolean notInputStartEndGeo) {
		int ret = 0;

		if (!isRecordEnabled() || BNSettingManager.isMonkey()) {
			return 0;
		}

		// Set before the native call, so endRecord will still tear down even if the native start
		// failed.
		isStartRecord = true;

		NavLogUtils.logDebug("NavTrajectoryController", "startRecord --> "
				+ "userId: " + userId + ", startPointName: " + startPointName
				+ ", fromType: " + fromType
				+ ", selfRegisterLocation: " + selfRegisterLocation
				+ ", notInputStartEndGeo: " + notInputStartEndGeo);

		this.notInputStartEndGeo = notInputStartEndGeo;

		final boolean isSwitchOn = BdussHelper.isTrajectorySwitchOn();

		ret = JNITrajectoryControl.sInstance.startRecord(userId, startPointName, fromType,isSwitchOn);

		NavLogUtils.logDebug(TAG, "startRecordInner: ret: " + ret);
		
		// The listener is created only when none exists, and endRecord nulls it so the next start
		// builds a fresh one.
		if (selfRegisterLocation) {
			if (naviLocationListener == null) {
				naviLocationListener = new NaviLocationListener() {
					@Override
					public void onLocationChange(LocationData locData) {
						// Forwards each navigation fix unchanged into the native recorder.
						recordLocation(locData.longitude,
								locData.latitude,
								locData.speed,
								locData.direction,
								locData.accuracy,
								locData.time,
								locData.locType);
						if (NavLogUtils.debugEnabled) {
							NavLogUtils.logDebug("BNTrajectoryModel", "navi onLocationChange: " + locData.toString());
						}
					}

					@Override
					public void onLocationChangeWithGcj02(LocationData locData, LocationData gcj02LocData) {
					}
				};
			}
			final boolean isSupportFlp = BdussHelper.isSupportFlp(); // 是否支持flp
			final boolean isFlpEnable = BdussHelper.isFlpEnable();  // 是否支持后台flp
			NavLogUtils.logDebug(TAG, "startRecordInner: --> isSupportFlp: " + isSupportFlp + ", isFlpEnable: " + isFlpEnable);
			// Both inner branches register the same two locators, so isFlpEnable only affects the
			// log. The listener goes to SystemLocator and GpsLocator only when notInputStartEndGeo
			// is false and FLP is supported; otherwise it goes to SystemLocator alone.
			if (!notInputStartEndGeo && isSupportFlp) {
				if (isSupportFlp && isFlpEnable) {
					NavLogUtils.logDebug(TAG, "startRecord: addLocationListener double");
					
					SystemLocator.getInstance().addLocationListener(naviLocationListener);
					GpsLocator.getInstance().addLocationListener(naviLocationListener);

				} else {
					SystemLocator.getInstance().addLocationListener(naviLocationListener);
					GpsLocator.getInstance().addLocationListener(naviLocationListener);
				}
			} else {
				SystemLocator.getInstance().addLocationListener(naviLocationListener);
			}
		}

		NavLogUtils.logDebug(TAG, "startRecord: ret --> " + ret);
		return ret;
	}

	/**
	 * 开始记录导航结果
	 * @param naviMode 导航模式
	 */
	public void startRecordForNaviResult(int naviMode) {
		// naviMode is only logged; the controller is reset before the start is recorded, so
		// earlier result data is cleared.
		NavLogUtils.logDebug(TAG, "startRecordForNaviResult: --> naviMode: " + naviMode);
		NaviResultController.getInstance().reset();
		NaviResultController.getInstance().recordNaviStart();
	}
	
	/**
	 * 结束轨迹记录
	 * @param endPointName    自定义的终点
	 */
	public int endRecord(String endPointName, boolean checkNaviResult, int endType) {
	
		if(NavLogUtils.debugEnabled){
			NavLogUtils.logDebug("NavTrajectoryController", "endRecord: --> " +
					"endPointName: " + endPointName + " checkNaviResult:" + checkNaviResult + ", endType: " + endType);
		}
		
		// Clearing the flag cancels a start that is still queued.
		synchronized (this) {
			// A start still waiting on the background task is dropped.
			isStartPending = false;
		}
		// Returns -100 with no native call when recording is off, in monkey mode, or nothing was
		// started.
		if(!isRecordEnabled()||BNSettingManager.isMonkey()||!isStartRecord){
			if(NavLogUtils.debugEnabled){
				NavLogUtils.logDebug(TAG, "endRecord: --> Fail: mIsStartRecord = " + isStartRecord);
			}
			shouldShowNaviResult = false;
			return -100;
		}
		
		shouldShowNaviResult = false;
		
		isStartRecord = false;
		
		// The listener is removed from both locators whichever ones it was registered with.
		if (naviLocationListener != null) {
			SystemLocator.getInstance().removeLocationListener(naviLocationListener);
			GpsLocator.getInstance().removeLocationListener(naviLocationListener);
			naviLocationListener = null;
		}
		
		RoutePlanModel mRouteModel = BNRoutePlaner.getInstance().getRoutePlanModel();
		RoutePlanNode mEndPoint = mRouteModel == null ? null : mRouteModel.getEndNode();
		
		// Entry type 20 gives uid "1" and 21 gives "2"; otherwise the end node's non-empty mUID is
		// used, else "".
		String uid = "";
		if (BNRoutePlaner.getInstance().getEntryType() == 20) {
			uid = "1";
		}else if(BNRoutePlaner.getInstance().getEntryType() == 21){
			uid = "2";
		}else if(mEndPoint != null && mEndPoint.mUID != null && mEndPoint.mUID.length() > 0 ){
			uid = mEndPoint.mUID;
		}
		
		// Stays -100 if the native call throws.
		int ret = -100;
		Bundle outBundle = new Bundle();
		try{
			ret = JNITrajectoryControl.sInstance.endRecord(endPointName, uid, InstructionDomainController.SERVER_TAXI, outBundle);
		}catch(Throwable e){
			NavLogUtils.logDebug(TAG, "endRecord: Exception --> ");
		}
		NavLogUtils.logDebug(TAG, "endRecord: ret --> " + ret);

		requestId = outBundle.containsKey("trajectory_requestid") ? outBundle.getInt("trajectory_requestid")
				: 0;
		try{
			// Renames the record that getCurrentUuid reports after the native end; any failure is
			// ignored.
			JNITrajectoryControl.sInstance.updateEndName(getCurrentUuid(), endPointName);
		}catch(Throwable e){

		}
		// 上报统计
		if (endType == TYPE_ONE || endType == TYPE_TWO) {
			StatisticsManager.getInstance().onEvent("8.2.2", "1", ret + "", null);
		} else if (endType == TYPE_THREE) {
			StatisticsManager.getInstance().onEvent("8.2.2", "3", ret + "", null);
		}

		// Evaluated only when the caller asks and the result page is not already showing (naviMode
		// 2).
		if(checkNaviResult&&!isNaviResultShowing()){
			NavLogUtils.logDebug(TAG, "endRecord: NaviResultModel --> " + NaviResultModel.getInstance().toString());
			/**
			 * 1、到达终点
			 * 2、轨迹大于10公里
			 * 3、轨迹大于200米且大于总路程10%
			 */
			checkShouldShowNaviResult(ret);
			
			NavLogUtils.logDebug(TAG, "endRecord: --> shouldShowNaviResult: " + shouldShowNaviResult);
		}
		
		// Only a successful end (ret 0) triggers onTrajectoryEnd; TYPE_ONE skips pushing and
		// showing the result page.
		if(!isNaviResultShowing() && ret == 0){
			BdussHelper.onTrajectoryEnd();

			if (endType != TYPE_ONE) {
				// 设置是否显示结果页
				NaviResultEntry.getInstance().setShouldShowNaviResult(shouldShowNaviResult);
				NaviResultEntry.getInstance().showNaviResult();
			}
		}

		// Reached on every path past the early -100 return, even when the native end failed.
		NaviResultEntry.getInstance().onRecordEnd();

		TrajectoryRecordBean bean = new TrajectoryRecordBean(2);
		EventBus2.getInstance().post(bean);
		
		return ret;
	}
	
	/**
	 * 检查是否要显示结果页
	 * @param endRecordState 结束记录的结果
	 */
	private void checkShouldShowNaviResult(int endRecordState) {
		// Decision examples: arrived gives true with percentage 1.0. Not arrived with 12000
		// recorded gives true. Not arrived with 500 of 4000 planned gives 0.125, which beats 200
		// and 0.1, so true. Not arrived with 300 of 5000 gives 0.06, so false.
		if (endRecordState!=0) {
			// 轨迹结束失败，不显示结果页
			shouldShowNaviResult = false;
		}else if(NaviResultModel.getInstance().isArrived()){
			//到达终点，显示结果页
			shouldShowNaviResult = true;
			NaviResultModel.getInstance().setTrajectoryPercentage(1.0f);
		}else{
			//未到达终点时，显示结果页的条件是：
			//1、轨迹里程大于10KM
			//2、轨迹里程大于最小阈值且轨迹与规划的比值大于10%
			long curMilea = (long)JNITrajectoryControl.sInstance.getTrajectoryLength(JNITrajectoryControl.sInstance.getCurrentUUID());
			int planedDist = NaviResultModel.getInstance().getPlannedDistance();
			// A planned distance of 0 forces the ratio to 0, so only the over-10 km rule can then
			// pass.
			double percentage = (planedDist==0) ? 0 : (double)curMilea/(double)planedDist;
			NavLogUtils.logDebug(TAG, "checkShouldDisplayNaviResultPage: --> " +
					"curMilea: " + curMilea + ", planedDist: " + planedDist + ", percentage: " +percentage);
			NaviResultModel.getInstance().setTrajectoryPercentage((float)percentage);
			if (curMilea>10*1000) {
				shouldShowNaviResult = true;
			}else if(curMilea > MIN_TRAJECTORY_LENGTH && percentage > 0.1){
				shouldShowNaviResult = true;
			}else{
				shouldShowNaviResult = false;
			}
		}
	}
	
	/**
	 * 轨迹采集函数
	 * @param longitude  经度
	 * @param latitude   纬度
	 * @param speed      速度
	 * @param bearing    方位角 东为90  北为0 西为270 南为180 e.g 287.32
	 * @param accuracy   精度  米  e.g 4.56
	 * @param time       时间戳ms
	 * @param gpsState	 定位类型
	 */
	public int recordLocation(double longitude, double latitude, float speed,
			float bearing, float accuracy, long time, int gpsState) {
		
		// Returns 0 when disabled; otherwise it returns the native recording result.
		if(!isRecordEnabled()){
			return 0;
		}
		
		int ret = JNITrajectoryControl.sInstance.recording(longitude, latitude, speed, bearing, accuracy, time, gpsState);
		
		return ret;
	}

	/**
	 * 重命名 轨迹名称
	 * @param uuid 轨迹ID
	 * @param newname 新名称
	 * @return 重名称结果
	 */
	public int renameTrajectory(String uuid, String newname) {
		
		if(!isRecordEnabled()){
			return 0;
		}
		
		// Returns 0 when disabled, without calling native code.
		return JNITrajectoryControl.sInstance.rename(uuid, newname);
	}
	

	/**
	 * 删除轨迹，本地不操作轨迹文件，始终返回0
	 * @param uuid 轨迹ID
	 * @return 删除结果
	 */
	@SuppressWarnings("unused")
	public int removeTrajectory(String uuid) {
		return 0;
	}

	/**
	 * 登出之后需要清除轨迹数据
	 * @return 操作结果
	 */
	public int cleanUpOnLogout() {
		
		if(!isRecordEnabled()){
			return 0;
		}
		
		// Returns 0 when disabled, so no native cleanup happens in that state.
		return JNITrajectoryControl.sInstance.logoutCleanUp();
	}

	/**
	 * 更新起始点名称
	 * @param uuid 轨迹ID
	 * @param startName 更新起始点信息
	 */
	public int updateStartName(String uuid,String startName) {
		
		if(!isRecordEnabled()){
			return 0;
		}
		
		// Returns 0 when disabled, without calling native code.
		return JNITrajectoryControl.sInstance.updateStartName(uuid, startName);
	}

	/**
	 * 更新结束点名称
	 * @param uuid 轨迹ID
	 * @param endName 更新结束点信息
	 */
	public int updateEndName(String uuid, String endName) {
		// Returns 0 when disabled or when the native call throws.
		if(isRecordEnabled()){
			try{
				return JNITrajectoryControl.sInstance.updateEndName(uuid, endName);
			}catch (Throwable e){

			}
		}

		return 0;
	}

	public boolean getShouldShowNaviResult() {
		return shouldShowNaviResult;
	}


	public int startRecordCarNavi(boolean selfRegisterLocation) {
		int ret = 0;
		// Runs only when TrajectoryModel.needStart is set, and consumes that flag even if a record
		// is already running.
		if (!isRecordEnabled() || BNSettingManager.isMonkey() || !TrajectoryModel.getInstance().needStart) {
			return ret;
		}
		TrajectoryModel.getInstance().needStart = false;
		if (TrajectoryModel.getInstance().isRecordStarted) {
			NavLogUtils.logDebug("BNTrajectoryModel", "startRecordCarNavi isRecordStart failed");
			return ret;
		}
		boolean isFromCloud = JNITrajectoryControl.sInstance.isCarRecodingFromCLoud;
		RoutePlanModel mRouteModel = BNRoutePlaner.getInstance().getRoutePlanModel();
		RoutePlanNode mStartPoint = mRouteModel == null ? null : mRouteModel.getStartNode();
		NavLogUtils.logDebug("BNTrajectoryModel", "startNodeName=" + (mStartPoint != null ? mStartPoint.mName : null));
		// Stays -1 when there is no start node or the native start throws.
		ret = -1;
		try {
			if (mStartPoint != null) {
				// Passes an empty user id and fromType 2; isFromCloud comes from a native-side
				// field.
				ret = JNITrajectoryControl.sInstance.startRecordCarNavi("", mStartPoint.mName, 2, isFromCloud);
				NavLogUtils.logDebug("BNTrajectoryModel", "startRecordCarNavi " + mStartPoint.mName + ",");
			}
		} catch (Exception e) {
		}
		// The statistic is reported and isRecordStarted is set even when ret is -1.
		StatisticsManager.getInstance().onEvent("8.2.1", "2", null, null);
		TrajectoryModel.getInstance().isRecordStarted = true;
		boolean recordopen = RouteDataManager.getInstance().cloudConfig.trajectoryRecordOpen;
		NavLogUtils.logDebug(TrajectoryModel.TAG, "recordopen = " + recordopen);
		// The listener needs both the caller's request and the cloud config trajectoryRecordOpen
		// flag.
		if (selfRegisterLocation && recordopen) {
			if (locationListener == null) {
				locationListener = new LocationChangeListener() {

					@Override
					public void onLocationChange(LocationManager.LocData locData) {
						// Fixes are dropped unless the model shows recording, started and not
						// paused.
						if (TrajectoryModel.getInstance().isRecording &&
								TrajectoryModel.getInstance().isRecordStarted &&
								!TrajectoryModel.getInstance().isLocationPaused) {
							LocationData navData = new LocationData();
							Point p = new Point(locData.longitude, locData.latitude);
							// Converts BD09 Mercator to GCJ-02 longitude/latitude; a null result
							// skips the fix.
							Point gcjLL = CoordinateUtil.bd09mcTogcj02ll(p.getDoubleX(), p.getDoubleY());
							if (gcjLL != null) {
								navData.longitude = gcjLL.getDoubleX();
								navData.latitude = gcjLL.getDoubleY();
								// Divides by 3.6 to turn km/h into m/s, e.g. 36 becomes 10.
								navData.speed = locData.speed / 3.6f;
								navData.direction = locData.direction;
								navData.accuracy = locData.accuracy;
								navData.locType = locData.type;
								// Stamps the fix with the current wall-clock time instead of the
								// location's own time.
								navData.time = System.currentTimeMillis();
								try {
									// Recording exceptions are swallowed so one bad fix does not
									// break the listener.
									recordCarNavi(navData.longitude, navData.latitude, navData.speed,
											navData.direction, navData.accuracy, navData.time,
											navData.locType);
								} catch (Exception e) {

								}
								if (NavLogUtils.debugEnabled) {
									NavLogUtils.logDebug(TrajectoryModel.TAG, "route onLocationChange: " + navData.toString());
								}
							}
						}
					}

					@Override
					public CoordType onGetCoordType() {
						// Asks LocationManager for BD09 coordinates, which onLocationChange then
						// converts.
						return CoordType.CoordType_BD09;
					}
				};
				LocationManager.getInstance().addLocationChangeLister(locationListener);
			}
		}
		return ret;
	}

	/**
	 * 轨迹采集函数
	 * @param longitude  经度
	 * @param latitude   纬度
	 * @param speed      速度
	 * @param bearing    方位角 东为90  北为0 西为270 南为180 e.g 287.32
	 * @param accuracy   精度  米  e.g 4.56
	 * @param time       时间戳ms
	 * @param locType	 定位类型
	 */
	public int recordCarNavi(double longitude, double latitude, float speed,
							 float bearing, float accuracy, long time, int locType) {
		// Returns 0 when disabled; otherwise it returns the native result.
		if (!isRecordEnabled()) {
			return 0;
		}
		return JNITrajectoryControl.sInstance.recordingCarNavi(longitude, latitude, speed, bearing, accuracy, time, locType);
	}

	/**
	 * 结束轨迹记录
	 * @param source	触发源，使用log
	 */
	public int endRecordCarNavi(String source) {
		int ret = 0;
		// Returns 0 when disabled, in monkey mode, or when no car record was started.
		if (!isRecordEnabled() || BNSettingManager.isMonkey()) {
			return ret;
		} else if (!TrajectoryModel.getInstance().isRecordStarted) {
			NavLogUtils.logDebug("NavTrajectoryController", "endRecord isRecordStart failed");
			return ret;
		}
		if (locationListener != null) {
			LocationManager.getInstance().removeLocationChangeLister(locationListener);
			locationListener = null;
		}
		RoutePlanModel mRouteModel = BNRoutePlaner.getInstance().getRoutePlanModel();
		RoutePlanNode mEndPoint = mRouteModel == null ? null : mRouteModel.getEndNode();
		String uid = "";
		// Same uid rule as endRecord: entry type 20 gives "1", 21 gives "2", else the end node's
		// non-empty mUID.
		if (BNRoutePlaner.getInstance().getEntryType() == 20) {
			uid = "1";
		}else if(BNRoutePlaner.getInstance().getEntryType() == 21){
			uid = "2";
		}else if(mEndPoint != null && mEndPoint.mUID != null && mEndPoint.mUID.length() > 0 ){
			uid = mEndPoint.mUID;
		}
		ret = -1;
		Bundle outBundle = new Bundle();
		try {
			// Falls back to a fixed placeholder name when there is no end node; ret stays -1 if
			// the native end throws.
			ret = JNITrajectoryControl.sInstance.endRecordCarNavi(mEndPoint != null ? mEndPoint.mName : "未知", uid, InstructionDomainController.SERVER_TAXI, outBundle);
		} catch (Exception e) {
		}
		// 上报统计
		StatisticsManager.getInstance().onEvent("8.2.2", "2", null, null);
		if (NavLogUtils.debugEnabled) {
			NavLogUtils.logDebug(TrajectoryModel.TAG, "endRecordCarNavi " + source + "," + mEndPoint);
		}
		// Cleared whatever the native result, so another startRecordCarNavi can run once needStart
		// is set again.
		TrajectoryModel.getInstance().isRecordStarted = false;
		return ret;
	}
	
	private boolean isNaviResultShowing(){
		// Route-guide naviMode 2 counts as the result page already showing.
		return RouteGuideConstants.naviMode == 2;
	}
}
