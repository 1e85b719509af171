/*
 * Holds the four map margins for the route result page in pixels, each falling back to a dp
 * default converted through ScreenUtils2 when it has not been set to a positive value.
 */
package com.baidu.navisdk.module.routeresult.logic.margin;

import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;

/**
 * 路线结果页地图动态margin解析config
 */
public class MarginConfig {

    /**
     * 上margin值，默认为RouteResultDimens.itemWidth
     */
    private int marginTop;

    /**
     * 左margin值
     */
    private int marginLeft;

    /**
     * 下margin值
     */
    private int marginBottom;

    /**
     * 右margin值
     */
    private int marginRight;

    public int getMarginTop() {
        // Zero or below counts as unset: the default is computed and written back into the field,
        // so later reads skip the conversion, and setting 0 again brings the default back.
        if (marginTop <= 0) {
            marginTop = ScreenUtils2.getInstance().dip2px(RouteResultDimens.itemWidth);
        }
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginLeft() {
        if (marginLeft <= 0) {
            // Example: setMarginLeft(-5) followed by getMarginLeft() returns dip2px(53), the pixel
            // size of 53 dp on this screen.
            marginLeft = ScreenUtils2.getInstance().dip2px(53);
        }
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginBottom() {
        if (marginBottom <= 0) {
            // The bottom default adds 6 dp to RouteResultDimens.contentWidth before the
            // conversion.
            marginBottom = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth + 6);
        }
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginRight() {
        if (marginRight <= 0) {
            marginRight = ScreenUtils2.getInstance().dip2px(50);
        }
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
}
