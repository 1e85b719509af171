/*
 * Hosts the end-of-navigation result page, which NaviResultController builds only once
 * NaviLauncher.naviResultReady is true. Lifecycle and configuration events are forwarded to that
 * singleton. The page also acts as its ActionListener for login, sharing, opening URLs, walking
 * navigation and exit. Every exit, whether by back or by onExit, runs through backToOutside, which
 * picks a target by completion percentage and always quits the controller. Login is started with
 * REQUEST_CODE, and the outcome returns through onActivityResult to the controller.
 */
package com.baidu.baidunavis.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.app.NaviAppHolder;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.control.WalkNaviController;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.navisdk.comapi.trajectory.NaviTrajectory;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.naviresult.NaviResultController;
import com.baidu.navisdk.naviresult.NaviResultModel;

/**
 * 导航结束详情页
 */
public class BNNaviResultFragment extends CarNaviMapPage implements NaviResultController.ActionListener {
  private static final String TAG = BNNaviResultFragment.class.getSimpleName();
  /**
   * The same code is passed to startLogin and matched in onActivityResult; any other request code
   * is ignored there.
   */
  private static final int REQUEST_CODE = 21538; // 登录页面请求码

  @Override
  public LayerSwitcher layerSwitcher() {
    return super.layerSwitcher();
  }

  @Override
  public int getPageType() {
    return 4;
  }

  @Override
  public String getPageClsName() {
    return BNNaviResultFragment.class.getName();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View panel;
    // When the result is not ready, the page returns a null view without calling goBack.
    if (!NaviLauncher.naviResultReady) {
      panel = null;
    } else {
      // The static entry type and the listener are set before createView, so they are in place
      // while the view is built.
      NaviResultController.entryType = 1;
      NaviResultController.getInstance().setActionListener(this);
      panel = NaviResultController.getInstance().createView(getActivity(), null, isNavigateBack());
      if (panel == null) {
        super.goBack();
      }
    }
    return panel;
  }

  @Override
  public void onResume() {
    super.onResume();
    NaviResultController.getInstance().onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    NaviResultController.getInstance().onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    NaviResultController.getInstance().onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    NaviResultController.getInstance().onConfigurationChanged(newConfig);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE) {
      // Any result other than RESULT_OK, including a cancelled login, is reported to the
      // controller as not logged in.
      if (resultCode == Activity.RESULT_OK) {
        // 登录成功
        NaviResultController.getInstance().onLoginResult(true);
      } else {
        // 未登录
        NaviResultController.getInstance().onLoginResult(false);
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // The controller gets the first chance at back; only when it returns false does the page
    // leave, and back is always consumed.
    if (!NaviResultController.getInstance().onBackPressed()) {
      backToOutside();
    }
    return true;
  }

  /**
   * 结果页退出跳转
   */
  private void backToOutside() {
    NavLogger.log(TAG, "backToOutside: --> naviCompletePercentage: " + NaviResultModel.getInstance().getCompletePercentage());
    // The threshold is strict: 0.45 goes to the map page with "back_from_nav", while exactly 0.6
    // takes the trip-page branch.
    if (NaviResultModel.getInstance().getCompletePercentage() < 0.6f) {
      Bundle bd = new Bundle();
      bd.putBoolean("back_from_nav", true);
      PageJumpHelper.getInstance().backToMapPage(bd);
    } else {
      // The trip page reads the trip's figures (metres, seconds, metres per second) from its
      // arguments and leaves to the map home.
      NaviTrajectory trip = TrajectoryController.getInstance()
          .getTrajectory(TrajectoryController.getInstance().getCurrentUuid());
      Bundle figures = new Bundle();
      // When there is no trajectory for the current uuid, the trip page receives only the
      // back-to-home flag.
      if (trip != null) {
        // The distance is narrowed to float to match the key's float type.
        figures.putFloat("key_float_total_mileage", (float) trip.mDistance);
        figures.putLong("key_long_total_time_secs", trip.mDuration);
        figures.putFloat("key_float_average_speed", trip.mAvgSpeed);
        figures.putFloat("key_float_max_speed", trip.mMaxSpeed);
      }
      figures.putBoolean("key_bool_back_to_home", true);
      PageJumpHelper.getInstance()
          .goToPage(NavSettings.getInstance().getTrackPage(), figures);
      // 探路者
      TrajectoryController.getInstance().endRecordCarNavi("route_guide");
      NaviControl.getInstance().onNaviFinished();
    }
    // The controller is quit on both branches.
    NaviResultController.getInstance().quit();
  }

  @Override
  public void openTrackList() {
    Bundle bd = new Bundle();
    bd.putString("track_list_type", "car");
  }

  @Override
  public void openWithOpenApi(String url) {
    NavLogger.log(TAG, "openWithOpenAPI: url -->> " + url);
    if (getActivity() != null && url != null) {
      // Both map schemes go to the app's URL handler, and every other URL, such as an http link,
      // opens in the web shell; a null URL or detached page does nothing.
      if (url.startsWith("bdapp://map") || url.startsWith("baidumap://map")) {
        NavSettings.getInstance().openUrl(getActivity(), url);
      } else {
        NaviWebShellPage.openWithTitleBar(url, getActivity());
      }
    }
  }

  @Override
  public void openWithOpenApiNoTitleBar(String url) {
    NavLogger.log(TAG, "openWithOpenAPINoTitleBar: url -->> " + url);
    if (getActivity() != null && url != null) {
      if (url.startsWith("bdapp://map") || url.startsWith("baidumap://map")) {
        NavSettings.getInstance().openUrl(getActivity(), url);
      } else {
        NaviWebShellPage.openWithoutTitleBar(url, getActivity());
      }
    }
  }

  @Override
  public void requestLogin(boolean needsBack) {
    // The result comes back through onActivityResult, matched by REQUEST_CODE.
    NavSettings.getInstance().startLogin(this, true, REQUEST_CODE);
  }

  @Override
  public void openTrackPage() {
    new Bundle();
  }

  @Override
  public void startWalkNavi() {
    // This switches to the trip page with no figures, quits the result controller, starts walking
    // navigation and then ends car recording tagged "start_walk".
    PageJumpHelper.getInstance()
        .goToPage(NavSettings.getInstance().getTrackPage(), null);
    NaviResultController.getInstance().quit();
    WalkNaviController.getInstance().startWalkNavi();
    TrajectoryController.getInstance().endRecordCarNavi("start_walk");
  }

  @Override
  public void onExit() {
    // Exit follows the same completion-based path as an unhandled back.
    backToOutside();
  }

  @Override
  public void share(String linkUrl, String imgUrl, String title, String desc) {
    NavSettings.getInstance().share(getActivity(), linkUrl, imgUrl, title, desc);
  }

  @Override
  public boolean isLoggedIn() {
    return NavSettings.getInstance().isLoggedIn();
  }

  @Override
  public void openSharePanel() {
    // The current activity comes from NaviAppHolder rather than from this page, and nothing opens
    // when it is null.
    Activity activity = NaviAppHolder.getInstance().getCurrentActivity(); //获取该app正在运行的activity
    if (activity != null) {
      NavSettings.getInstance().openSharePanel((FragmentActivity) activity, null, null, null);
    }
  }

  @Override
  public void openMorePage() {
    NavSettings.getInstance().openMorePage();
  }

  @Override
  public void refresh() {
  }
}
