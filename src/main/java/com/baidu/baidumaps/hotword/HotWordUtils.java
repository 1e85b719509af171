/*
 * Supplies the last located city code from GlobalConfig and the hot-word cache file path, which is
 * the app cache directory plus "/hotWord".
 */
package com.baidu.baidumaps.hotword;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.AppContext;

public class HotWordUtils {

	public static int getLastLocationCityCode() {
		GlobalConfig config = GlobalConfig.getInstance();
		return config.getLastLocationCityCode();
	}

	public static String getCacheFilePath() {
		return AppContext.getInstance().getCacheDir() + "/hotWord";
	}
}
