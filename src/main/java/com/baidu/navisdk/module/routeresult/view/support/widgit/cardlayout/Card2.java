package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.content.Context;

/**
 * A card that a {@link BaseCardLayout} can hold: it is asked to lay itself out again when its
 * sub-module's content changed.
 */
public class Card2 extends BaseCard {

    public Card2(Context context) {
        super(context);
    }

    /** @return true when the card has a view that was asked to lay out again */
    public boolean update() {
        if (view == null) {
            return false;
        }
        view.requestLayout();
        return true;
    }
}
