/*
 * Declares the lifecycle, state, event, voice and view hooks that a navigation scene offers its
 * host, grouped by the section markers below. Nothing in the interface enforces call order. In
 * LightNavSceneImpl each hook forwards to one shared manager, so the meaning of each step, such as
 * when views exist or when navigation starts, is defined there.
 */
package com.baidu.navisdk.bridge.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.module.lightnav.listener.ContainerProvider;

/**
 * 导航场景控制器接口
 * <p>
 * 用于控制导航场景的生命周期和视图管理
 */
public interface SceneController extends BridgeModule {

    // ==================== 生命周期 ====================

    void onCreate();

    /**
     * Takes the launch Bundle and the host Activity, unlike onCreate, which takes no arguments. In
     * LightNavSceneImpl this is where the scene is actually created.
     */
    void init(Bundle bundle, Activity act);

    /**
     * Reading counterpart of saveState: it rebuilds scene state from a Bundle.
     */
    void restoreState(Bundle bundle);

    /**
     * 开始场景（导航）
     */
    void startNavi(Bundle bundle);

    /**
     * 恢复场景
     */
    void onResume();

    /**
     * 暂停场景
     */
    void onPause();

    /**
     * 停止场景（结束导航）
     */
    void onRelease();

    /**
     * 销毁场景
     */
    void onDestroy();

    /**
     * 视图已建好
     */
    void onCreateView();

    /**
     * 场景加载完成
     */
    void onLoadFinished();

    // ==================== 状态管理 ====================

    /**
     * 隐藏（进入后台）
     */
    void onHide();

    /**
     * 显示（返回前台）
     */
    void onShow();

    /**
     * 配置变化
     */
    void onConfigChanged();

    /**
     * 判断场景是否活跃
     */
    boolean isSceneActive();

    // ==================== 事件处理 ====================

    /**
     * 处理 Activity 结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 处理按键事件
     */
    boolean onKey(int keyCode, KeyEvent event);

    // ==================== 语音 ====================

    void onVoiceStart();

    /**
     * Counterpart of onVoiceStart for a voice interaction that completes.
     */
    void onVoiceFinish();

    /**
     * Counterpart of onVoiceStart for a voice interaction that is abandoned rather than finished.
     */
    void onVoiceCancel();

    // ==================== 视图管理 ====================

    /**
     * 获取顶部视图
     */
    View getTopView();

    /**
     * 获取底部（路线标签）视图
     */
    View getTabsView();

    /**
     * 底部视图的高度
     */
    int getTabsBottomHeight();

    /**
     * 获取地图面板视图
     */
    View getMapView();

    /**
     * 获取全屏覆盖视图
     */
    View getScreenView();

    /**
     * 设置容器提供者
     */
    void setContainerProvider(ContainerProvider provider);

    /**
     * 设置退出状态
     */
    void setExitState(int state);

    /**
     * 重置场景
     */
    void reset();

    /**
     * 设置切换到导航模式
     */
    void setSwitchToNav(boolean switchToNav);

    /**
     * 获取退出状态
     */
    int getExitState();

    /**
     * 提交命令
     */
    void submitOrder(String text, String type);

    /**
     * 是否正在退出
     */
    boolean isExiting();

    /**
     * Takes a Bundle and returns a Bundle with the scene state, which restoreState can later read
     * back.
     */
    Bundle saveState(Bundle data);

    /**
     * Reports the current state as a Bundle without needing one passed in, unlike saveState.
     */
    Bundle getSceneState();

    void enterRouteOverview();

    void exitRouteOverview();

    /**
     * Single entry that switches between the enter and exit overview calls above, so callers need
     * not track the current overview state.
     */
    void toggleRouteOverview();
}
