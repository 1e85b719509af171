/*
 * Bottom card for the light-navigation tabs, whose content and heights come from the shared
 * SceneController. It asks for full screen and turns off scrolling.
 */
package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.bridge.api.BridgeApi;

public class LightNaviTabsCard extends RouteBottomBaseCard {


    public LightNaviTabsCard(Context context) {
        super(context);
    }

    public LightNaviTabsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightNaviTabsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean needFullScreen() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    /**
     * Uses the tabs view's current measured height, which is 0 until that view has been laid out.
     */
    @Override
    public int getCardMinHeight() {
        return BridgeApi.getInstance().getSceneController().getTabsView().getHeight();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(BridgeApi.getInstance().getSceneController().getTabsView());
    }

    /**
     * Asks the scene controller for the tabs' bottom height and falls back to 130 dp converted to
     * pixels when the answer is 0 or negative. For example, a reported height of 0 becomes
     * dip2px(130).
     */
    @Override
    public int getCardBottomHeight() {

        int height = BridgeApi.getInstance().getSceneController().getTabsBottomHeight();
        if (height <= 0) {
            height = ScreenUtils.dip2px(130);
        }
        return height;
    }

    /**
     * Returns false so the card stays at a fixed position instead of being dragged.
     */
    @Override
    public boolean isScrollAvailable() {
        return false;
    }


}
