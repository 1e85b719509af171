/*
 * Card for the light-navigation map. Its content view is the map view provided by the shared
 * SceneController of the navigation SDK bridge, set when onCreate runs.
 */
package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.scenefw.Card;
import com.baidu.navisdk.bridge.api.BridgeApi;
import com.baidu.navisdk.module.lightnav.view.LightNaviMapPanelView;

public class LightNaviMapCard extends Card {


    private LightNaviMapPanelView navView;

    public LightNaviMapCard(Context context) {
        super(context);
    }

    public LightNaviMapCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightNaviMapCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The view belongs to the scene controller, not to this card, so the controller must
        // already be set up when onCreate runs.
        setContentView(BridgeApi.getInstance().getSceneController().getMapView());
    }
}
