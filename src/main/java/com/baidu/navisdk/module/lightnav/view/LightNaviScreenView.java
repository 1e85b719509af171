/*
 * Builds the light-navigation screen layer from one inflated layout and acts both as the click
 * listener for its command buttons and as the SearchBarCallback seen by the panel controller.
 * Command clicks for sound, road condition, power saving and restriction are passed to the
 * LightNavManager singleton. The other buttons and the outer container call back into the
 * controller or the current SearchBarHost. Button state is read back from the manager only in
 * refresh(), which runs at construction and on each dispatchCommand or acceptRoute. The host and
 * callback start as the same controller; setCallback can replace the callback alone, and destroy()
 * drops both along with the root view.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.lightnav.contract.SearchBarView;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.controller.LightNaviScreenPanelController;
import com.baidu.navisdk.module.lightnav.model.ClickType;

/**
 * 轻导航全屏层：右侧命令条（声音、路况、省电、限行、周边、偏好、上报），
 * 路线偏好面板的容器、周边搜索面板的容器和首次使用引导。
 */
public class LightNaviScreenView implements SearchBarView.SearchBarCallback, View.OnClickListener {

    private final Context context;
    private LightNaviScreenPanelController host;
    /**
     * Starts as the same object as host, so the controller class must also implement
     * SearchBarHost; setCallback can replace it later, and outer-container taps go here rather
     * than to host.
     */
    private SearchBarView.SearchBarHost callback;
    private View rootView;
    private ViewGroup outerContainer;
    private ViewGroup innerContainer;
    private View commandBar;
    private TextView contentView;
    private View userGuideView;
    private TextView soundButton;
    private TextView roadCondButton;
    private TextView powerButton;
    private TextView limitButton;
    /**
     * Tracks only what setPanelShown was last given; isPanelShowing reads this flag, not the outer
     * container's actual visibility.
     */
    private boolean panelShown;
    /**
     * True after setExpanded(false), which collapse() uses; it starts false.
     */
    private boolean folded;

    public LightNaviScreenView(Context context, LightNaviScreenPanelController host) {
        this.context = context;
        this.host = host;
        this.callback = host;
        // Inflated with no parent, so the owner must attach getRootView() to its own hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_light_navi_screen_panel, null, false);
        outerContainer = (ViewGroup) rootView.findViewById(R.id.light_navi_screen_outer_container);
        innerContainer = (ViewGroup) rootView.findViewById(R.id.light_navi_screen_inner_container);
        commandBar = rootView.findViewById(R.id.light_navi_command_bar);
        contentView = (TextView) rootView.findViewById(R.id.light_navi_screen_content);
        userGuideView = rootView.findViewById(R.id.light_navi_user_guide);
        soundButton = (TextView) rootView.findViewById(R.id.light_navi_cmd_sound);
        roadCondButton = (TextView) rootView.findViewById(R.id.light_navi_cmd_road_cond);
        powerButton = (TextView) rootView.findViewById(R.id.light_navi_cmd_power);
        limitButton = (TextView) rootView.findViewById(R.id.light_navi_cmd_limit);
        // All seven command ids get this object as listener, so onClick must handle each one; the
        // outer container is added separately just below.
        int[] ids = {R.id.light_navi_cmd_sound, R.id.light_navi_cmd_road_cond, R.id.light_navi_cmd_power,
                R.id.light_navi_cmd_limit, R.id.light_navi_cmd_nearby, R.id.light_navi_cmd_prefer,
                R.id.light_navi_cmd_report};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // A tap on the outer container, outside the panel content, asks the current callback to
        // hide the panel.
        outerContainer.setOnClickListener(this);
        // Runs once here so the buttons match the manager's switches as soon as the view exists.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the view id with one registered in the constructor; an id that
        // matches none does nothing.
        int id = v.getId();
        if (id == R.id.light_navi_cmd_sound) {
            // Only flips the manager's switch; this button's text and selection change when
            // refresh() runs next, not here.
            LightNavManager.getInstance().toggleClick(ClickType.CLICK_SOUND);
        } else if (id == R.id.light_navi_cmd_road_cond) {
            LightNavManager.getInstance().toggleClick(ClickType.CLICK_ROAD_COND);
        } else if (id == R.id.light_navi_cmd_power) {
            LightNavManager.getInstance().toggleClick(ClickType.CLICK_SAVE_POWER);
        } else if (id == R.id.light_navi_cmd_limit) {
            LightNavManager.getInstance().toggleClick(ClickType.CLICK_LIMIT);
        } else if (id == R.id.light_navi_cmd_nearby) {
            if (host != null) {
                host.setUserGuideShown(true);
            }
        } else if (id == R.id.light_navi_cmd_prefer) {
            if (host != null) {
                // The outer container is made visible before host.show(), so whatever the
                // controller puts into the panel containers has a visible parent.
                setPanelShown(true);
                host.show();
            }
        } else if (id == R.id.light_navi_cmd_report) {
            if (host != null) {
                host.showReportPanel();
            }
        } else if (id == R.id.light_navi_screen_outer_container) {
            if (callback != null) {
                // Goes to the callback, not to this class's hidePanel(), so the host decides how
                // the panel closes.
                callback.hidePanel();
            }
        }
    }

    /**
     * Brings the command buttons in line with the hub's switches.
     */
    public boolean dispatchCommand(ClickType click) {
        // The click value is not used for the refresh; every tracked button is re-read from the
        // manager. The result is only whether click was non-null.
        refresh();
        return click != null;
    }

    public void refresh() {
        LightNavManager m = LightNavManager.getInstance();
        // Each switch sets both the selected state and the text, e.g. sound on gives selected=true
        // and the enable string, sound off gives selected=false and the disable string.
        soundButton.setSelected(m.isSoundEnabled());
        soundButton.setText(m.isSoundEnabled() ? R.string.nsdk_light_navi_sound_enable : R.string.nsdk_light_navi_sound_disable);
        roadCondButton.setSelected(m.isRoadConditionEnabled());
        roadCondButton.setText(m.isRoadConditionEnabled() ? R.string.nsdk_light_navi_rc_enable : R.string.nsdk_light_navi_rc_disable);
        limitButton.setSelected(m.isLimitEnabled());
        limitButton.setText(m.isLimitEnabled() ? R.string.nsdk_light_navi_limit_enable : R.string.nsdk_light_navi_limit_disable);
    }

    public View getRootView() {
        return rootView;
    }

    public ViewGroup getOuterContainer() {
        return outerContainer;
    }

    public ViewGroup getInnerContainer() {
        return innerContainer;
    }

    public View getUserGuideView() {
        return userGuideView;
    }

    public boolean isUserGuideShowing() {
        // False when the guide view is null, or when it is INVISIBLE as well as GONE.
        return userGuideView != null && userGuideView.getVisibility() == View.VISIBLE;
    }

    public boolean isPanelShowing() {
        return panelShown;
    }

    public void setPanelShown(boolean shown) {
        panelShown = shown;
        if (outerContainer != null) {
            // GONE rather than INVISIBLE, so the hidden container takes no layout space.
            outerContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void hidePanel() {
        setPanelShown(false);
        if (innerContainer != null) {
            // Empties the inner container so the next panel shown starts without the previous
            // one's views.
            innerContainer.removeAllViews();
        }
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
            // Null or "" hides the text view; any other text shows it, e.g. "abc" makes it
            // VISIBLE.
            contentView.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setCommandVisible(boolean visible) {
        if (commandBar != null) {
            commandBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void destroy() {
        host = null;
        callback = null;
        // Only these three references are cleared; the button and container fields stay set, so
        // refresh() still works after destroy while setVisible and isShown see no root view.
        rootView = null;
    }

    // ---------------- SearchBarCallback ----------------

    @Override
    public void setCallback(SearchBarView.SearchBarHost host) {
        this.callback = host;
    }

    @Override
    public void setTitle(String inputTitle) {
        setContent(inputTitle);
    }

    @Override
    public void setVisible(boolean b) {
        if (rootView != null) {
            rootView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean acceptRoute(ClickType overView) {
        return dispatchCommand(overView);
    }

    @Override
    public void setExpanded(boolean b) {
        // setExpanded(true) gives folded=false and shows the command bar; false gives folded=true
        // and hides it.
        folded = !b;
        setCommandVisible(b);
    }

    @Override
    public void collapse() {
        setExpanded(false);
    }

    @Override
    public void expand() {
        setExpanded(true);
    }

    @Override
    public boolean isFolded() {
        return folded;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public boolean isShown() {
        // View.isShown() also requires every ancestor to be visible and the view to be attached;
        // after destroy() this returns false.
        return rootView != null && rootView.isShown();
    }

    @Override
    public ViewGroup getContainer() {
        return innerContainer;
    }

    @Override
    public ViewGroup getParentContainer() {
        return outerContainer;
    }

    @Override
    public View getPanelView() {
        return rootView;
    }

    @Override
    public void dismissPanel() {
        hidePanel();
    }
}
