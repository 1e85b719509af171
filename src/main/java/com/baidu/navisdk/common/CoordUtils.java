/*
 * Converts coordinates by calling native JNITools routines and reading their results from Bundles.
 * It handles longitude/latitude to Mercator (MCx/MCy), Mercator back to longitude/latitude
 * (LLx/LLy), conversion between coordinate systems, parsing an encoded point string, and Mercator
 * distance. Integer-scaled coordinates use a factor of 100000. On a null native result, the
 * conversion methods fall back to zeros or an empty GeoPoint. parseGeoString feeds its native
 * parse into getLatLngE6FromMc, and getMcString builds on getMcFromLatLng.
 */
package com.baidu.navisdk.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comjni.tools.JNITools;

public class CoordUtils {
	/**
	 * 百度经纬度坐标系（BD09LL坐标系）
	 */
	public static final String COORD_TYPE_BD09LL = "bd09ll";
	/**
	 * 百度墨卡托坐标系
	 */
	public static final String COORD_TYPE_BD09MC = "bd09mc";
	/**
	 * GCJ-02坐标系（国测局坐标系）
	 */
	public static final String COORD_TYPE_GCJ02 = "gcj02";
	/**
	 * 标准WGS84经纬度坐标系
	 */
	public static final String COORD_TYPE_WGS84 = "wgs84";

	public CoordUtils() {
	}

	/**
	 *
	 * @param longtitude
	 *            , 经度
	 * @param latitude
	 *            ，纬度
	 * @return 墨卡托坐标xy
	 */
	public static Bundle getMcFromLatLng(double longtitude, double latitude) {
		Bundle bundle;
		try {
			// Any Throwable from the native call, Errors included, is swallowed. A null result is
			// handled the same way: both fall through to a Bundle with int zeros, so callers never
			// receive null.
			bundle = JNITools.LL2MC(longtitude, latitude);
			if (bundle != null) {
				return bundle;
			}
		} catch (Throwable ex) {
		}

		bundle = new Bundle();
		bundle.putInt("MCx", 0);
		bundle.putInt("MCy", 0);
		return bundle;
	}

	public static Bundle getMcFromLatLngE6(int longtitudeE6, int latitudeE6) {
		// Scaled integers are divided by 100000, e.g. 11640400 becomes 116.404, then converted as
		// in getMcFromLatLng.
		double longtitude = longtitudeE6 / 100000.0;
		double latitude = latitudeE6 / 100000.0;

		Bundle bundle;
		try {
			bundle = JNITools.LL2MC(longtitude, latitude);
			if (bundle != null) {
				return bundle;
			}
		} catch (Throwable ex) {
		}

		bundle = new Bundle();
		bundle.putInt("MCx", 0);
		bundle.putInt("MCy", 0);
		return bundle;
	}

	public static Bundle getLatLngFromMc(int MCx, int MCy) {
		Bundle bundle;
		try {
			bundle = JNITools.MC2LL(MCx, MCy);
			if (bundle != null) {
				return bundle;
			}
		} catch (Throwable ex) {
		}
		bundle = new Bundle();
		bundle.putDouble("LLx", 0);
		bundle.putDouble("LLy", 0);
		return bundle;
	}

	/**
	 *
	 * @param MCx
	 *            ,百度墨卡托坐标x值
	 * @param MCy
	 *            ,百度墨卡托坐标y值
	 * @return 经纬度坐标
	 */
	public static Bundle getLatLngE6FromMc(int MCx, int MCy) {
		Bundle bundle = getLatLngFromMc(MCx, MCy);
		if (bundle == null) {
			bundle = new Bundle();
			bundle.putInt("LLx", 0);
			bundle.putInt("LLy", 0);
		} else {
			// Each double is multiplied by 100000 and truncated toward zero, then stored as an int
			// under the same key, replacing the double; e.g. 116.404 gives 11640400, and a
			// fallback 0.0 gives 0.
			int longtitude = (int) (bundle.getDouble("LLx") * 100000.0);
			int latitude = (int) (bundle.getDouble("LLy") * 100000.0);
			bundle.putInt("LLx", longtitude);
			bundle.putInt("LLy", latitude);
		}
		return bundle;
	}

	/**
	 *
	 * @param longtitude
	 *            WGS84经度
	 * @param latitude
	 *            WGS84纬度
	 * @return GCJ-02坐标系（国测局坐标系）
	 */
	public static GeoPoint wgs84ToGcjPoint(double longtitude, double latitude) {
		GeoPoint geopoint = new GeoPoint();
		// There is no try/catch here, so a native exception propagates; a null Bundle leaves the
		// GeoPoint at its default values.
		Bundle bundle = JNITools.WGS2GCJ(longtitude, latitude);

		if (bundle != null) {
			int longtitudeE6 = (int) (bundle.getDouble("LLx") * 100000.0);
			int latitudeE6 = (int) (bundle.getDouble("LLy") * 100000.0);
			geopoint.setLatitudeE6(latitudeE6);
			geopoint.setLongitudeE6(longtitudeE6);
		}
		return geopoint;
	}

	/**
	 *
	 * @param longtitude
	 *            GCJ-02经度
	 * @param latitude
	 *            GCJ-02纬度
	 * @return 标准WGS84经纬度坐标
	 */
	public static Bundle gcjToWgs84Bundle(double longtitude, double latitude) {
		// The native result is returned unscaled; only when it is null is a Bundle with int zeros
		// built.
		Bundle bundle = JNITools.GCJ2WGS(longtitude, latitude);
		if (bundle == null) {
			bundle = new Bundle();
			bundle.putInt("LLx", 0);
			bundle.putInt("LLy", 0);
		}
		return bundle;
	}

	/**
	 *
	 * @param longtitude
	 *            BD09LL经度
	 * @param latitude
	 *            BD09LL纬度
	 * @return GCJ-02坐标系（国测局坐标系）
	 */
	public static GeoPoint bd09ToGcjPoint(double longtitude, double latitude) {
		GeoPoint geopoint = new GeoPoint();
		Bundle bundle = JNITools.BD2GCJ(longtitude, latitude);

		if (bundle != null) {
			int longtitudeE6 = (int) (bundle.getDouble("LLx") * 100000.0);
			int latitudeE6 = (int) (bundle.getDouble("LLy") * 100000.0);
			geopoint.setLatitudeE6(latitudeE6);
			geopoint.setLongitudeE6(longtitudeE6);
		}
		return geopoint;
	}

	/**
	 * 一个坐标系转成另一个坐标系
	 *
	 * @param mode
	 *            转换类型
	 * @param lon
	 *            经度
	 * @param lat
	 *            纬度
	 * @return
	 */
	public static GeoPoint convertCoordSys(int mode, double lon, double lat) {
		GeoPoint geopoint = new GeoPoint();
		Bundle bundle = JNITools.CoordSysChangeByType(mode, lon, lat);
		if (bundle != null) {
			// This routine reports under x and y rather than LLx/LLy; values are scaled by 100000
			// and truncated as in wgs84ToGcjPoint.
			int longtitudeE6 = (int) (bundle.getDouble("x") * 100000.0);
			int latitudeE6 = (int) (bundle.getDouble("y") * 100000.0);
			geopoint.setLatitudeE6(latitudeE6);
			geopoint.setLongitudeE6(longtitudeE6);
		}
		return geopoint;
	}

	/**
	 *
	 * @param lon
	 * @param lat
	 * @return 墨卡托坐标字符串 "x,y"
	 */
	public static String getMcString(double lon, double lat) {
		String txt = null;
		// Integer.MIN_VALUE in either argument marks a missing coordinate, and null is returned
		// without calling native code.
		if (lon != Integer.MIN_VALUE && lat != Integer.MIN_VALUE) {
			Bundle mBundle = getMcFromLatLng(lon, lat);
			if (mBundle != null) {
				txt = mBundle.getInt("MCx") + "," + mBundle.getInt("MCy");
			}
		}
		return txt;
	}

	public static GeoPoint parseGeoString(String strKey) {
		GeoPoint pt = null;
		if (TextUtils.isEmpty(strKey)) {
			return null;
		}
		Bundle bn = new Bundle();
		bn.putString("strkey", strKey);
		// The native call writes ptx and pty into the Bundle it receives; its return value is not
		// used.
		JNITools.TransGeoStr2Pt(bn);

		pt = new GeoPoint();
		int x = bn.getInt("ptx", Integer.MIN_VALUE);
		int y = bn.getInt("pty", Integer.MIN_VALUE);

		// If either key is absent, the MIN_VALUE default signals failure and an empty GeoPoint,
		// not null, is returned.
		if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
			Bundle jibnu = getLatLngE6FromMc(x, y);
			pt.setLongitudeE6(jibnu.getInt("LLx"));
			pt.setLatitudeE6(jibnu.getInt("LLy"));
			return pt;
		}
		return pt;
	}

	/**
	 * 根据墨卡托坐标获取距离
	 */
	public static double getDistanceByMc(double x1, double y1, double x2,
			double y2) {
		double dis = 0.0;

		Bundle bn = new Bundle();
		bn.putDouble("x1", x1);
		bn.putDouble("y1", y1);
		bn.putDouble("x2", x2);
		bn.putDouble("y2", y2);
		// Inputs and output share one Bundle; when no distance key is added, -1 marks failure.
		JNITools.GetDistanceByMC(bn);
		if (bn.containsKey("distance")) {
			dis = bn.getDouble("distance");
		} else {
			dis = -1;
		}
		return dis;
	}
}
