/*
 * Converts numeric route-planning failure codes into display strings read from Android resources
 * through ViewInflater. Both static methods follow the same pattern: a switch picks a resource ID,
 * and -1 means no case matched. An unmatched code falls back to the calc-route-failed string. Any
 * exception during the lookup is swallowed and the method's preset default is returned. The
 * methods cover separate code ranges and keep no state.
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;

public class RoutePlanFailTexts {
	
	/**
	 * Example: 5002 selects the too-close string, while 5054 matches no case and gets the
	 * calc-route-failed string.
	 */
	public static String getFailTipText(int failCode) {

		int tipID = -1;
		switch (failCode) {
		case 5000: {
			tipID = R.string.nsdk_string_rp_toast_route_node_not_complete;
		} break;
		case 5001: {
			tipID = R.string.nsdk_string_rp_start_or_dest_invalid;
		} break;
		case 5002: {
			tipID = R.string.nsdk_string_rp_toast_fail_too_close;
		} break;
		case 5030: {
			tipID = R.string.nsdk_string_rp_toast_network_unconnected;
		} break;
		case 5031: {
			tipID = R.string.nsdk_string_rp_on2off_network_error;
		} break;
		case 5050: {
			tipID = R.string.nsdk_string_rp_toast_calc_route_failed;
		} break;
		case 5051: {
			tipID = R.string.nsdk_string_rp_toast_set_start_failed;
		} break;
		case 5052: {
			tipID = R.string.nsdk_string_rp_toast_set_end_failed;
		} break;
		case 5053: {
			tipID = R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error;
		} break;
		case 5200: {
			tipID = R.string.nsdk_string_rp_toast_loc_invalid;
		} break;
		}
		
		// This stays the empty string only if the resource lookup throws.
		String ret = "";
		try {
			// 没有匹配的错误码，显示resID为-1
			if (tipID != -1) {
				ret = ViewInflater.getResources().getString(tipID);
			} else {
				ret = ViewInflater.getResources().getString(
						R.string.nsdk_string_rp_toast_calc_route_failed);
			}
		} catch (Exception e) {
		}

		return ret;
	}
	
    /**
     * 返回算路失败原因
     */
	public static String getFailReasonText(int failCode) {
		
		int resID = -1;
		switch (failCode) {
		case 400: {
			resID = R.string.nsdk_string_rp_toast_fail_low_version;
		} break;
		case 401: {
			resID = R.string.nsdk_string_rp_toast_fail_wrong_version;
		} break;
		case 402: {
			resID = R.string.nsdk_string_rp_toast_fail_no_start;
		} break;
		case 403: {
			resID = R.string.nsdk_string_rp_toast_fail_no_stop;
		} break;
		case 404: {
			resID = R.string.nsdk_string_rp_toast_fail_wrong_coord;
		} break;
		case 406: {
			resID = R.string.nsdk_string_rp_toast_fail_calc_cancel;
		} break;
		case 413: {
			resID = R.string.nsdk_string_rp_toast_fail_start_deviate;
		} break;
		case 414: {
			resID = R.string.nsdk_string_rp_toast_fail_dest1_deviate;
		} break;
		case 415: {
			resID = R.string.nsdk_string_rp_toast_fail_dest2_deviate;
		} break;
		case 416: {
			resID = R.string.nsdk_string_rp_toast_fail_dest3_deviate;
		} break;
		case 417: {
			resID = R.string.nsdk_string_rp_toast_fail_dest4_deviate;
		} break;
		case 418: {
			resID = R.string.nsdk_string_rp_toast_fail_dest5_deviate;
		} break;
		case 419: {
			resID = R.string.nsdk_string_rp_toast_fail_too_close;
		} break;
		case 420: {
			resID = R.string.nsdk_string_rp_toast_data_lack_failed;
		} break;
		case 423: {
			resID = R.string.nsdk_string_rp_toast_fail_calc_fail;
		} break;
		case 450: {
			resID = R.string.nsdk_string_rp_toast_network_unconnected;
		} break;
		case 9000: {
			resID = R.string.nsdk_string_rp_toast_fail_district_error;
		} break;
		}
		
		// This literal is returned only if the resource lookup throws; in the same case
		// getFailTipText returns an empty string.
		String ret = "晕，小度不知怎么走了，请重试一次吧~";
		try {
			// 没有匹配的错误码，显示resID=-1
			if (resID != -1) {
				ret = ViewInflater.getResources().getString(resID);
			} else {
				ret = ViewInflater.getResources().getString(
						R.string.nsdk_string_rp_toast_calc_route_failed);
			}
		} catch (Exception e) { 
		}
		
		return ret;
	}
}
