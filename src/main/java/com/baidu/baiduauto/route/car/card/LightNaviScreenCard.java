/*
 * Card for the light-navigation full-screen panel. Its content is the screen view that the shared
 * SceneController of the navigation SDK bridge provides, set in onCreate.
 */
package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.scenefw.Card;
import com.baidu.navisdk.bridge.api.BridgeApi;
import com.baidu.navisdk.module.lightnav.view.LightNaviScreenView;

public class LightNaviScreenCard extends Card {


    private LightNaviScreenView navView;

    public LightNaviScreenCard(Context context) {
        super(context);
    }

    public LightNaviScreenCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightNaviScreenCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The scene controller owns the screen view, so it must be initialized before this card's
        // onCreate.
        setContentView(BridgeApi.getInstance().getSceneController().getScreenView());
    }
}
