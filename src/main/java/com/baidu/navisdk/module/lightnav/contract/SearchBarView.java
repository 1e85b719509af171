/*
 * Declares the search bar contract. SearchBarCallback is the bar, with a title, visibility, fold
 * state and container access. It is handed its SearchBarHost owner through setCallback.
 */
package com.baidu.navisdk.module.lightnav.contract;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.lightnav.model.ClickType;

public interface SearchBarView {

    interface SearchBarCallback extends PanelView.PanelHost {
        void setCallback(SearchBarHost host);

        void setTitle(String inputTitle);

        void setVisible(boolean b);

        /**
         * Reports whether the bar takes a route click of the given type.
         */
        boolean acceptRoute(ClickType overView);

        void setExpanded(boolean b);

        void collapse();

        void expand();

        boolean isFolded();

        View getContentView();

        boolean isShown();

        ViewGroup getContainer();


        ViewGroup getParentContainer();
    }

    interface SearchBarHost extends PanelView.PanelHolder {
        void hidePanel();
    }
}
