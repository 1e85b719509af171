/*
 * Settings page that keeps one nav bar model and controller for the page's whole life but builds a
 * new PanelSwitcher with each view. Each tab click first marks the tab in the nav bar, then shows
 * the matching panel. On a rebuilt view the new switcher copies the old one's state and the nav
 * bar is set from it; on the first view the default panel is shown. onDestroyView hides the
 * current panel and detaches the model, which the next onCreateView attaches again.
 */
package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.databinding.AutoSettingPageBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;

/**
 * Settings page of the user centre: four tabs (route, navigation, voice, other) on the left, the
 * selected SettingPanel on the right.
 */
public class AutoSettingPage extends BaseMiddlePage {

    private NavBarModel model;
    private NavBarController navBar;
    private PanelSwitcher panelSwitcher;

    public class AutoSettingHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onRouteClick(View view) {
            navBar.selectRoute();
            panelSwitcher.showRoutePanel();
        }

        public void onNaviClick(View view) {
            navBar.selectNavi();
            panelSwitcher.showNaviPanel();
        }

        public void onVoiceClick(View view) {
            navBar.selectVoice();
            panelSwitcher.showVoicePanel();
        }

        public void onOtherClick(View view) {
            navBar.selectOther();
            panelSwitcher.showOtherPanel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once in onCreate, so the model and controller outlive view rebuilds, unlike
        // panelSwitcher.
        model = new NavBarModel();
        navBar = new NavBarController(model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AutoSettingPageBinding binding = AutoSettingPageBinding.inflate(inflater, container, false);
        // Paired with detach in onDestroyView, so each built view attaches the model once.
        model.attach();
        binding.setModel(model);
        binding.setHandler(new AutoSettingHandler());
        // Non-null only when a view was built before on this page.
        PanelSwitcher previous = panelSwitcher;
        panelSwitcher = new PanelSwitcher(binding.contentMain);
        if (previous != null) {
            // A rebuilt view keeps the tab and scroll positions of the previous one.
            panelSwitcher.copyStateFrom(previous);
            // Marks the tab that belongs to the panel the copy restored.
            navBar.select(panelSwitcher.getCurrentPanel());
        } else {
            panelSwitcher.showDefaultPanel();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (panelSwitcher != null) {
            // Guarded because a view may be destroyed before any switcher exists. The panel is
            // hidden before the model is detached.
            panelSwitcher.hideCurrentPanel();
        }
        model.detach();
        super.onDestroyView();
    }
}
