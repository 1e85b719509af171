/*
 * Implements SceneController by forwarding each call to the LightNavManager singleton, except
 * isExiting, which asks LightNavSceneHelper. The class keeps no fields, so every instance drives
 * the same scene. Several hooks map onto differently named manager calls: init creates the scene,
 * onCreateView shows it, onRelease stops it, and onHide and onShow move it to background and
 * foreground. Each hook's effect is therefore decided by the manager, not here.
 */
package com.baidu.navisdk.bridge.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.bridge.api.SceneController;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.controller.LightNavSceneHelper;
import com.baidu.navisdk.module.lightnav.listener.ContainerProvider;

/**
 * 导航场景控制器实现
 * <p>
 * 用于控制导航场景的生命周期和视图管理
 */
public class LightNavSceneImpl implements SceneController {

    // ==================== 生命周期 ====================
    @Override
    public void onCreate() {
        // The manager's onCreate receives null; the launch Bundle and Activity only arrive later
        // through init.
        LightNavManager.getInstance().onCreate(null);
    }

    @Override
    public void init(Bundle data, Activity activity) {
        // Scene creation happens here with the Bundle and Activity, not in onCreate.
        LightNavManager.getInstance().createScene(data, activity);
    }

    @Override
    public void restoreState(Bundle data) {
        LightNavManager.getInstance().restoreState(data);
    }

    @Override
    public void startNavi(Bundle data) {
        // Navigation starts from the Bundle given here, which is separate from the one passed to
        // init.
        LightNavManager.getInstance().startNavi(data);
    }

    @Override
    public void onResume() {
        LightNavManager.getInstance().resume();
    }

    @Override
    public void onPause() {
        LightNavManager.getInstance().pause();
    }

    @Override
    public void onRelease() {
        // Release maps to the manager's stop, while onDestroy maps to destroy, so ending
        // navigation and tearing down are separate steps.
        LightNavManager.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        LightNavManager.getInstance().destroy();
    }

    @Override
    public void onCreateView() {
        // The manager's show is triggered once views exist, not from onResume.
        LightNavManager.getInstance().show();
    }

    @Override
    public void onLoadFinished() {
        LightNavManager.getInstance().onLoadFinished();
    }

    // ==================== 状态管理 ====================

    @Override
    public void onHide() {
        // A background transition, distinct from onPause, which calls the manager's pause.
        LightNavManager.getInstance().onBackground();
    }

    @Override
    public void onShow() {
        LightNavManager.getInstance().onForeground();
    }

    @Override
    public void onConfigChanged() {
        LightNavManager.getInstance().onConfigChanged();
    }

    @Override
    public boolean isSceneActive() {
        return LightNavManager.getInstance().isSceneActive();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LightNavManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // ==================== 视图管理 ====================

    @Override
    public View getTopView() {
        return LightNavManager.getInstance().getTopView();
    }

    @Override
    public View getTabsView() {
        return LightNavManager.getInstance().getTabsView();
    }

    @Override
    public int getTabsBottomHeight() {
        return LightNavManager.getInstance().getTabsBottomHeight();
    }

    @Override
    public View getMapView() {
        return LightNavManager.getInstance().getMapView();
    }

    @Override
    public View getScreenView() {
        return LightNavManager.getInstance().getScreenView();
    }

    @Override
    public void setContainerProvider(ContainerProvider sceneCallback) {
        // The provider is stored in the shared manager, so it applies to every instance of this
        // class.
        LightNavManager.getInstance().setContainerProvider(sceneCallback);
    }

    @Override
    public void setExitState(int exitState) {
        LightNavManager.getInstance().setExitState(exitState);
    }

    @Override
    public void reset() {
        LightNavManager.getInstance().reset();
    }

    @Override
    public void setSwitchToNav(boolean switchToNav) {
        LightNavManager.getInstance().setSwitchToNav(switchToNav);
    }

    @Override
    public int getExitState() {
        return LightNavManager.getInstance().getExitState();
    }

    @Override
    public void submitOrder(String order, String result) {
        LightNavManager.getInstance().submitOrder(order, result);
    }

    @Override
    public boolean isExiting() {
        // The only call answered by LightNavSceneHelper rather than LightNavManager.
        return LightNavSceneHelper.getInstance().isExiting();
    }

    @Override
    public Bundle getSceneState() {
        return LightNavManager.getInstance().getSceneState();
    }

    @Override
    public Bundle saveState(Bundle bundle) {
        return LightNavManager.getInstance().saveState(bundle);
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // The manager's result is returned unchanged, so the host sees whether the key was taken.
        return LightNavManager.getInstance().onKeyEvent(keyCode, event);
    }

    @Override
    public void onVoiceStart() {
        LightNavManager.getInstance().onVoiceStart();
    }

    @Override
    public void onVoiceFinish() {
        LightNavManager.getInstance().onVoiceFinish();
    }

    @Override
    public void onVoiceCancel() {
        LightNavManager.getInstance().onVoiceCancel();
    }

    @Override
    public void enterRouteOverview() {
        LightNavManager.getInstance().enterRouteOverview();
    }

    @Override
    public void exitRouteOverview() {
        LightNavManager.getInstance().exitRouteOverview();
    }

    @Override
    public void toggleRouteOverview() {
        LightNavManager.getInstance().toggleRouteOverview();
    }
}
