/*
 * Lifecycle the host drives on the page, from onCreate (with or without a scene Binder) through
 * loading from a Bundle, show and hide with their Complete steps, resume and pause, to onDestroy.
 * onBackPressed alone returns a value, and onActivityResult passes on the standard request code,
 * result code and Intent.
 */
package com.baidu.navisdk.module.routeresult.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.scenefw.binding.Binder;

/**
 * 路线结果页随宿主页面的生命周期：创建、装载数据、显示/隐藏、前后台、返回键与页面结果。
 */
public interface RouteResultLifecycle {
    void onCreate(Activity activity);

    void onCreate(Activity activity, Binder binder);

    void onLoadData(Bundle bundle);

    void doOnLoadData(Bundle bundle);

    void onReload(Bundle bundle);

    void onReady();

    void onShow();

    void onShowComplete();

    void onResume();

    void onPause();

    void onHide();

    void onHideComplete();

    void onDestroy();

    boolean onBackPressed();

    void onPageAppear();

    void onPageDisappear();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
