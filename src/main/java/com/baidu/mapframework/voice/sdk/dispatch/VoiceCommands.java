/*
 * Carries out recognised voice commands as static handlers. Some open pages through PageNavigator,
 * either directly or behind a login check. Others toggle road conditions or wakeup by posting
 * events on BMEventBus, or step the map zoom. The volume and brightness handlers read the current
 * system value and branch on an action string to apply a change and speak a TTS reply. The zoom
 * and volume handlers always end by calling VoiceSessionManager abort. The brightness handler does
 * the same except on its early-return paths.
 */
package com.baidu.mapframework.voice.sdk.dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baiduauto.ugc.AutoIllegalQueryPage;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.voice2.helper.TaskRootReset;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.wakeup.WakeUpSwitch;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.ThreadUtils;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.HashMap;

/**
 * 语音命令集
 */
public class VoiceCommands {

    public static void openEDog() {
        VoiceLogger.logDebug("openEDog");
    }

    /**
     * 测距
     */
    public static void openRangeFinder() {
        VoiceLogger.logDebug("openRangeFinder");
    }

    /**
     * 打开常用地点
     */
    public static void openCommonPlace() {
        VoiceLogger.logDebug("openCommonPlace");
    }

    /**
     * 我的位置
     */
    public static void openMyLocation() {
        VoiceLogger.logDebug("openMyLocation");
    }

    public static void openIllegalQueryPage() { //进入违章查询页
        // The container activity is the host for both outcomes: opening the page, or starting the
        // login flow.
        Activity composedActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        // Logged-in users go straight to the page. Otherwise only the login UI is started, with
        // src "userpage", and this method does not open the page afterwards.
        if (isLogin) {
            Bundle bundle = new Bundle();
            PageNavigator.navigateToPage(composedActivity, AutoIllegalQueryPage.class.getName(), bundle);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("src", "userpage");
            PassSDKLoginUtil passSDKLoginUtil = new PassSDKLoginUtil(bundle);
            passSDKLoginUtil.startLogin(composedActivity, "show_qrcode", PassSDKLoginUtil.defaluteLoginCode);

        }
    }

    /**
     * 轨迹列表
     */
    public static void openTrackList() {
        VoiceLogger.logDebug("openTrackList");
    }

    /**
     * 打车
     */
    public static void openTaxi() {
        VoiceLogger.logDebug("openTaxi");
    }

    /**
     * 专车
     */
    public static void openVipCar() {
        VoiceLogger.logDebug("openVipCar");
    }

    /**
     * 优步
     */
    public static void openUber() {
        VoiceLogger.logDebug("openUber");
    }


    /**
     * 广告
     */
    public static void openAdvert(String val) {
        VoiceLogger.logDebug("openAdvert:" + val);
        // val must hold at least four "|"-separated segments, or the index access throws. Index 2
        // carries the type with an "ajt:" prefix and index 3 carries the content with an "ajd:"
        // prefix. For example, "a|b|ajt:h|ajd:xyz" yields type "h" and passes "xyz" to
        // openWebAdvert. Types other than "o" and "h" do nothing.
        String[] params = val.split("\\|");
        String ajtVal = params[2].replace("ajt:", "");  // 广告type,不同type对应着不同的广告动作
        VoiceLogger.logDebug("ajtval:" + ajtVal);
        if (TextUtils.equals(ajtVal, "o")) { // 是open api广告
            // Every "%" becomes a double quote before the content is appended to the open-API
            // scheme prefix. The result goes to openByOpenApi, which only logs it.
            String ajdValReplaced = params[3].replace("ajd:", "").replace("%", "\""); // open api广告具体内容
            String ajdVal = "baidumap://map/component?" + ajdValReplaced;
            openByOpenApi(ajdVal);
            VoiceLogger.logDebug("ajdvalReplaced:" + ajdValReplaced);
            VoiceLogger.logDebug("openApiStr:" + ajdVal);
        } else if (TextUtils.equals(ajtVal, "h")) { // 是url广告
            String ajdVal = params[3].replace("ajd:", ""); // url广告具体内容
            openWebAdvert(ajdVal);
        }
    }

    public static void openWebAdvert(String ajdVal) {
    }

    public static void openByOpenApi(String ajdVal) {
        VoiceLogger.logError("openByOpenApi url = " + ajdVal);
    }

    /**
     * 打开/关闭路况
     */
    public static void handleRoadConditionResult(boolean isOpen, VoiceResult voiceResult) {
        // The RoadConditionVoiceEvent carrying isOpen is posted after a 500 ms delay. The root
        // reset and navigation below are issued first, within this same call.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                BMEventBus.getInstance().post(new RoadConditionVoiceEvent(isOpen));
            }
        }, 500L);
        // The stack is reset to the map root unless one of two things is true: the current page is
        // MapMainPage, or it is one of the pages accepted by isUnhandledPage. An empty pgName also
        // resets. The isEmpty test runs first so isUnhandledPage never switches on a null name.
        // For example, "SettingsPage" resets, while "RoutePage" stays put.
        if (!isMapMainPage(voiceResult) && (TextUtils.isEmpty(voiceResult.pgName) || isUnhandledPage(voiceResult))) {
            TaskRootReset.resetToMapRoot();
            PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContext(), MapFramePage.class.getName());
        }
        VoiceViewManager.getInstance().refreshPanel();
    }

    /**
     * Returns false only for RoutePage, AutoSelectPointPage and POIListPage, and true for every
     * other name. A null pgName must not reach this switch, because switching on a null String
     * throws.
     */
    private static boolean isUnhandledPage(VoiceResult voiceResult) {
        switch (voiceResult.pgName) {
            case "RoutePage":
            case "AutoSelectPointPage":
            case "POIListPage":
                return false;
            default:
                return true;
        }
    }

    private static boolean isMapMainPage(VoiceResult voiceResult) {
        // True only when pgName is exactly "MapMainPage".
        return !TextUtils.isEmpty(voiceResult.pgName) && "MapMainPage".equals(voiceResult.pgName);
    }

    /**
     * 打开关闭语音唤醒
     *
     * @param isOpen 语音唤醒是否开启
     */
    public static void setVoiceWakeUp(boolean isOpen) {
        com.baidu.mapframework.voice.sdk.common.VoiceControlLog.logWakeupSwitchOpen("voice");//语音打开小度唤醒
        // The setting is saved before the panel refresh and the WakeUpSwitch post, so anything
        // reacting to them reads the new value.
        GlobalConfig.getInstance().setVoiceWakeUpOn(isOpen);
        VoiceViewManager.getInstance().refreshPanel();
        BMEventBus.getInstance().post(new WakeUpSwitch(isOpen));//语音设置小度唤醒开关
    }

    private static final String OPEN_API_PREFIX = "baidumap://map/component?";
    /**
     * These action strings are matched against voiceResult.action in the adjustVolume and
     * adjustBrightness switches.
     */
    private static final String UP_ACTION = "up";       // 调大
    private static final String DOWN_ACTION = "down";   // 调小
    private static final String MAX_ACTION = "max";     // 调到最大
    private static final String MIN_ACTION = "min";     // 调到最小
    private static final String TO_ACTION = "to";       // 调到指定的值
    private static boolean flag = false;
    private static HashMap<String, Integer> valueMap = new HashMap<>();

    public static void noOp() {
    }

    /**
     * 收藏点
     */
    public static void openAutoFavoritePage() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Bundle bundle = new Bundle();
        // An empty bundle is passed, and PageNavigator adds the voice-response flag to it.
        PageNavigator.navigateToPage(activity, AutoFavoritePage.class.getName(), bundle);
    }


    public static void goToHome() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        Intent selector = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Resolves the default home activity for ACTION_MAIN with CATEGORY_HOME. That component is
        // then launched explicitly as a launcher intent. This assumes a home activity resolves,
        // since a null result would fail at info.activityInfo.
        ResolveInfo info = pm.resolveActivity(selector, 0);

        ActivityInfo ai = info.activityInfo;
        Intent startIntent = new Intent(Intent.ACTION_MAIN);
        startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
        startIntentInNewTask(startIntent);
    }

    public static void onParticleIcon(String iconName) {
    }

    /**
     * 调整缩放等级
     * @param voiceResult
     */
    public static void adjustMapZoom(VoiceResult voiceResult) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        float zoomLevel = mapView.getZoomLevel();
        String zoomAction = voiceResult.action;
        // Zoom-in is refused at the ceiling from getMaxZoomLevel. For example, on a satellite map
        // at level 20 the handler speaks the limit message and aborts without changing the zoom.
        if(zoomLevel >= getMaxZoomLevel(mapView) && zoomAction.equals("zoom_in")){
            VoiceTtsPlayer.getInstance().playText("已放大至最高等级");
            VoiceSessionManager.getInstance().abort();
            return;
        }
        // Zoom-out is refused only when the level equals 4. For example, level 5 zooms out to 4,
        // and the next zoom_out request is then refused.
        if(zoomLevel != 0 && zoomLevel == 4 && zoomAction.equals("zoom_out")){
            VoiceTtsPlayer.getInstance().playText("已缩小至最低等级");
            VoiceSessionManager.getInstance().abort();
            return;
        }
        // Zoom steps by exactly one from the current float level, so 15.3 with zoom_in becomes
        // 16.3. "show_map" only speaks a message, and any other action changes nothing, though the
        // session is still aborted below.
        switch (zoomAction) {
            case "zoom_in":
                zoomLevel++;
                mapView.setZoomLevel(zoomLevel);
                VoiceTtsPlayer.getInstance().playText(voiceResult.ttsTips);
                break;
            case "zoom_out":
                zoomLevel--;
                mapView.setZoomLevel(zoomLevel);
                VoiceTtsPlayer.getInstance().playText(voiceResult.ttsTips);
                break;
            case "show_map":
                VoiceTtsPlayer.getInstance().playText("当前页面暂不支持查看图区功能");
                break;
        }
        VoiceSessionManager.getInstance().abort();
    }

    private static void startIntentInNewTask(Intent intent) {
        // The new-task flag lets the activity start outside the current task. Any exception from
        // startActivity is swallowed, so a failed launch produces no feedback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            TaskManagerFactory.getTaskManager().getContainerActivity().startActivity(intent);
        } catch (Exception e) {

        }
    }

    private static void dispatchComRequest(ComRequest comRequest, boolean isResetStack) {
    }

    public static void adjustVolume(VoiceResult voiceResult) {
        String action = voiceResult.action;
        AudioManager audioManager;
        int maxVolume;
        int nCurrentVolume;
        boolean isSilent;//判断静音
        audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // All changes apply to STREAM_MUSIC. isSilent, however, comes from the ringer mode and not
        // from that stream.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        nCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        isSilent = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? true : false;

        switch (action) {
            case UP_ACTION:
                // At maximum, up only speaks the hearing warning. Otherwise the volume rises one
                // step with the system volume UI shown, and a toast repeats the warning if the new
                // level reached the maximum.
                if (nCurrentVolume == maxVolume) {
                    VoiceTtsPlayer.getInstance().playText("调到最大音量可能会损伤听力哦");
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    VoiceTtsPlayer.getInstance().playText("已为您调大音量");
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == maxVolume) {
                        MToast.show("调到最大音量可能会损伤听力哦");
                    }
                    break;
                }
                break;
            case DOWN_ACTION:
                // The volume is lowered first, but the spoken branch is chosen from the level read
                // before lowering. With max 15 and current 3: 3/15 = 0.2 is not below 0.2, so it
                // says "lowered". It then re-reads 2, and 2/15 ≈ 0.13 triggers the low-volume
                // toast.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                if (nCurrentVolume / (float) maxVolume < 0.2) {
                    VoiceTtsPlayer.getInstance().playText("手机音量小，请调高音量");
                    MToast.show("手机音量小，请调高音量");
                } else {
                    VoiceTtsPlayer.getInstance().playText("已为您调低音量");
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) maxVolume < 0.2) {
                        MToast.show("手机音量小，请调高音量");
                    }
                }

                break;
            case MAX_ACTION:
                // The volume is set only when it is not already at maximum. The warning is spoken
                // in both cases.
                if (nCurrentVolume != maxVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
                }
                VoiceTtsPlayer.getInstance().playText("条到最大音量可能会损伤听力哦");
                break;
            case MIN_ACTION:
                // The stream is set to 0 only when the ringer is not silent. The low-volume toast
                // is shown either way.
                if (!isSilent) { //仅仅是处于最小音量，而不是静音时，才需要将音量设置为0
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
                }
                MToast.show("手机音量小，请调高音量");
                break;
            case TO_ACTION:
                int num = voiceResult.volPercentage;
                //语音指令是0-100，转换为系统音量
                int volume = (num * maxVolume) / 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                if (num >= 0 && num <= 100) {
                    if (volume == maxVolume) {
                        VoiceTtsPlayer.getInstance().playText("条到最大音量可能会损伤听力哦");
                    } else if (volume == 0 && !isSilent) {
                        MToast.show("手机音量小，请调高音量");
                    } else if (num <= 20) {
                        VoiceTtsPlayer.getInstance().playText("已为您调节音量");
                        MToast.show("手机音量小，请调高音量");
                    } else if (num > 20 && num < 100) {
                        VoiceTtsPlayer.getInstance().playText("已为您调节音量");
                    }
                }


                break;
        }
        // Every volume action, including unmatched ones, ends the voice session here.
        VoiceSessionManager.getInstance().abort();
    }


    public static void adjustBrightness(VoiceResult voiceResult) {
        Activity composedActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        ContentResolver contentResolver = composedActivity.getContentResolver();
        int mode = BrightnessHelper.getBrightnessMode(composedActivity);
        int brightness;
        // Mode为0为人工调节亮度，为1为自动调节亮度
        if (mode == 1) {
            BrightnessHelper.setBrightnessMode(composedActivity, 0);
        }
        // Without write-settings permission, the handler requests it and returns. The session is
        // not aborted, and no brightness change is made.
        if (!BrightnessHelper.hasWriteSettingsPermission(AppContext.getContext())) {
            BrightnessHelper.requestWriteSettingsPermission();
            return;
        }
        // System brightness is read on a 0–255 scale, falling back to 255 if the setting is
        // missing.
        brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);//获取当前屏幕亮度，默认返回值255
        String action = voiceResult.action;
        int volume;
        int increasedBrighness; //想要设置到的目标亮度值
        switch (action) {
            case UP_ACTION:
                //调高亮度
                if (brightness == 255) {
                    VoiceTtsPlayer.getInstance().playText("当前已是最高亮度");
                    return;
                } else if ((brightness + 30) < 255) {//调节后不超过255
                    increasedBrighness = brightness + 30;
                    BrightnessHelper.setScreenBrightness(increasedBrighness);
                } else if ((brightness + 30) >= 255) {
                    BrightnessHelper.setScreenBrightness(255);
                }
                VoiceTtsPlayer.getInstance().playText("已为您条高亮度");
                break;
            case DOWN_ACTION:
                //调低亮度
                if (brightness == 0) {//已经是最低亮度
                    VoiceTtsPlayer.getInstance().playText("当前已是最低亮度");
                    return;
                } else {
                    // Down subtracts 30, clamped at 0: 100 becomes 70, and 20 becomes 0. Already
                    // at 0, it speaks and returns without aborting.
                    if (brightness > 30) {//调整后可能小于0，亮度值需要处理
                        increasedBrighness = brightness - 30;
                        BrightnessHelper.setScreenBrightness(increasedBrighness);
                    } else if (brightness > 0 && brightness <= 30) {
                        BrightnessHelper.setScreenBrightness(0);
                    }
                }
                VoiceTtsPlayer.getInstance().playText("已为您条低亮度");
                break;
            case MAX_ACTION:
                // Max and min speak and return when already at the limit. Otherwise they jump
                // straight to 255 or 0.
                if (brightness == 255) {
                    VoiceTtsPlayer.getInstance().playText("当前已是最高亮度");
                    return;
                }
                BrightnessHelper.setScreenBrightness(255);
                VoiceTtsPlayer.getInstance().playText("已为您条至最高亮度");
                break;
            case MIN_ACTION:
                if (brightness == 0) {
                    VoiceTtsPlayer.getInstance().playText("当前已是最低亮度");
                    return;
                }
                BrightnessHelper.setScreenBrightness(0);
                VoiceTtsPlayer.getInstance().playText("已为您条至最低亮度");
                break;
            case TO_ACTION:
                volume = voiceResult.brightPercentage;//想要设定到的亮度百分比
                // The percentage is scaled with integer division, so 50 gives 12750/100 = 127. A
                // higher target is set and spoken as a raise, and a lower one as a reduction. An
                // equal target only reports the current percentage. The break statements in this
                // branch leave the switch, so, unlike the returns above, they still reach the
                // abort.
                int newBrightness = (volume * 255) / 100;//计算要设定的亮度值
                if (newBrightness > brightness) {
                    if (brightness == 255) {
                        VoiceTtsPlayer.getInstance().playText("当前已是最高亮度");
                        break;
                    }
                    BrightnessHelper.setScreenBrightness(newBrightness);
                    //播报 《已将亮度调到XX》
                    VoiceTtsPlayer.getInstance().playText("已为您调高亮度至" + volume);
                } else {
                    if (newBrightness == brightness) {//可能将亮度设置到目前的亮度
                        VoiceTtsPlayer.getInstance().playText("当前屏幕亮度已是" + volume);
                    } else if (newBrightness < brightness) {
                        if (brightness == 0) {
                            VoiceTtsPlayer.getInstance().playText("当前已是最低亮度");
                            break;
                        }
                        BrightnessHelper.setScreenBrightness(newBrightness);
                        //播报 《已将亮度调到XX》
                        VoiceTtsPlayer.getInstance().playText("已为您调低亮度至" + volume);
                    }
                }


                break;
        }
        // Reached only through the switch's break paths. Every early return in the method skips
        // this abort.
        VoiceSessionManager.getInstance().abort();
    }


    /**
     * 获取最大缩放等级：卫星图20，有室内楼层22，否则21
     *
     * @param mapGLSurfaceView
     * @return
     */
    private static int getMaxZoomLevel(MapGLSurfaceView mapGLSurfaceView) {
        int maxZoomLevel;
        // The satellite check takes precedence, so a satellite map caps zoom at 20 even where
        // indoor floors exist. adjustMapZoom uses this value only for its zoom_in guard.
        if (mapGLSurfaceView.isSatellite()) {
            maxZoomLevel = 20;
            return maxZoomLevel;
        } else {
            if (IndoorFloorUitls.hasFloor()) {
                maxZoomLevel = 22;
            } else {
                maxZoomLevel = 21;
            }
            return maxZoomLevel;
        }
    }

}
