/*
 * Lifecycle contract for a route-result view: it receives activity results, binding to a page and
 * its view state (optionally with a Binder), start, resume, pause, stop, hide, detach and destroy
 * events, state saving, and back presses, which return a boolean.
 */
package com.baidu.navisdk.module.routeresult.view.lifecycle;

import android.content.Intent;

import com.baidu.mapframework.scenefw.binding.Binder;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.RouteViewState;

public interface PageLifecycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void bindPage(RouteResultPage view, RouteViewState viewModel);

    void bindPageWithBinder(RouteResultPage view, RouteViewState viewModel, Binder binder);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void onHide();

    void onDetach();

    void onSaveState();

    boolean onBackPressed();

}
