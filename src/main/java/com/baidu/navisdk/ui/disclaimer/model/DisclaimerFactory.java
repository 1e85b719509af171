package com.baidu.navisdk.ui.disclaimer.model;

import android.content.Context;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.ui.disclaimer.base.DisclaimerData;

/**
 * The disclaimer that a navigation region needs before navigation starts.
 */
public class DisclaimerFactory {
    /** Region type whose navigation needs the disclaimer (0 mainland, 2 international). */
    public static final int REGION_DISCLAIMER = 1;

    private DisclaimerFactory() {
    }

    /**
     * @param naviType the region type of the route
     * @return the disclaimer to show, or null when the region needs none
     */
    public static DisclaimerData create(int naviType) {
        if (naviType != REGION_DISCLAIMER) {
            return null;
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return new DisclaimerData(context.getString(R.string.nsdk_disclaimer_title),
                context.getString(R.string.nsdk_disclaimer_content));
    }
}
