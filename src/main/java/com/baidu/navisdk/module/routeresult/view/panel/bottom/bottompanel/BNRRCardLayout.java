/*
 * Thin subclass of BaseCardLayout that forwards a ScrollCallback to the inherited scrollLayout and
 * exposes the inherited refreshLayout as a public refresh.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;
import com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout.BaseCardLayout;

public class BNRRCardLayout extends BaseCardLayout {

	public BNRRCardLayout(Context context) {
		super(context);
	}

	public BNRRCardLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public BNRRCardLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * While scrollLayout is still null the callback is dropped, not stored for later.
	 */
	public void setScrollCallback(ScrollCallback cb){
		if(scrollLayout != null){
			scrollLayout.setScrollCallBack(cb);
		}
	}

	public void refresh() {
		refreshLayout();
	}

}
