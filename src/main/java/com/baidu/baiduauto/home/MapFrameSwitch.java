package com.baidu.baiduauto.home;

import com.baidu.baidumaps.common.update.ServiceManager;

/**
 * Passes on whether the map frame page is active
 */

public class MapFrameSwitch {

	/**
	 * Forwards the flag to ServiceManager without keeping any state of its own.
	 */
	public void setMapFramePage(boolean isMapFramePage) {
		ServiceManager.getInstance().setMapFramePage(isMapFramePage);
	}

}
