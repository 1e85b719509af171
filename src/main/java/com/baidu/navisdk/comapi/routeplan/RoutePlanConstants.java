/*
 * Constants and small data holders shared by the route-planning code. RouteFailCode gives names to
 * numeric failure codes; RoutePlanFailTexts.getFailTipText switches on the same literal values to
 * pick the text shown to the user. The holder classes only carry values in public fields. They
 * have no constructors, so every field starts as null or 0 until a caller sets it.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.view.View;

import com.baidu.navisdk.comapi.base.BaseConstants;
import com.baidu.navisdk.ui.widget.panel.Panel;

/**
 * Fields declared in an interface are implicitly public static final. Nested classes declared in
 * an interface are implicitly public and static. Any class implementing this interface sees both
 * these constants and those of BaseConstants.
 */
public interface RoutePlanConstants extends BaseConstants {
	
	/**
	 * Option values are not contiguous: they run from 1 to 7 and then jump to 17.
	 */
	public final static int ROUTE_OPTION_1 = 1;
	public final static int ROUTE_OPTION_2 = 2;
	public final static int ROUTE_OPTION_3 = 3;
	public final static int ROUTE_OPTION_4 = 4;
	public final static int ROUTE_OPTION_5 = 5;
	public final static int ROUTE_OPTION_6 = 6;
	public final static int ROUTE_OPTION_7 = 7;
	public final static int ROUTE_OPTION_17 = 17;

	/**
	 * State values have gaps: 10 to 15 and 20 are not defined here.
	 */
	public final static int ROUTE_STATE_1 = 1;
	public final static int ROUTE_STATE_2 = 2;
	public final static int ROUTE_STATE_3 = 3;
	public final static int ROUTE_STATE_4 = 4;
	public final static int ROUTE_STATE_5 = 5;
	public final static int ROUTE_STATE_6 = 6;
	public final static int ROUTE_STATE_7 = 7;
	public final static int ROUTE_STATE_8 = 8;
	public final static int ROUTE_STATE_9 = 9;
	public final static int ROUTE_STATE_16 = 16;
	public final static int ROUTE_STATE_17 = 17;
	public final static int ROUTE_STATE_18 = 18;
	public final static int ROUTE_STATE_19 = 19;
	public final static int ROUTE_STATE_21 = 21;
	public final static int ROUTE_STATE_22 = 22;
	public final static int ROUTE_STATE_23 = 23;
	
	/** 失败码 */
	public static class RouteFailCode {
		/**
		 * getFailTipText has a case for each named code: 5000 to 5002, 5030, 5031, 5050 to 5053
		 * and 5200.
		 */
		public final static int NODE_NOT_COMPLETE = 5000;
		public final static int START_OR_DEST_INVALID = 5001;
		public final static int TOO_CLOSE = 5002;
		public final static int NETWORK_UNCONNECTED = 5030;
		public final static int ON2OFF_NETWORK_ERROR = 5031;
		public final static int CALC_ROUTE_FAILED = 5050;
		public final static int SET_START_FAILED = 5051;
		public final static int SET_END_FAILED = 5052;
		public final static int OFFLINE_AVOID_JAM_ERROR = 5053;
		/**
		 * The numbered codes here, including 5201, have no case in getFailTipText, so they yield
		 * the generic calc-route-failed text.
		 */
		public final static int FAIL_CODE_5054 = 5054;
		public final static int FAIL_CODE_5055 = 5055;
		public final static int FAIL_CODE_5059 = 5059;
		public final static int FAIL_CODE_5060 = 5060;
		public final static int FAIL_CODE_5090 = 5090;
		public final static int FAIL_CODE_5091 = 5091;
		public final static int FAIL_CODE_5092 = 5092;
		public final static int FAIL_CODE_5100 = 5100;
		public final static int LOC_INVALID = 5200;
		public final static int FAIL_CODE_5201 = 5201;
	}
	
	/**
	 * Fields are public and mutable, and no null checks are made.
	 */
	public static class PanelHolder {
		public String text;
		public Panel panel;
	}

	public static class ClickHolder {
		public View.OnClickListener clickListener;
	}
	
	public static class TextHolder {
		public String text;
	}
	
	public static class IdTextHolder {
		public String text;
		public int id;
	}
	
}
