/*
 * Builds the JSON text that the map renderer uses to draw one walking route, chosen by its route
 * index. getRenderData(int) creates a new JsonBuilder in mJsonBuilder and writes a "dataset"
 * array, an "mcar" object naming the route and, when mHasAnim is set, the animation timing. Start
 * and end nodes go into the dataset only when setFocus() was called and mHasIndoor is false; that
 * focus flag stays set across calls until cleanFocus(). The private helpers write into the same
 * mJsonBuilder, so they only work while getRenderData has an object or array open on it.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalkRouteProvider implements
		RenderProvider {
	private static final String TAG = WalkRouteProvider.class.getSimpleName();

	/** 坐标类型 */
	public static final int GCJ02 = 0;
	public static final int BD09MC = 1;

	/** 路线渲染类型 */
	public static final int ROUTE_RENDER_TYPE_ENTIRE = 1;
	public static final int ROUTE_RENDER_TYPE_SEGMENT = 2;

	public static final int TEN_THOUSAND = 100000;

	/** 线渲染样式,用于切换当前pid.sid */
	public static final int FOOT_LINE_NORMAL_STYLE = 0xAB;// 171
	public static final int FOOT_LINE_FOCUS_STYLE = 0xAF;// 175
	/**
	 * The arrow styles reuse the plain line values: 171 when normal and 175 when focused.
	 */
	public static final int FOOT_LINE_ARR_NORMAL_STYLE = 0xAB;// 171
	public static final int FOOT_LINE_ARR_FOCUS_STYLE = 0xAF;// 175
	public static final int FOOT_MULTI_LINE_WITHOUT_FOCUS = 0xDB;
	
	/** 额外纹理样式 */
	public static final int STEP_STYLE = 0x25;
	
	// 不带箭头距离范围
	public static final int MINL = 0x03;
	/**
	 * The plain range is levels 3 to 12 and the arrow range is 13 to 22, so the two difflevel
	 * entries written by addLineArrowStyle never cover the same level.
	 */
	public static final int MAXL = 0x0C;
	
	// 带箭头距离范围
	public static final int ARR_MINL = 0x0D;
	public static final int ARR_MAXL = 0x16;
	
	/** 起点，终点点样式 */
	public static final int START_NODE_STYLE = 0x164;
	public static final int END_NODE_STYLE = 0x165;
	
	/** 导航动画的参数值 */
	public static final int MAIN_ROUTE_ANIM_DELAY_TIME = 200;
    /**
     * The main route starts at 200 ms and runs 250 ms. Alternative routes start at 450 ms, which
     * is when the main route's animation ends (200 + 250).
     */
    public static final int MAIN_ROUTE_ANIM_DURATION = 250;
    public static final int OPTION_ROUTE_ANIM_DELAY_TIME = 450;
    public static final int OPTION_ROUTE_ANIM_DURATION = 200;
	
    /**
     * 点样式
     */
    public static final int STEP_OFFSET = 0x08;
    
	/** 保存数据使用 */
	private JsonBuilder mJsonBuilder;

	// 编号
	private int mNodeCount;

	/** 是否真正点击了路线切换,用于添加起终点虚线 */
	private boolean mHasFocus;

	/**
	 * Flat integer coordinate lists. preMc is read as the path leading to an indoor exit, and
	 * addEndDashRoutes4Indoor stores the exit path in curMc before the two are joined.
	 */
	List<Integer> preMc = null;
	List<Integer> curMc = null;

	/**
	 * 路线类型
	 */
	private int mSpathType = 0;

	/**
	 * 室内
	 */
	public boolean mHasIndoor = false;

	/**
	 * 动画
	 */
	private boolean mHasAnim = true;

	@Override
	@Deprecated
	public String getRenderData() {
		return "";
	}

	/**
	 * Each call starts a new builder, so nothing from an earlier call carries over. The keys come
	 * out in a fixed order: dataset, mcar, then the animation keys.
	 */
	public String getRenderData(int routeIndex) {
		mJsonBuilder = new JsonBuilder();
		try {
			mJsonBuilder.object();
			// 添加图标信息
			mJsonBuilder.key("dataset").arrayValue();
			
			// Start and end nodes are only added for an outdoor route that has focus.
			if(!mHasIndoor && mHasFocus){
				addRouteStartNode(routeIndex);
				addRouteEndNode(routeIndex);
			}
			
			// The dataset array must be closed here so that "mcar" is written at the top level of
			// the object.
			mJsonBuilder.endArrayValue();
			
			addMultiRouteInfo(routeIndex);
			
			//步行动画
			if(mHasAnim){
				mJsonBuilder.key("isNeedRouteAnimate").value(1);
				// Index 0 is the main route. Every other index gets the later start.
				if(routeIndex == 0){
					mJsonBuilder.key("delayTime").value(MAIN_ROUTE_ANIM_DELAY_TIME);
					mJsonBuilder.key("durationTime").value(MAIN_ROUTE_ANIM_DURATION);
				}else{
					mJsonBuilder.key("delayTime").value(OPTION_ROUTE_ANIM_DELAY_TIME);
					mJsonBuilder.key("durationTime").value(OPTION_ROUTE_ANIM_DURATION);
				}
				mJsonBuilder.key("startValue").value(0.0);
				mJsonBuilder.key("endValue").value(1.0);
				mJsonBuilder.key("easingCurve").value(2);
			}
			
			mJsonBuilder.endObject();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LogUtil2.e(TAG, "walk render json:" + mJsonBuilder.getJson());
		
		return mJsonBuilder.getJson();
	}

	private void addMultiRouteInfo(int routeIndex) {
		mJsonBuilder.key("mcar").object();
		// The id is one-based: route index 0 becomes id 1.
		mJsonBuilder.key("id").value(routeIndex + 1);
		mJsonBuilder.key("status").value(1);
		mJsonBuilder.endObject();
	}

	/***
	 * 添加路线起点信息
	 */
	private void addRouteStartNode(int routeIndex) {
	}
	
	/***
	 * 添加路线终点信息
	 */
	private void addRouteEndNode(int routeIndex) {
	}

	/***
	 * 获取室内的入口点
	 * */
	private boolean addStartDashRoutes4Indoor(int routeIndex) {
		// Returns true only when the entrance location (door type 1) has non-zero x and y values.
		// A null list gives false.
		boolean flag = false;
		List<Integer> loclist = getDoorLoc(1,routeIndex);
		if (loclist != null) {
			// The list must hold at least x and then y.
			int x = loclist.get(0);
			int y = loclist.get(1);
			
			if (x != 0 && y != 0) {
				flag = true;
             }
		}
		
		return flag;
	}
	
	/***
	 * 获取室内的出口点
	 * */
	private boolean addEndDashRoutes4Indoor(int routeIndex) {
		boolean flag = false;

		LogUtil2.e("tag", "addEndDashRoutes4Indoor");
		// Door type 2 is the exit. A null list returns false and writes nothing.
		List<Integer> loclist = getDoorLoc(2,routeIndex);
		if (loclist != null) {
			int x = loclist.get(0);
			int y = loclist.get(1);

			if (!(x == 0 || y == 0)) {
				ComplexPt preComplexPt = ComplexPt
						.createComplexPt(preMc);

				if (preComplexPt != null && !preComplexPt.isEmpty()) {
					// Takes the final point of the last segment of the previous path.
					ArrayList<Point> pts = preComplexPt.mGeoPt.get(
							preComplexPt.mGeoPt.size() - 1);

					Point pt = pts.get(pts.size() - 1);
                    
					// 出口实际位置
					Point pt1 = new Point(x, y);
					// If the exit lies closer than 2 to that final point, it is skipped and
					// nothing is written.
					double distance = CoordinateUtilEx.getDistanceByMc(pt, pt1);
					
					//大于两个像素点距离
					if (distance < 2) {
                       // 略过无效点
                       flag = false;
					} else {
						// The list is built from the exit point alone, in the pattern x, y, x, y,
						// 2, x, y. It becomes curMc so that connectPath joins the previous path to
						// the exit.
						List<Integer> mcPath = new ArrayList<Integer>();
						mcPath.add(x);
						mcPath.add(y);
						mcPath.add(x);
						mcPath.add(y);
						mcPath.add(2);
						mcPath.add(x);
						mcPath.add(y);

						curMc = mcPath;

						// Writes an element into the array that the caller currently has open on
						// mJsonBuilder.
						mJsonBuilder.object();
						mJsonBuilder.key("ty").value(2);
						// Uses mNodeCount as it stands. Only getCurrentIndex advances it.
						mJsonBuilder.key("in").value(mNodeCount);
						mJsonBuilder.key("nst").value(208);
						mJsonBuilder.key("fst").value(208);

						mJsonBuilder.key("path").objectValue(
								ProviderUtils.pathToJson(ProviderUtils.connectPath(
										preMc, curMc)));

						mJsonBuilder.endObject();

						flag = true;
					}
				}

			}
		}

		return flag;
	}

	/***
	 * 获取室内门的位置
	 * */
	public List<Integer> getDoorLoc(int type,int routeIndex) {
		
		List<Integer> doorLoc = null;
		
		return doorLoc;
	}

	/**
	 * 添加线元素带箭头样式
	 */
	private void addLineArrowStyle(int mainStyle, int focusStyle, int normalArrStyle, int focusArrStyle) {
		try {
			JsonBuilder jb = new JsonBuilder();
			jb.arrayValue();

			JSONObject obj = new JSONObject();
			obj.put("maxl", ARR_MAXL);
			obj.put("minl", ARR_MINL);
			obj.put("fst", focusArrStyle);
			obj.put("nst", normalArrStyle);

			jb.objectValue(obj.toString());

			JSONObject obj2 = new JSONObject();
			obj2.put("maxl", MAXL);
			obj2.put("minl", MINL);
			obj2.put("fst", focusStyle);
			obj2.put("nst", mainStyle);

			jb.objectValue(obj2.toString());
			jb.endArrayValue();
			mJsonBuilder.key("difflevel").objectValue(jb.getJson());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getCurrentIndex() {
		// Uses pre-increment, so the first call returns 1.
		return ++mNodeCount;
	}

	public void setFocus() {
		mHasFocus = true;
	}

	public void cleanFocus() {
		mHasFocus = false;
	}
}
