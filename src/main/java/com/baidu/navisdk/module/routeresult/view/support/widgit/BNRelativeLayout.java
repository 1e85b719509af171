/*
 * A RelativeLayout with the same visibility gate as the linear variant: values other than VISIBLE,
 * INVISIBLE or GONE are ignored, and a SubModule tag lets the requested visibility through only
 * when the sub-module has an init time and its module is loadable, forcing GONE otherwise.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;

public class BNRelativeLayout extends RelativeLayout {
    private static final String TAG = BNRelativeLayout.class.getSimpleName();

    public BNRelativeLayout(Context context) {
        super(context);
    }

    public BNRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        // An invalid value returns before any change, so the view keeps whatever visibility it
        // had.
        if (!isValidVisibility(visibility)) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "setVisibility --> visibility is illegal!!! visibility = " + visibility);
            }
            return;
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "setVisibility --> tag = " + (getTag() == null ? "null" : getTag().toString()) + ", visibility = " + visibility);
            }
        }
        // 绑定了子模块时，仅在子模块满足条件且所属模块可见时才按请求显示
        if (getTag() != null && getTag() instanceof SubModule) {
            SubModule subModule = (SubModule) getTag();
            if (subModule.hasInitTime() && subModule.getModule().isLoadable()) {
                super.setVisibility(visibility);
            } else {
                super.setVisibility(GONE);
            }
        } else {
            // Without a SubModule tag the request is applied unchanged.
            super.setVisibility(visibility);
        }
    }

    private boolean isValidVisibility(int visibility) {
        return (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE);
    }
}
