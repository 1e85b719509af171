/*
 * Builds the home screen from helper controllers set up over child views after inflation, then
 * passes the host page's lifecycle calls on to them. onFinishInflate wires each helper to its view
 * and logs a show event. onResume refreshes the account, cards and voice panel, rebinds the map
 * handler and restarts cruise updates. onPause removes the handler binding and stops the shake
 * listener and cruise updates, and onDestroy releases the rest. Each forwarding step checks for
 * null because initViews builds nothing in edit mode.
 */
package com.baidu.baiduauto.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.map.CruiserControls;
import com.baidu.baiduauto.map.VoiceWakeUpPanel;
import com.baidu.baidumaps.base.homevoice.HomeVoiceController;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;

public class AutoHomePageContent extends FrameLayout {

    private UserAvatarPresenter userHeadPortrait;

    private VoiceWakeUpPanel mainPanel;

    private AutoMapControls mapControls;

    private MapFrameSwitch mapFrameSwitch;

    private HomeCardController homeWorkPanel;

    private HomeVoiceController mapPanelController;

    private CruiserControls cruisePanel;

    private volatile boolean localMapJump;

    /**
     * A static flag shared by all instances. When it is set, the next resume after the first runs
     * handleMapJump instead of restoring the saved map status, then clears the flag.
     */
    public static boolean pendingMapJump = false;

    /**
     * Stays false until the first onResume, so the map state is restored only on later resumes.
     */
    private boolean initialized = false;

    public AutoHomePageContent(Context context) {
        super(context);
    }

    public AutoHomePageContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHomePageContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoHomePageContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Initializes the controls and panels of the home page.
     */
    private void initViews() {
        // isInEditMode is true in a layout preview, where none of the helpers are created.
        if (!isInEditMode()) {
            mapControls = (AutoMapControls) findViewById(R.id.map_controls);

            userHeadPortrait = new UserAvatarPresenter(findViewById(R.id.user_head_portrait_icon));
            ViewGroup panel = (ViewGroup) findViewById(R.id.main_panel);
            mainPanel = new VoiceWakeUpPanel(panel);
            homeWorkPanel = new HomeCardController((ViewGroup) findViewById(R.id.home_work_panel));
            // The work card panel fills its cards and starts loading traffic data as soon as it is
            // built.
            homeWorkPanel.updateCards();
            homeWorkPanel.fetchTrafficData();
            mapFrameSwitch = new MapFrameSwitch();
            mapPanelController = new HomeVoiceController(panel);
            // cruisePanel is built only if absent, unlike the other helpers, which are replaced on
            // every call.
            if (cruisePanel == null) {
                cruisePanel = new CruiserControls(findViewById(R.id.cruise_panel));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        ControlLogStatistics.getInstance().addLog("map_lite_hphomepage_show");
    }

    public void onVisibilityChanged(boolean hidden) {
        if (mapControls != null) {
            mapControls.onHiddenChanged(hidden);
        }

        if (!hidden && userHeadPortrait != null) {
            userHeadPortrait.refreshAccount();
        }
    }

    public void onResume() {
        if (userHeadPortrait != null) {
            userHeadPortrait.refreshAccount();
        }
        if (homeWorkPanel != null) {
            homeWorkPanel.resetState();
        }
        if (mapControls != null) {
            // The map handler is registered on every resume and removed in onPause, so
            // OpenControlManager holds it only between the two.
            OpenControlManager.getInstance().setMapHandler(mapControls.getMapHandler());
            mapControls.onResume();
            if (initialized) {
                restoreMapState();
            } else {
                initialized = true;
            }
        }

        if (mainPanel != null) {
            mainPanel.refresh();
        }

        localMapJump = false;
        if (mapPanelController != null) {
            mapPanelController.startShakeConfigCheck();
            mapPanelController.scheduleVoiceBubble();
        }

        if (cruisePanel != null) {
            cruisePanel.start();
        }
    }

    private void restoreMapState() {
        // A flag set while the page was away is handled by one resume; the following resume
        // restores the saved status again.
        if (!AutoHomePageContent.pendingMapJump) {
            mapControls.restoreMapStatus();
        } else {
            mapControls.handleMapJump();
            AutoHomePageContent.pendingMapJump = false;
        }
    }

    public void onPause() {
        if (mapControls != null) {
            OpenControlManager.getInstance().resetMapHandler();
        }

        if (mapPanelController != null) {
            mapPanelController.stopShakeListener();
        }

        if (cruisePanel != null) {
            cruisePanel.stop();
        }
    }

    public void onDestroy() {
        // Tells ServiceManager that the map frame page is no longer active.
        if (mapFrameSwitch != null) {
            mapFrameSwitch.setMapFramePage(false);
        }

        if (mainPanel != null) {
            mainPanel.stop();
        }

        if (mapPanelController != null) {
            mapPanelController.onDestroy();
        }

        if (cruisePanel != null) {
            cruisePanel.resetRefresh();
        }
        if (homeWorkPanel != null) {
            homeWorkPanel.unregisterEvents();
        }

    }

    /**
     * Forwards the runtime permission result to the voice controller.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mapPanelController != null) {
            mapPanelController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setLocalMapJump(boolean jump) {
        localMapJump = jump;
    }
}
