/*
 * Handles favorite and current-location voice results. An order intent with my_location reads the
 * current location into the controller's fields. If that location is valid, it is passed to
 * handleLocation; otherwise a location error is spoken. Select and collect orders go to the page
 * on top of the stack. A search intent runs a voice search around the result's centre for a
 * logged-in user, and otherwise prompts for login and opens a QR-code login page from a looper
 * task.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceSearchDispatcher;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

/**
 * 我的位置相关
 * favorite
 */
public class FavoriteDomainController extends BaseDomainController implements BMEventBus.OnEvent {

    public static final int REQUEST_CODE_FAVORITE = 1411;
    public static final int REQUEST_CODE_OTHER = 2012;
    public String displayText = "";
    /**
     * Set on every my_location order, even when the location turns out invalid; address and
     * addressText both receive locData.addr.
     */
    private String address;
    private Point point;
    private String addressText;
    private String buildingId;

    public FavoriteDomainController(VoiceResult controller) {
        super(controller);
    }


    @Override
    public void handleVoiceResult() {
        // Only order and search intents are handled. Any other intent, and any order action other
        // than my_location, select and collect, reaches the base hook with no effect.
        if ("order".equals(voiceResult.intent)) {
            // -> my_location
            if ("my_location".equals(voiceResult.action)) {
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                address = locData.addr;
                // Point takes longitude first, then latitude.
                point = new Point(locData.longitude, locData.latitude);
                addressText = locData.addr;
                buildingId = locData.buildingId;
                if (LocationManager.getInstance().isLocationValid()) {
                    handleLocation(locData);
                } else {
                    VoiceTtsPlayer.getInstance().playText("定位异常，请检查网络连接或定位权限");
                }
            } else if ("select".equals(voiceResult.action)
                    || "collect".equals(voiceResult.action)) {
                dispatchVoiceResult(voiceResult);
            }
        } else if ("search".equals(voiceResult.intent)) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // An empty centre gives an apology and aborts the voice session instead of
                // searching.
                if (!TextUtils.isEmpty(voiceResult.centre)) {
                    VoiceSearchDispatcher.startVoiceResultSearch(voiceResult.centre, voiceResult);
                } else {
                    VoiceTtsPlayer.getInstance().playText("抱歉超出了小度的认知");
                    VoiceSessionManager.getInstance().abort();
                }
            } else {
                VoiceTtsPlayer.getInstance().playText("请您登录后试试");
                // 延迟打开二维码登录页
                LooperManager.executeTask(Module.UNDEFINED_MODULE, new LooperTask(2000) {
                    @Override
                    public void run() {
                        // The container activity is looked up when the task runs, not when it is
                        // scheduled. The bundle marks the login with fav_type poi_fav.
                        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                        //执行相应的跳转
                        Bundle bundle = new Bundle();
                        bundle.putString("fav_type", "poi_fav");
                        PassSDKLoginUtil passSDKLoginUtil =
                                new PassSDKLoginUtil(bundle);
                        passSDKLoginUtil.startLogin(activity, "show_qrcode", PassSDKLoginUtil.defaluteLoginCode);
                    }
                }, ScheduleConfig.forData());
            }
        }
        super.handleVoiceResult();
    }

    /**
     * 地址location处理
     */
    private void handleLocation(LocationManager.LocData locData) {
    }

    @Override
    public void onEvent(Object o) {
    }
}
