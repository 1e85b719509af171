/*
 * A host that hands every call to another host, given when constructed. Because it overrides the
 * dispatcher and message bus getters, the API and message methods it inherits from RouteResultHost
 * reach the wrapped host's dispatcher and bus. When the wrapped host is null, getters return null
 * or false and setters do nothing.
 */
package com.baidu.navisdk.module.routeresult.logic.page.host;

import android.app.Activity;
import android.content.Context;

import com.baidu.navisdk.module.routeresult.framework.api.ApiDispatcher;
import com.baidu.navisdk.module.routeresult.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;

/**
 * 委托给另一个Host
 * 
 */
public class DelegatingHost extends RouteResultHost {
	/**
	 * May be null; each method checks it before forwarding.
	 */
	protected RouteResultHost baseHost;

	public DelegatingHost(RouteResultHost baseHost) {
		super();
		this.baseHost = baseHost;
	}

	@Override
	public Context getContext() {
		return baseHost == null ? null : baseHost.getContext();
	}

	@Override
	public Activity getActivity() {
		return baseHost == null ? null : baseHost.getActivity();
	}

	@Override
	protected ApiDispatcher getApiManager() {
		return baseHost == null ? null : baseHost.getApiManager();
	}

	@Override
	protected MessageBus getMessageManager() {
		return baseHost == null ? null : baseHost.getMessageManager();
	}

	@Override
	protected RouteResultDimens getPageModelManager() {
		return baseHost == null ? null : baseHost.getPageModelManager();
	}

	@Override
	public boolean isCarPlateRequired() {
		return baseHost == null ? false : baseHost.isCarPlateRequired();
	}

	@Override
	public void setGoToCarPlateSettingPage(boolean isRequired) {
		if (baseHost != null) {
			baseHost.setGoToCarPlateSettingPage(isRequired);
		}
	}

	@Override
	public String getCurrentPlateNum() {
		// Returns null, not a fallback plate, when no host is wrapped.
		return baseHost == null ? null : baseHost.getCurrentPlateNum();
	}

	@Override
	public void setCurrentPlateNum(String plateNum) {
		if (baseHost != null) {
			baseHost.setCurrentPlateNum(plateNum);
		}
	}

}
