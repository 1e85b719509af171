/*
 * Coordinates the light-navigation screen panel with three helpers: a UGC feedback controller, a
 * route-preference panel and a nearby guide-tip panel. onAttach builds the screen view only when
 * the navigation mode is 0. It then creates the helpers around the view from getPanelView, so in
 * other modes they receive a null view and no route-preference controller is made. Back presses,
 * incoming events and reset requests all route through this class, which closes panels in a fixed
 * priority order. A one-time user guide is shown on attach when the stored setting says it has not
 * been seen, and a delayed handler message hides it after 10 seconds.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.lightnav.model.ClickType;
import com.baidu.navisdk.module.lightnav.contract.SearchBarView.SearchBarCallback;
import com.baidu.navisdk.module.lightnav.contract.SearchBarView.SearchBarHost;
import com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.messenger.MessageArgs;
import com.baidu.navisdk.module.lightnav.messenger.MessengerApi;
import com.baidu.navisdk.module.lightnav.view.LightNaviScreenView;
import com.baidu.navisdk.module.ugc.UgcOperationState;

public class LightNaviScreenPanelController extends LightNaviBaseController implements SearchBarHost {
    public static final String TAG = "LightNaviScreenPanelController";
    private LightNaviScreenView screenPanel;
    private LightNaviUgcController ugcController;
    private RoutePreferPanelController routePreferController;
    private LightNaviNearbyPanelController guideTipController;
    /**
     * Message code handled in handleMessage to hide the user guide; toggleUserGuide posts the same
     * value 1 directly.
     */
    private static final int MSG_DISMISS_GUIDE = 1;
    private static final int GUIDE_DELAY_MS = 10000;

    public LightNaviScreenPanelController(Context context, MessengerApi messenger) {
        super(context, messenger);
    }

    @Override
    public View getPanelView() {
        // Returns null outside mode 0, and the helpers built in onAttach are constructed with that
        // null view.
        return LightNavManager.getInstance().getNaviMode() == 0 ? this.screenPanel.getRootView() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The screen view is reused if it already exists; dismissPanel sets it to null, so a later
        // attach builds a fresh one.
        if (LightNavManager.getInstance().getNaviMode() == 0 && this.screenPanel == null) {
            this.screenPanel = new LightNaviScreenView(this.context, this);
        }
        // Unlike the screen view, the feedback and guide-tip controllers are recreated on every
        // attach.
        this.ugcController = new LightNaviUgcController(context, getPanelView());
        if (this.screenPanel != null) {
            this.routePreferController = new RoutePreferPanelController(context, this.screenPanel.getOuterContainer(), this.screenPanel.getInnerContainer());
        }
        this.guideTipController = new LightNaviNearbyPanelController(context, getPanelView());
        // Must run after the screen view is created, because toggleUserGuide does nothing without
        // its guide view.
        this.checkUserGuide();
    }

    public void dismissFeedbackPanel() {
        this.ugcController.dismissFeedback();
    }

    public void show() {
        if (this.routePreferController != null) {
            this.routePreferController.show();
        }
    }

    public void showReportPanel() {
        if (this.ugcController != null) {
            this.ugcController.showFeedback();
        }
    }

    @Override
    public boolean isInterceptBack() {
        boolean isIntercept = true;
        // If dismissFeedback closes an open feedback panel, or the route-preference panel is
        // showing, the back press is consumed and nothing else changes.
        if ((this.ugcController == null || !this.ugcController.dismissFeedback()) && (this.routePreferController == null || !this.routePreferController.isShowing())) {
            // Otherwise layers are tried in order: the open screen panel, then the jam report or
            // guide tip, then the user guide; false is returned only when none applied, so the
            // host handles back.
            if (this.screenPanel != null && this.screenPanel.isPanelShowing()) {
                this.hideUgcPanel();
            } else if ((this.ugcController != null && this.ugcController.dismissJamReport()) || (this.guideTipController != null && this.guideTipController.hidePanel())) {
                // Intentionally empty, because the dismiss and hide calls in the condition already
                // did the work.
                ;
            } else if (this.screenPanel != null && this.screenPanel.isUserGuideShowing()) {
                this.toggleUserGuide(false);
            } else {
                isIntercept = false;
            }
        }
        return isIntercept;
    }

    @Override
    public void hidePanel() {
        LightNavManager.getInstance().setPanelVisible(false);
    }

    public void setContent(String content) {
        // Null and empty input are both normalized to an empty string, so the view never receives
        // null.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (this.screenPanel != null) {
            this.screenPanel.setContent(content);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.ugcController != null) {
            this.ugcController.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean consumeRequest(int requestCode) {
        // True only when a feedback controller exists and it claims the request code.
        return this.ugcController != null && this.ugcController.routeRequestCode(requestCode);
    }

    public void setCommandVisible(boolean visible) {
        if (this.screenPanel != null) {
            this.screenPanel.setCommandVisible(visible);
        }
    }

    private void resetAll() {
        this.applyState(0);
    }

    /**
     * Negative events are clamped to 0. Event 1 keeps an open feedback panel and the jam report.
     * Every other value closes them, while the route panel is always destroyed and the screen
     * panel and guide tips are always hidden. For example, applyState(1) leaves feedback open,
     * while applyState(-3) becomes 0 and closes it.
     */
    private void applyState(int event) {
        if (event < 0) {
            event = 0;
        }
        if (this.ugcController != null && this.ugcController.isFeedbackShowing() && 1 != event) {
            this.ugcController.dismissFeedback();
        }
        if (this.routePreferController != null) {
            // Destroying rather than hiding means the next show builds a new RoutePreferPanel.
            this.routePreferController.destroy();
        }
        this.hideUgcPanel();
        // The jam report is also kept while a UGC operation is still in progress.
        if (this.ugcController != null && !UgcOperationState.isOperating() && 1 != event) {
            this.ugcController.destroyJamReport();
        }
        if (this.guideTipController != null) {
            this.guideTipController.hidePanel();
        }
    }

    public void hideUgcPanel() {
        if (this.screenPanel != null) {
            this.screenPanel.hidePanel();
        }
        // The manager is notified even when no screen view exists.
        LightNavManager.getInstance().onScreenPanelHidden();
    }

    public void refreshScreenPanel() {
        if (this.screenPanel != null) {
            this.screenPanel.refresh();
        }
    }

    public void showUgcDetails(String eventType, boolean isForStartNavi, Bundle extra) {
        if (this.ugcController != null) {
            this.ugcController.submitReport(eventType, isForStartNavi, extra);
        } else if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("LightNaviUGCController", "showUgcDetails mLightNaviUGCController == null");
        }
    }

    public void setPanelShown(boolean shown) {
        if (this.screenPanel != null) {
            this.screenPanel.setPanelShown(shown);
        }
    }

    public void setUserGuideShown(boolean isShown) {
        if (this.guideTipController != null) {
            if (isShown) {
                this.guideTipController.showPanel();
            } else {
                this.guideTipController.hidePanel();
            }
        }
    }

    @Override
    public void dismissPanel() {
        super.dismissPanel();
        if (this.guideTipController != null) {
            // Only the guide tip and screen view are torn down here; the feedback and
            // route-preference controllers stay.
            this.guideTipController.destroy();
        }
        if (this.screenPanel != null) {
            this.screenPanel.destroy();
            this.screenPanel = null;
        }
    }

    @Override
    public void onStateChanged(int nextState) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("LightNaviScreenPanelController", "");
        }
    }

    @Override
    public void onEvent(int event, Object object) {
        super.onEvent(event, object);
        this.onStateChanged(event);
        // For event 1 the payload is unboxed to an int and used as the state passed to applyState.
        // A non-Integer payload throws ClassCastException, and null throws NullPointerException.
        if (event == 1) {
            this.applyState((int) object);
        }
    }

    @Override
    public void onEnter() {
        if (this.ugcController != null) {
            this.ugcController.pauseReports();
        }
    }

    public boolean dispatchCommand(ClickType click) {
        return this.screenPanel != null && this.screenPanel.dispatchCommand(click);
    }

    private void checkUserGuide() {
        // The guide is shown only while the stored flag is still false.
        if (!BNSettingManager.getLightUserGuideState()) {
            this.toggleUserGuide(true);
        }
    }

    private void toggleUserGuide(boolean show) {
        if (this.screenPanel != null && this.screenPanel.getUserGuideView() != null) {
            if (show) {
                // The flag is saved before the guide appears, so it shows once even if the user
                // never taps it.
                BNSettingManager.setLightUserGuideState(true);
                this.screenPanel.getUserGuideView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LightNaviScreenPanelController.this.toggleUserGuide(false);
                    }
                });
                this.screenPanel.getUserGuideView().setVisibility(View.VISIBLE);
                if (this.handler != null) {
                    // Posts MSG_DISMISS_GUIDE; handleMessage hides the guide when the 10-second
                    // delay ends.
                    this.handler.sendEmptyMessageDelayed(1, 10000L);
                }
            } else {
                this.screenPanel.getUserGuideView().setVisibility(View.GONE);
                if (this.handler != null) {
                    // Passing null clears every pending message and callback on this handler, not
                    // only the dismiss message.
                    this.handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    public void resetUserGuide() {
        if (this.screenPanel != null && this.screenPanel.isUserGuideShowing()) {
            this.toggleUserGuide(false);
        }
        // resetAll applies state 0, which closes every panel, including feedback.
        this.resetAll();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_DISMISS_GUIDE: {
                this.toggleUserGuide(false);
                break;
            }
        }
    }

    @Override
    public String getHandlerName() {
        return "LightNaviScreenPanelController";
    }

    @Override
    public void onMessage(LightNaviMessage msg) {
        super.onMessage(msg);
    }

    @Override
    public MessageArgs handleSync(LightNaviMessage msg) {
        return super.handleSync(msg);
    }

}
