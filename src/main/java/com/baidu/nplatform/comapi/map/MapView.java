package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view of the navigation map. The map engine draws into it; here it draws the map's plain
 * background and hands touches to its controller.
 */
public class MapView extends View {
    /** Background of the map when the engine has drawn nothing. */
    public static final int MAP_BACKGROUND = Color.rgb(0xE8, 0xE4, 0xDC);

    private final MapAnimation controller;
    private final MapTouchHandler touchHandler;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new MapAnimation(this);
        touchHandler = new MapTouchHandler(controller);
    }

    public MapAnimation getController() {
        return controller;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(MAP_BACKGROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
