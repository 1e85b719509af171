/*
 * Connects the navigation SDK's NaviController to the map framework's voice components: the panel,
 * the voice session, the voice manager and the wake-up manager. getInstance creates the singleton
 * and fetches the controller from BridgeApi if it has none yet. init registers this object as the
 * controller's route, UI and lifecycle listener and attaches voiceListener, unless the cloud
 * config xdVoice is nonzero, in which case it only turns wake-up off. The controller then calls
 * back here to show or hide the panel, start, pause or stop sessions and return route responses.
 * Recognition results go back to the controller through submitOrder. Wake-up enablement is
 * recomputed from stored settings in both init and release.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.baidunavis.voice.NavVoiceUIEventWrapper;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceMeta;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoicePanel;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.voice.RouteEventListener;
import com.baidu.navisdk.voice.LifecycleListener;
import com.baidu.navisdk.voice.VoiceEngine;
import com.baidu.navisdk.voice.VoiceUiListener;
import com.baidu.navisdk.bridge.api.BridgeApi;
import com.baidu.navisdk.bridge.api.NaviController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.util.common.LogUtil;

import org.json.JSONObject;

public class XDVoiceController implements RouteEventListener, LifecycleListener, VoiceUiListener {
    private static XDVoiceController instance;
    public static final String TAG = "XDVoice";
    private NaviController voiceController;
    /**
     * Double-checked creation, followed by ensureController on every call, so a controller that
     * BridgeApi did not return earlier is fetched again on a later call.
     */
    public static XDVoiceController getInstance(){
        if(instance==null){
            synchronized (XDVoiceController.class){
                if(instance==null){
                    instance = new XDVoiceController();
                }
            }
        }
        instance.ensureController();
        return instance;
    }
    public void init() {
        LogUtil.logDebug(TAG, "init()");
        // A nonzero xdVoice acts as the master switch off: wake-up is disabled and the panel,
        // listeners and reset are all skipped.
        if(RouteDataManager.getInstance().commonConfig.xdVoice != 0){
            LogUtil.logDebug(TAG, "init error -- CloudlConfigDataModel -- mCommonConfig.xdVoice >> "+RouteDataManager.getInstance().commonConfig.xdVoice);
            VoiceLogger.logWakeUp("XDVoiceController  setEnable = false ");
            VoiceWakeUpManager.getInstance().setEnable(false);
            return;
        }
        VoicePanel.show(new Bundle(), null, null);
        // With a null controller the panel is still shown and wake-up is reset, but no callbacks
        // are registered, so nothing from the SDK reaches this object.
        if(voiceController!=null){
            voiceController.setRouteEventListener(this);
            voiceController.setVoiceUiListener(this);
            voiceController.setLifecycleListener(this);
            voiceController.setVoiceCallback(voiceListener);
        }
        resetVoiceEnable();
    }
    /**
     * Stops recognition, recomputes wake-up from settings, then dismisses the panel and leaves the
     * navigation voice view.
     */
    public void release(){
        if(voiceController!=null){
            voiceController.stopAsr();
        }
        resetVoiceEnable();
        VoicePanel.dismiss();
        VoiceViewManager.getInstance().exitNaviView();
    }
    @Override
    public boolean isShowing() {
        // Reports whether wake-up is enabled, not whether any panel is visible.
        return VoiceWakeUpManager.getInstance().isEnable();
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        if(show){
        // The international-mode restriction applies only to enabling; a hide request always gets
        // past this check.
        if (NaviLauncher.getInstance().isInternationalMode() && BNRoutePlaner.getInstance().isXdWakeUpForbidden()) {
            LogUtil.logDebug(TAG,"is International && not allow enable xd wake");
            return;
            }

        }
        // 小度唤醒是否启动，由总开关控制
        if(RouteDataManager.getInstance().commonConfig.xdVoice != 0){
            return;
        }

        LogUtil.logDebug(TAG, "xdWakeEnable > "+ show);
        VoiceLogger.logWakeUp("XDVoiceController  setEnable = "+show);
        VoiceWakeUpManager.getInstance().setEnable(show);
    }

    @Override
    public boolean isActive() {
            return GlobalConfig.getInstance().isVoiceWakeUpOn();
    }

    @Override
    public void setMuted(boolean bTurnOn) {
        VoiceSessionManager.getInstance().setFirstStartVoice(bTurnOn);
    }

    @Override
    public void onRouteChanged(RouteInfo voiceResponse) {
        if (voiceResponse != null) {
            // Copies the SDK route result field by field into a framework intent response, which
            // the session manager then processes.
            VoiceIntentResponse response =
                    new VoiceIntentResponse.Builder()
                            .displayString(voiceResponse.displayString)
                            .errorMsg(voiceResponse.errorMsg)
                            .needVoiceInput(voiceResponse.needVoiceInput)
                            .displayString(voiceResponse.displayString)
                            .success(voiceResponse.success)
                            .ttsString(voiceResponse.ttsString)
                            .uploadInfo(voiceResponse.uploadInfo).build();
            VoiceSessionManager.getInstance().handleIntentResponse(response);
        }

    }

    @Override
    public void onRestore(Bundle data) {
        if (data != null) {
            // A null bundle is ignored, so no voice session starts without data.
            VoiceManager.getInstance().start(data);
        }

    }

    @Override
    public void onPause() {
        // Pausing cancels the running voice interaction and then resets session state.
        VoiceManager.getInstance().cancel();
        VoiceSessionManager.getInstance().reset();
    }

    @Override
    public void onDestroy() {
        VoiceManager.getInstance().stop();
    }

    @Override
    public void setVoiceEngine(VoiceEngine voiceEngine) {
        NavVoiceUIEventWrapper mUIEventWrapper = new NavVoiceUIEventWrapper();
        mUIEventWrapper.setUiListener(voiceEngine);
        VoiceViewManager.getInstance().setNaviVoiceView(mUIEventWrapper);
    }

    @Override
    public void setText(String content) {
        VoiceViewManager.getInstance().setText(content);
    }

    @Override
    public void onShow() {
        VoiceViewManager.getInstance().show();
    }

    @Override
    public void onHide() {
        VoiceSessionManager.getInstance().abort();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // voiceListener.onStart reads this flag to decide whether a start request should open a
        // session.
        VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag = isEnabled;
        if (!isEnabled){
            stopVoicePanel();
        }
    }

    /**
     * Registers the session manager's callbacks and records three statistics events; it neither
     * dismisses the panel nor stops recognition.
     */
    private void stopVoicePanel() {
        VoiceSessionManager.getInstance().registerCallbacks();
        ControlLogStatistics.getInstance().addLog("map_lite_innavixiaodu_click");
        ControlLogStatistics.getInstance().addLog("map_lite_xiaodupanel_show");
        ControlLogStatistics.getInstance().addLog("map_lite_innavixiaodupanel_show");
    }


    @Override
    public void onClear() {
        VoicePanel.dismiss();
        VoiceViewManager.getInstance().exitNaviView();
    }

    @Override
    public void onReset() {
        // Re-shows the panel with an empty bundle and no other arguments, as init does.
        VoicePanel.show(new Bundle(), null, null);
    }

    public void ensureController() {
        if(voiceController==null){
            voiceController = BridgeApi.getInstance().getNaviController();
        }
    }

    /**
     * Read once when the instance is built, so a callback the session manager exposes later is not
     * picked up.
     */
    private VoiceWidget.VoiceCallback voiceCallback = VoiceSessionManager.getInstance().getVoiceCallback();

    private VoiceEngine.VoiceCallback voiceListener = new VoiceEngine.VoiceCallback() {
        @Override
        public void onStart() {
            // When the view's wake-up flag is set but no panel-type one-shot model is active, the
            // start is dropped; otherwise a session starts with the current page description and
            // the first-start flag.
            boolean isVoiceViewShowing = VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag;
            if(isVoiceViewShowing && !isVoicePanelShowing()){
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("desc", getCurrentDesc());
            bundle.putBoolean("first_in", VoiceSessionManager.getInstance().firstStart);
            onRestore(bundle);
        }

        @Override
        public void onFinish() {
            if (voiceCallback != null){
                voiceCallback.onTapListen();
            }
        }

        @Override
        public void onCancel() {
            if (voiceCallback != null){
                voiceCallback.onClose();
            }
        }
    };

    public void onRecognitionResult(VoiceResult voiceResult) {
        // An error of 0 counts as success and the order goes back to the controller; a null result
        // or any nonzero error aborts the session and logs the result.
        if (voiceResult != null && voiceResult.error == 0) {
            if (voiceController != null) {
                voiceController.submitOrder(voiceResult.order, voiceResult.resultsJson);
            }
        } else {
            onHide();
            LogUtil.logDebug(TAG,"XDRecognition onFinish error - voiceResult = "+(voiceResult == null ? "null" : voiceResult.toString()));
        }
    }

    public void onNavRecognitionResult(VoiceResult voiceResult) {
        removeListeners();
        // Submits through a controller fetched fresh from BridgeApi, not the cached one, after
        // re-registering the listeners.
        BridgeApi.getInstance().getNaviController().submitOrder(voiceResult.order, voiceResult.resultsJson);
    }

    /**
     * Re-registers this object as the cached controller's UI and route listener; the lifecycle
     * listener and voice callback are left as they are.
     */
    public void removeListeners(){
        if(voiceController != null) {
            voiceController.setVoiceUiListener(this);
            voiceController.setRouteEventListener(this);
        }
    }


    public void cancelRecognition() {
        if(voiceController != null){
            voiceController.stopAsr();
        }
    }


    public boolean isVoicePanelShowing() {
        VoiceMeta shot = VoiceState.getInstance().getOneShotModel();
        // True only when a one-shot model exists and its type equals 1.
        return shot != null && shot.type == 1;
    }

    /**
     * Uses the controller's last description when it is non-empty. Otherwise it builds a JSON
     * object with pgname NaviPage, pgid set to the route guide fragment's class name and an empty
     * pgtype. For example, a null controller leaves desc empty, so the JSON fallback is returned.
     */
    private String getCurrentDesc() {
        String desc = "";
        if(voiceController != null) {
            desc = voiceController.getLastDescription();
        }
        if (TextUtils.isEmpty(desc)) {
            JSONObject descJson = new JSONObject();
            try {
                descJson.put("pgname", "NaviPage");
                descJson.put("pgid", BNRouteGuideFragment.class.getName());
                descJson.put("pgtype", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            desc = descJson.toString();
        }
        return desc;

    }

    private void resetVoiceEnable() {
        LogUtil.logDebug(TAG, "resetVoiceEnable()");
        // 重置唤醒设置的开关
        if (SettingsStore.getInstance().getBoolean("voiceWakeUp", true)) {
            VoiceLogger.logWakeUp("XDVoiceController  xdvoice isVoiceWakeUpOn = "+GlobalConfig.getInstance().isVoiceWakeUpOn());
            // Copies the global wake-up switch into the wake-up manager.
            if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
                VoiceWakeUpManager.getInstance().setEnable(true);
            } else {
                VoiceWakeUpManager.getInstance().setEnable(false);
            }
        }
    }

}
