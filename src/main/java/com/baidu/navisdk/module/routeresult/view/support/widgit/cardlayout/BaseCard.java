package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One card of the route result card list: a typed container view that a sub-module fills, plus the
 * data last bound to it.
 */
public class BaseCard {

    protected Context context;
    protected int cardType;
    protected View view;
    protected Object data;

    public BaseCard(Context context) {
        this.context = context;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    /** Builds the card's container view; the sub-module of this card adds its views into it. */
    public void init() {
        if (view == null && context != null) {
            view = new FrameLayout(context);
        }
    }

    public View getView() {
        return view;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void destroy() {
        data = null;
        view = null;
        context = null;
    }
}
