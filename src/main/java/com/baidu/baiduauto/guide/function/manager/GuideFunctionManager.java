/*
 * Shows the new-functions guide at most once for each version tag. showIfNeeded compares the tag
 * stored in GlobalConfig with the hardcoded current tag. When they differ, it notifies the
 * listener, then stores the tag so later calls return false. The single instance comes from a
 * holder class that is loaded on first use.
 */
package com.baidu.baiduauto.guide.function.manager;

import com.baidu.mapframework.common.config.GlobalConfig;

/**
 * New feature recommendation manager
 */

public class GuideFunctionManager {

	private GuideFunctionManager() {

	}

	public static GuideFunctionManager getInstance() {
		return SingletonHolder.instance;
	}

	private boolean isVersionRecorded() {
		String guideRecorded = GlobalConfig.getInstance().getGuideFunctions();
		return getCurrentVersion().equals(guideRecorded);
	}

	/**
	 * Version tag recorded once the new functions guide has been shown.
	 */
	private String getCurrentVersion() {
		return "10.10.310880";
	}

	private void saveCurrentVersion() {
		GlobalConfig.getInstance().setGuideFunctions(getCurrentVersion());
	}

	public boolean showIfNeeded(NewFunctionsListener listener) {
		boolean result = false;
		if (isVersionRecorded() == false) {
			notifyListener(listener);
			saveCurrentVersion();
			result = true;
		}
		return result;
	}

	private void notifyListener(NewFunctionsListener listener) {
		// A null listener still lets the tag be saved, so the guide counts as shown without
		// anything being displayed.
		if (listener != null) {
			listener.onShowNewFunctions();
		}
	}

	private static class SingletonHolder {

		static GuideFunctionManager instance = new GuideFunctionManager();

	}

}
