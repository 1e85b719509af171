/*
 * Keeps the guidance screen's shared map-mode state in one eagerly created instance.
 * refreshTrafficButton and beforeCalcOtherRoute fan out to every registered listener. The bottom
 * panel height is stored here, and the one MapModeView copies it into its road-condition bar top
 * whenever it is reset.
 */
package com.baidu.navisdk.ui.routeguide.mapmode;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航地图模式下的界面协调：简易诱导模式、路况按钮刷新、重新算路前的准备与底部面板高度。
 */
public class MapModeManager {

    public interface ModeViewListener {
        void onTrafficButtonRefresh();

        void onBeforeCalcOtherRoute();
    }

    private static final MapModeManager INSTANCE = new MapModeManager();

    public static MapModeManager getInstance() {
        return INSTANCE;
    }

    /**
     * addListener keeps null and duplicate entries out of this list; removeListener drops one
     * match.
     */
    private final List<ModeViewListener> listeners = new ArrayList<>();
    private final MapModeView mapModeView = new MapModeView();
    private int panelHeight;

    private MapModeManager() {
    }

    /**
     * The simple guide mode (1) is chosen in the settings.
     */
    public boolean isSimpleGuideMode() {
        return BNSettingManager.getSimpleGuideMode() == 1;
    }

    public void refreshTrafficButton() {
        // Loops over a copy, so a listener may add or remove listeners inside its callback without
        // breaking the iteration.
        for (ModeViewListener l : new ArrayList<>(listeners)) {
            l.onTrafficButtonRefresh();
        }
    }

    public void beforeCalcOtherRoute() {
        for (ModeViewListener l : new ArrayList<>(listeners)) {
            l.onBeforeCalcOtherRoute();
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        this.panelHeight = height;
    }

    public void addListener(ModeViewListener listener) {
        // Duplicates are found with equals through contains, so registering the same listener
        // twice still gives one callback per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ModeViewListener listener) {
        listeners.remove(listener);
    }

    public MapModeView getMapModeView() {
        return mapModeView;
    }

    /**
     * The map part of the guidance screen: the road-condition bar sits below the top panels.
     */
    public class MapModeView {
        private int roadConditionBarTop;

        public void resetRoadConditionBarTop() {
            // Takes panelHeight as it is at this moment. For example, height 300 then reset gives
            // 300, and a later setPanelHeight(400) still reads 300 until this is called again.
            roadConditionBarTop = panelHeight;
        }

        public int getRoadConditionBarTop() {
            return roadConditionBarTop;
        }
    }
}
