/*
 * Top card for light navigation. Its content is the top view of the shared SceneController, and it
 * reports a fixed top height.
 */
package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.scenefw.Card;
import com.baidu.navisdk.bridge.api.BridgeApi;

public class LightNaviTopCard extends Card {


    /**
     * Constant 50, returned regardless of the top view's real size.
     */
    public int getCardTopHeight() {
        return 50;
    }

    public LightNaviTopCard(Context context) {
        super(context);
    }

    public LightNaviTopCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightNaviTopCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(BridgeApi.getInstance().getSceneController().getTopView());
    }
}
