/*
 * Turns route distances and headings into display text: two methods build Chinese distance
 * strings, and two map a heading in degrees to a localized compass name from string resources, in
 * eight sectors or four.
 */
package com.baidu.navisdk.common;

import com.baidu.navisdk.R;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.ui.toast.DrawableUtils;

public class NaviTextUtils {

	/**
	 * 根据距离信息返回对应的文本描述
	 *
	 * @param nSegRemainDis
	 * @return
	 */
	public static String getDistanceText(int nSegRemainDis) {
		String sDistance = null;
		// While speech recognition is active, any distance is formatted; otherwise 100000 or more
		// becomes the unknown text.
		if (AsrManager.getInstance().isAsrActive() || nSegRemainDis < 100000) {
			sDistance = StringUtils.formatDistance(nSegRemainDis);
		} else {
			sDistance = "未知";
		}
		return sDistance;
	}

	/**
	 * 将米转换成文字
	 *
	 * @param meters
	 * @return
	 */
	public static String formatMeters(int meters) {
		String strDis = null;

		// From 1000 up, kilometres are shown to one decimal, e.g. 1234 gives 1.2公里.
		if (meters >= 1000) {
			float fdis = (float) ((meters) / 1000.0);
			strDis = String.format("%.1f公里", fdis);
		} else {
			if (meters >= 0) {
				int dis = meters;
				if (dis > 10) {
					// Values above 10 round to the nearest 10: 123 gives 120 and 125 gives 130.
					// Values from 1 to 10 stay as they are, and 0 becomes 1.
					dis = (((dis + 5) / 10) * 10);
				} else if (dis < 1) {
					dis = 1;
				}
				strDis = String.format("%d米", dis);
			} else {
				strDis = "1米";
			}
		}
		return strDis;
	}

	public static String getDirectionName(double l, String DEFAULT_DIRECTION) {
		String DIRECTION = DEFAULT_DIRECTION;
		// The loop brings any negative heading into range and the modulo folds large ones, e.g.
		// -400 becomes 320 (northwest) and 370 becomes 10 (north). NaN matches no branch and
		// returns the default.
		while (l < 0) {
			l += 360;
		}
		l = l % 360;

		if (l >= 330 || l <= 30) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_north);
		} else if (l > 30 && l <= 60) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_northeast);
		} else if (l > 60 && l <= 120) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_east);
		} else if (l > 120 && l <= 150) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_southeast);
		} else if (l > 150 && l <= 210) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_south);
		} else if (l > 210 && l <= 240) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_southwest);
		} else if (l > 240 && l <= 300) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_west);
		} else if (l > 300 && l < 330) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_northwest);
		}
		return DIRECTION;
	}

	public static String getCoarseDirectionName(double l, String DEFAULT_DIRECTION) {
		String DIRECTION = DEFAULT_DIRECTION;
		// Only one 360 is added, so a heading below -360 stays negative after the modulo and falls
		// into the north branch, e.g. -400 becomes -40.
		if (l < 0) {
			l += 360;
		}
		l = l % 360;
		if (l > 315 || l <= 45) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_north);
		} else if (l > 45 && l <= 135) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_east);
		} else if (l > 135 && l <= 225) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_south);
		} else if (l > 225 && l <= 315) {
			DIRECTION = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_west);
		}
		return DIRECTION;
	}
}
