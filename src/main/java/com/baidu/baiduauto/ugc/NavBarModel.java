/*
 * Holds the selected settings tab as an observable value and paints the four nav bar tabs from it
 * through binding adapters. The tab constants reuse PanelSwitcher's panel indexes, so a selected
 * tab can be passed straight to the panel switcher. attach selects the route tab and registers
 * with the default EventBus, and detach unregisters it. Each adapter compares the bound index with
 * its own tab and sets that tab's background colour and icon tint.
 */
package com.baidu.baiduauto.ugc;

import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.common.account.AccountState;

import de.greenrobot.event.EventBus;

public class NavBarModel {

    public static final int TAB_ROUTE = PanelSwitcher.PANEL_ROUTE;
    public static final int TAB_NAVI = PanelSwitcher.PANEL_NAVI;
    public static final int TAB_VOICE = PanelSwitcher.PANEL_VOICE;
    public static final int TAB_OTHER = PanelSwitcher.PANEL_OTHER;

    /**
     * Null until attach sets TAB_ROUTE; NavBarController writes it, and each write is pushed to
     * the bound adapters.
     */
    public ObservableField<Integer> selectedTab = new ObservableField<Integer>();

    private static final int ICON_SIZE = 18;

    public NavBarModel() {

    }

    public void attach() {
        selectedTab.set(TAB_ROUTE);
        EventBus.getDefault().register(this);
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    public void onUserInfoChanged() {
    }

    /**
     * greenrobot EventBus delivers each posted AccountState to this method on the main thread,
     * while the model is registered between attach and detach.
     */
    public void onEventMainThread(AccountState event) {
        onUserInfoChanged();
    }

    // 切换Tab时，修改对应Tab的背景和图标颜色
    @BindingAdapter("bind:selectIndexRoute")
    public static void selectRouteTab(LinearLayout layout, int index) {
        // Example: with index TAB_NAVI (1), this route tab gets the unselected colours while
        // selectNaviTab marks its own layout selected. When all four adapters are bound to the
        // same value, only one tab is highlighted at a time.
        boolean selected = index == TAB_ROUTE;
        setTabBackground(layout, selected);
        View imageView = layout.findViewById(R.id.image_route);
        tintImage(imageView, selected);
    }

    @BindingAdapter("bind:selectIndexNavi")
    public static void selectNaviTab(LinearLayout layout, int index) {
        boolean selected = index == TAB_NAVI;
        setTabBackground(layout, selected);
        View imageView = layout.findViewById(R.id.image_navi);
        tintImage(imageView, selected);
    }

    @BindingAdapter("bind:selectIndexVoice")
    public static void selectVoiceTab(LinearLayout layout, int index) {
        boolean selected = index == TAB_VOICE;
        setTabBackground(layout, selected);
        View imageView = layout.findViewById(R.id.image_voice);
        tintImage(imageView, selected);
    }

    @BindingAdapter("bind:selectIndexOther")
    public static void selectOtherTab(LinearLayout layout, int index) {
        boolean selected = index == TAB_OTHER;
        setTabBackground(layout, selected);
        View imageView = layout.findViewById(R.id.image_other);
        tintImage(imageView, selected);
    }

    private static void setTabBackground(View view, boolean selected) {
        if (view != null) {
            view.setBackgroundColor(getTabColor(selected));
        }
    }

    private static void tintImage(View view, boolean selected) {
        // The instanceof check also skips a missing view, since findViewById may return null;
        // SRC_IN repaints the icon in the tint colour while keeping its shape.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setColorFilter(getImageColor(selected), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Both colours are read from the application's resources on each call, so no view context is
     * needed.
     */
    private static int getTabColor(boolean selected) {
        int colorSelected =
                BaiduMapApplication.getInstance().getResources().getColor(R.color.auto_setting_layout_selected);
        int colorUnSelected =
                BaiduMapApplication.getInstance().getResources().getColor(R.color.auto_setting_layout_normal);
        return selected ? colorSelected : colorUnSelected;
    }

    private static int getImageColor(boolean selected) {
        int colorSelected =
                BaiduMapApplication.getInstance().getResources().getColor(R.color.auto_image_selected);
        int colorUnSelected = 0xFFFFFFFF;
        return selected ? colorSelected : colorUnSelected;
    }

}
