/*
 * Turns tab choices into writes on the shared NavBarModel's selectedTab field, which the tab
 * layout observes through data binding. A null model makes every call a no-op.
 */
package com.baidu.baiduauto.ugc;

public class NavBarController {
    private NavBarModel model;

    public NavBarController(NavBarModel model) {
        this.model = model;
    }

    public void selectRoute() {
        if (model != null) {
            model.selectedTab.set(NavBarModel.TAB_ROUTE);
        }
    }

    public void selectNavi() {
        if (model != null) {
            model.selectedTab.set(NavBarModel.TAB_NAVI);
        }
    }

    public void selectVoice() {
        if (model != null) {
            model.selectedTab.set(NavBarModel.TAB_VOICE);
        }
    }

    public void selectOther() {
        if (model != null) {
            model.selectedTab.set(NavBarModel.TAB_OTHER);
        }
    }

    /**
     * Maps a tab constant to its select method. Example: select(NavBarModel.TAB_VOICE), which is
     * 2, sets selectedTab to 2, while any value outside the four tabs changes nothing.
     */
    public void select(int which) {
        switch (which) {
            case NavBarModel.TAB_ROUTE:
                selectRoute();
                break;

            case NavBarModel.TAB_NAVI:
                selectNavi();
                break;

            case NavBarModel.TAB_VOICE:
                selectVoice();
                break;

            case NavBarModel.TAB_OTHER:
                selectOther();
                break;

            default:
                break;
        }
    }
}
