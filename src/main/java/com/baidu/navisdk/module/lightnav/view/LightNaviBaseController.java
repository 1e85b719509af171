package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the light-nav controllers that work inside a view they are handed (the screen panel's
 * root): they keep the context and that root view.
 */
public abstract class LightNaviBaseController {
    protected Context context;
    protected View rootView;

    public LightNaviBaseController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public LightNaviBaseController(Context context, ViewGroup parent) {
        this(context, (View) parent);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * @return true when something shown was closed
     */
    public boolean dismissPanel() {
        return false;
    }

    public void destroy() {
        rootView = null;
    }
}
