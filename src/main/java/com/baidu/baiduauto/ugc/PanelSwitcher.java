/*
 * Shows one of four settings panels at a time inside a container whose parent must be a
 * ScrollView, and remembers each panel's scroll offset so switching back restores it. The four
 * panels are built once in the constructor and reused. showPanel clears the container; attachPanel
 * then records the outgoing panel's offset in its slot and adds the new panel. currentPanel holds
 * the panel now shown, or NO_PANEL after a failure. copyStateFrom lets a new switcher take over
 * another switcher's offsets and selection.
 */
package com.baidu.baiduauto.ugc;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.baidu.baiduauto.ugc.panel.SettingPanel;
import com.baidu.baiduauto.ugc.settings.NaviSettingPanel;
import com.baidu.baiduauto.ugc.settings.RouteSettingsPanel;
import com.baidu.baiduauto.ugc.settings.SettingsPanel;
import com.baidu.baiduauto.ugc.settings.VoiceSettingsPanel;

public class PanelSwitcher {

    public static final int NO_PANEL = -1;
    public static final int PANEL_ROUTE = 0;
    public static final int PANEL_NAVI = 1;
    public static final int PANEL_VOICE = 2;
    public static final int PANEL_OTHER = 3;

    public static final int PANEL_COUNT = 4;

    private ViewGroup container;
    private int[] scrollPositions;  //用于保存每个tab的滚动位置
    private int currentPanel = NO_PANEL;

    /**
     * Indexed by the PANEL_ constants; the same panel objects and their views are reused on every
     * switch.
     */
    private SettingPanel[] panels;

    public PanelSwitcher(ViewGroup mContainer) {
        container = mContainer;
        scrollPositions = new int[PANEL_COUNT];
        panels = new SettingPanel[PANEL_COUNT];
        panels[PANEL_ROUTE] = new RouteSettingsPanel(container.getContext());
        panels[PANEL_NAVI] = new NaviSettingPanel(container.getContext());
        panels[PANEL_VOICE] = new VoiceSettingsPanel(container.getContext());
        panels[PANEL_OTHER] = new SettingsPanel(container.getContext());
    }

    public void showRoutePanel() {
        showPanel(PANEL_ROUTE);
    }

    public void showNaviPanel() {
        showPanel(PANEL_NAVI);
    }

    public void showVoicePanel() {
        showPanel(PANEL_VOICE);
    }

    public void showOtherPanel() {
        showPanel(PANEL_OTHER);
    }

    /**
     * which must be 0 to 3, because NO_PANEL or any other value throws at panels[which]. Any
     * failure leaves currentPanel at NO_PANEL, so the next switch saves no scroll offset.
     */
    private void showPanel(int which) {
        if (!clearContainer()) {
            currentPanel = NO_PANEL;
            return;
        }

        if (attachPanel(which, panels[which])) {
            currentPanel = which;
        } else {
            currentPanel = NO_PANEL;
        }
    }

    private boolean clearContainer() {
        if (container == null) {
            return false;
        }

        container.removeAllViews();
        return true;
    }

    private boolean attachPanel(int which, SettingPanel panel) {

        if (panel == null || panel.getView() == null) {
            return false;
        }

        // Without a ScrollView parent no offset can be saved or restored, so the panel is not
        // attached at all.
        if (!(container.getParent() instanceof ScrollView)) {
            return false;
        }

        // 保存上一个tab的滚动位置
        if (currentPanel != NO_PANEL) {
            // Stores the ScrollView's getScrollY() in the slot of the panel being left, before the new
            // panel is added.
            scrollPositions[currentPanel] = ((ScrollView) container.getParent()).getScrollY();
        }
        switch (which) {
            case NO_PANEL:
                return false;
            case PANEL_ROUTE:
            case PANEL_NAVI:
            case PANEL_VOICE:
            case PANEL_OTHER:
                // The view is added before scrolling so the ScrollView has content to scroll.
                // Example: leaving the route panel at 300 and later returning to it scrolls back
                // to 300.
                container.addView(panel.getView());

                ((ScrollView) container.getParent()).scrollTo(0,scrollPositions[which]);
                return true;
        }
        return false;
    }

    public int getCurrentPanel() {
        return currentPanel;
    }

    public void showDefaultPanel() {
        // Does nothing while a panel is already shown.
        if (currentPanel == NO_PANEL) {
            currentPanel = PANEL_ROUTE;
            showPanel(currentPanel);
        }
    }

    public void hideCurrentPanel() {
        // Calls release on the shown panel only; currentPanel and the container's children stay
        // unchanged.
        if (currentPanel != NO_PANEL) {
            panels[currentPanel].release();
        }
    }

    public void copyStateFrom(PanelSwitcher panelSwitcher) {
        if (panelSwitcher == null
                || panelSwitcher.getScrollPositions() == null
                || panelSwitcher.getScrollPositions().length != PANEL_COUNT) {
            return;
        }

        for (int i = 0; i<PANEL_COUNT; i++) {
            scrollPositions[i] = panelSwitcher.getScrollPositions()[i];
        }

        if (panelSwitcher.getCurrentPanel() == NO_PANEL) {
            currentPanel = NO_PANEL;
            showPanel(PANEL_ROUTE);
        } else {
            // currentPanel is reset first so attachPanel does not overwrite the copied offsets
            // with this switcher's own scroll position.
            currentPanel = NO_PANEL;
            showPanel(panelSwitcher.getCurrentPanel());
        }
    }

    private int[] getScrollPositions() {
        return scrollPositions;
    }

}
