package com.baidu.mapframework.common.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.scenefw.Card;

/**
 * Base of the bottom cards of the route pages: how much of the card shows when collapsed, its
 * bottom bar height, whether it takes the whole screen and whether it can be scrolled up.
 */
public class RouteBottomBaseCard extends Card {

    public RouteBottomBaseCard(Context context) {
        super(context);
    }

    public RouteBottomBaseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteBottomBaseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean needFullScreen() {
        return false;
    }

    /** Height of the card when collapsed, in pixels. */
    public int getCardMinHeight() {
        return 0;
    }

    /** Height of the card's fixed bottom bar, in pixels. */
    public int getCardBottomHeight() {
        return 0;
    }

    public boolean isScrollAvailable() {
        return true;
    }
}
