/*
 * Handles taps on the home screen's voice search, POI search and user center entries. Each handler
 * opens its target and writes a click log. The two page handlers also first record a start point
 * in PerformanceMonitorForMultiSteps at SystemClock.elapsedRealtime(), so the measured span begins
 * before navigation starts. The voice handler is the only one that checks a runtime permission
 * before opening anything.
 */
package com.baidu.baiduauto.home;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.baidu.baiduauto.ugc.AutoUserPage;
import com.baidu.baidumaps.common.setting.VoiceSettings;
import com.baidu.baidumaps.common.shake.VoicePanelLauncher;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter {

    public void onVoiceSearchClick(View v) {
        // Any voice-search tap turns the entry hint off, whether or not the panel then opens.
        if (VoiceSettings.getInstance().isVoiceEntryHintOn()) {
            VoiceSettings.getInstance().setVoiceEntryHintOn(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, RECORD_AUDIO is granted at runtime. Without it the panel is not
            // shown here; a request with code 2 goes out instead. The cast requires the view's
            // context to be an Activity.
            if (v.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) v.getContext()).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            }else {
                VoicePanelLauncher.show("from_main_search", false, "from_click");
            }
        } else {
            VoicePanelLauncher.show("from_main_search", false, "from_click");
        }

        // The click is logged on every tap, including taps that only lead to a permission request.
        JSONObject logData = new JSONObject();
        try {
            logData.put("isSmartPage", "1");
            ControlLogStatistics.getInstance().addLogWithArgs("BaseMapPG.voiceButton", logData);
        } catch (JSONException e) {
        }
    }

    public void onPoiSearchClick(View v) {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_PoiSearchPage",
                "UserTrigger", SystemClock.elapsedRealtime());
        // The ParamStack counter is reset to 0 between addStartPoint and logStart.
        PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput = 0;
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_PoiSearchPage",
                "UserTrigger", SystemClock.elapsedRealtime());
        Bundle args = new Bundle();
        HomeRouter.openFromMapFrame(args);
        ControlLogStatistics.getInstance().addLog("map_lite_hpsearch_click");
    }

    public void onUserCenterClick(View v) {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_UserCenterPage",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.userCenter = 0;
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_UserCenterPage",
                "UserTrigger", SystemClock.elapsedRealtime());
        // Navigation goes through the task manager by class name, using the view's context.
        TaskManagerFactory.getTaskManager().navigateTo(v.getContext(), AutoUserPage.class.getName());
        ControlLogStatistics.getInstance().addLog("map_lite_hppersonalcenter_click");
    }

}
