package com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel;

import android.content.Context;

import com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout.Card2;

/**
 * A card of the route result bottom panel: type 0 holds the eta module, 1 the route detail and
 * 2 the footer (see {@link CardManager}).
 */
public class BottomCard extends Card2 {

    public BottomCard(Context context) {
        super(context);
    }
}
