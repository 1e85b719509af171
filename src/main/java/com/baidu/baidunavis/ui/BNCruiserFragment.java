/*
 * Runs the cruiser page, which drives the shared CruiserController singleton through the page
 * lifecycle. onCreateView switches NaviEngine into cruiser mode and pushes the current location,
 * converted to lat/lng, into LocationCallback. It then builds the cruiser panel, registers a
 * listener and starts the controller, sets the navi status to "1" and begins trajectory recording.
 * onResume and onPause are mirror images: they sync the road-condition toggle, bracket page
 * statistics under "cctc" and turn voice wake-up off and back on. onDestroy undoes the setup from
 * onCreateView, and the listener turns controller page-jump requests into leaving the page or
 * opening offline download.
 */
package com.baidu.baidunavis.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHooks;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.app.NaviAppHolder;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.model.NaviDataModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.ui.cruise.CruiserController;
import com.baidu.navisdk.ui.cruise.CruiserListener;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comjni.map.basemap.LocationCallback;

public class BNCruiserFragment extends CarNaviMapPage {
  private final Handler handler = new Handler();

  @Override
  public LayerSwitcher layerSwitcher() {
    return super.layerSwitcher();
  }

  @Override
  public int getPageType() {
    return 3;
  }

  @Override
  public String getPageClsName() {
    return BNCruiserFragment.class.getName();
  }

  @Override
  public boolean forbidsConfigurationChange() {
    return false;
  }

  @Override
  public boolean is3DGestureEnable() {
    return true;
  }

  @Override
  public boolean forceResetModeWhenBack() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Voice mode 2 stays in force for the whole life of the page and is undone by resetVoiceMode
    // in onDestroy.
    NavControlManager.getInstance().initVoiceMode(getActivity().getApplicationContext(), 2);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Cruiser mode is switched on before any later step can fail, and it is switched off only in
    // onDestroy.
    NaviEngine.getInstance().setCruiserMode(true);

    LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);

    // The location is cast to int, so any fractional part is dropped before conversion, and the
    // returned bundle carries longitude under "LLx" and latitude under "LLy".
    Bundle bundle = CoordUtils.getLatLngFromMc((int) locData.longitude, (int) locData.latitude);
    LocationData locationData = new LocationData();
    locationData.longitude = bundle.getDouble("LLx");
    locationData.latitude = bundle.getDouble("LLy");
    int locType = NaviDataModel.getInstance().getLocationType();

    // 更新定位点到导航模块
    LocationCallback.setData(locationData.toCallbackData(locType == 2));

    final Bundle arg = new Bundle();
    arg.putInt("cruiser_view_mode", 1);
    View panel = CruiserController.getInstance().createView(getActivity(), arg, null);
    // A null panel makes the page go back and return no view, so the controller is never started
    // and no listener, status or recording is set up.
    if (panel == null) {
      super.goBack();
    } else {
      // The listener is registered before start() so page-jump callbacks from the running
      // controller reach this page.
      CruiserController.getInstance().setListener(cruiserListener);

      if (locData != null) {
        // The controller receives the raw map coordinates truncated to int, while LocationCallback
        // above received the converted lat/lng.
        CruiserController.getInstance()
          .setLocation((int) locData.longitude, (int) locData.latitude);
      }
      CruiserController.getInstance().start();
      // 设置导航状态
      int status = 1;
      // The status is stored as the string "1" and is set back to "0" in onDestroy.
      NaviLauncher.getInstance().setNaviStatus(String.valueOf(status));
      // 探路者
      TrajectoryController.getInstance().startRecord("", "我的位置", 3,
          true, true);
      // 导航uba统计
      StatisticsManager.getInstance().onEvent(
          "8.2.1", "3", null, null);
      SDKDebugFileUtil.end("RouteBottomEmpty");
    }

    return panel;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The saved toggle is pushed into the SDK here, and onPause copies the SDK value back into
    // NavSettings, so a change made on the cruiser panel carries over.
    BNSettingManager.setIpoRoadCondOnOff(NavSettings.getInstance().isIpoRoadCondOn());
    CruiserController.getInstance().onResume();

    // This call is paired with onPageEnd under the same "cctc" key in onPause.
    NavSettings.getInstance().onPageStart("cctc", NavControlManager.getInstance().getStatInfo());

    // 巡航时关闭语音唤醒
    VoiceLogger.logWakeUp("BNCruiserFragment " + " onResume" + " xdVoice setEnable = " + false);
    // Wake-up stays off only while the page is in the foreground, because onPause turns it back
    // on.
    VoiceWakeUpManager.getInstance().setEnable(false);
  }

  @Override
  public void onPause() {
    super.onPause();

    CruiserController.getInstance().onPause();
    NavSettings.getInstance().setIpoRoadCondOn(BNSettingManager.isIpoRoadCondOnOrOff());

    NavSettings.getInstance().onPageEnd("cctc", NavControlManager.getInstance().getStatInfo());
    // 恢复语音唤醒
    VoiceLogger.logWakeUp("BNCruiserFragment " + " onPause" + " xdvoice setEnable = " + true);
    VoiceWakeUpManager.getInstance().setEnable(true);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    CruiserController.getInstance().onConfigurationChanged(newConfig);
  }

  @Override
  public boolean onBackPressed() {
    // Back is always consumed here, and the controller handles it; the page itself leaves through
    // the listener's jump type 1.
    CruiserController.getInstance().onBackPressed();
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The teardown reverses onCreateView step by step: it ends cruiser mode, sets the status back
    // to "0" and stops the controller before the static destroy releases it.
    NaviEngine.getInstance().setCruiserMode(false);
    // 设置导航状态
    int status = 0;
    NaviLauncher.getInstance().setNaviStatus(String.valueOf(status));
    CruiserController.getInstance().quit();
    CruiserController.destroy();
    NaviAppHolder.cruiserRunning = false;
    NavSettings.getInstance().onCruiserDestroy();
    TrajectoryController.getInstance().endRecord("目的地", false, 3);

    NavControlManager.getInstance().resetVoiceMode(getActivity().getApplicationContext());
  }

  @Override
  public boolean supportFullScreen() {
    // Full screen is allowed only when AppHooks reports support.
    return AppHooks.isSupported();
  }

  /**
   * Only onPageJump does anything; the start, stop and location callbacks are no-ops.
   */
  private CruiserListener cruiserListener = new CruiserListener() {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLocationChange(LocationData locationData) {
    }

    @Override
    public void onPageJump(int type, Object object) {
      // Type 1 quits the controller and leaves the page, type 2 branches on a Boolean payload, and
      // any other type is ignored.
      if (1 == type) {
        CruiserController.getInstance().quit();
        goBack();
      } else if (2 == type) {
        // The payload must be a Boolean: a null payload throws NullPointerException on unboxing,
        // and any other type throws ClassCastException.
        boolean enableOfflineDownload = (Boolean) object;
        if (enableOfflineDownload) {
          // When download is enabled, the page opens the download page and then starts offline
          // download, tagged as coming from the cruiser.
          NaviLauncher.getInstance().openPage(null, null, "download", "nav_download");
          NaviLauncher.getInstance().openOfflineDownload(getActivity(), "KEY_FROM_CRUISER");
        } else {
          goBack();
        }
      }
    }
  };
}
