/*
 * Drives voice entry on the home map page: a tap on either of two views, or a shake of the device,
 * opens the voice panel. On Android M and later it first asks for RECORD_AUDIO. Requests use code
 * 2 for a click and code 6 for a shake. onRequestPermissionsResult matches these codes to reopen
 * the panel with the right source. startShakeConfigCheck starts the shake detector on a queue
 * shared by all instances, and stopShakeListener stops it. scheduleVoiceBubble resets the icon and
 * runs a background task that updates the bubble flags in GlobalConfig.
 */
package com.baidu.baidumaps.base.homevoice;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.setting.VoiceSettings;
import com.baidu.baidumaps.common.bubble.VoiceBubbleHelper;
import com.baidu.baidumaps.common.shake.ShakeDetector;
import com.baidu.baidumaps.common.shake.VoicePanelLauncher;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.display.particle.ParticleDefaults;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.looper.DiscreteQueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeVoiceController implements OnClickListener {

    private VoiceImageView voiceImageView;
    private TextView tipView;
    private LooperTask bubbleTask;
    private ViewGroup rootView;
    /**
     * Created lazily by startVoiceShake from the ShakeDetector singleton; it stays null until the
     * shake switch is found on.
     */
    private ShakeDetector voiceShakeHelper;

    /**
     * Static, so every controller's config check goes onto the same discrete queue of the map
     * frame module.
     */
    private static DiscreteQueueToken queueToken = LooperManager.createDiscreteQueue(Module.MAP_FRAME_MODULE);
    /**
     * Static and shared across instances; the bubble task skips its work while this is true.
     */
    private static boolean bubbleShowing = false;

    private ViewStub voiceStub;
    private View voiceContainer;

    public HomeVoiceController(ViewGroup contentView){
        this.rootView = contentView;
        initViews();
    }
    
    
    
    public void initViews(){
    	// The icon and the fl_voice container both send clicks to this controller, and onClick
    	// treats the two ids alike.
    	voiceImageView = (VoiceImageView) rootView.findViewById(R.id.iv_searchbox_home_voice);
        voiceImageView.setTag("mapframe");
        voiceImageView.setOnClickListener(this);
        rootView.findViewById(R.id.fl_voice).setOnClickListener(this);
    }

    public void startShakeConfigCheck(){
        // The global shake switch is read inside the task when it runs, not when it is scheduled.
        DiscreteLooperTask mCstmConfigTask = new DiscreteLooperTask() {
            @Override
            public void run() {
                if (GlobalConfig.getInstance().isVoiceShakeOn()) {
                    startVoiceShake();
                }
            }
        };
        mCstmConfigTask.appendDescription("CstmConfigFunc");
        LooperManager.executeTaskDiscreted(Module.MAP_FRAME_MODULE, queueToken,
                mCstmConfigTask, ScheduleConfig.forData());
    }

    public void scheduleVoiceBubble(){
        if (voiceImageView != null){
            // The icon is refreshed through updateIcon 500 after posting, independently of the
            // bubble task below.
            voiceImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideVoiceBubble();
                }
            }, 500);

        }

        // This task runs on the my-map module rather than the shared discrete queue used by the
        // shake check.
        LooperTask voiceBubbleTask = new LooperTask() {
            @Override
            public void run() {
                if (bubbleShowing) {
                    return;
                }
                showVoiceBubbleIfNeeded();
            }
        };
        LooperManager.executeTask(Module.MY_MAP_MODULE, voiceBubbleTask, ScheduleConfig.forData());

    }

    public void stopShakeListener(){
        // The detector is null until startVoiceShake has run, so calling this before then does
        // nothing.
        if (voiceShakeHelper != null) {
            voiceShakeHelper.stop();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only the root reference is released; the shake detector keeps running unless
        // stopShakeListener is called.
        rootView = null;
    }

    public boolean isDismissable() {
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The panel opens only when the first result is granted; any code other than 2 or 6 is
        // forwarded to NavControlManager.
        switch(requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    VoicePanelLauncher.show("from_main_search", false,"from_click");
                }
                break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    VoicePanelLauncher.show("from_main_search", false, "from_shake");
                }
                break;
            default:
                NavControlManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The container activity is used for the permission check and is cast to Activity to make
        // the request, so it must be non-null and an Activity.
        Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
        switch (id) {
            case R.id.fl_voice:
            case R.id.iv_searchbox_home_voice: {
                // Any click turns the voice entry hint off for good.
                if (VoiceSettings.getInstance().isVoiceEntryHintOn()) {
                    VoiceSettings.getInstance().setVoiceEntryHintOn(false);
                }
                // Runtime permission checks exist only from Android M; older versions open the
                // panel directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission("android.permission.RECORD_AUDIO")
                            != PackageManager.PERMISSION_GRANTED) {
                        ((Activity)context).requestPermissions(new String[] {"android.permission.RECORD_AUDIO" }, 2);
                    } else {
                        VoicePanelLauncher.show("from_main_search", false,"from_click");
                    }
                } else {
                    VoicePanelLauncher.show("from_main_search", false, "from_click");
                }
                // The click is logged whether the panel opened or a permission request was made.
                ControlLogStatistics.getInstance().addLog("map_lite_homepagexiaodu_click");
                break;
            }
        }
    }

    private void hideVoiceBubble() {
        voiceImageView.updateIcon();
    }

    private void showVoiceBubbleIfNeeded() {
        // 首次进入地图首页: 标记首页语音气泡已展示, 仅限一次
        if (!GlobalConfig.getInstance().isVoiceBubbleMainShow()) {
            GlobalConfig.getInstance().setVoiceBubbleMainShow(true);
            onBubbleShown();
            VoiceBubbleHelper.clearBubbleState();
        }
        // 路线语音气泡待展示时: 清除其状态, 仅限一次
        else if (VoiceBubbleHelper.isRouteBubbleActive()) {
            VoiceBubbleHelper.clearBubbleState();
            GlobalConfig.getInstance().setRouteVoiceBubbleShow(false);
            onBubbleShown();
        }
        else {
            // When neither bubble case applies, the show-time setting is written as 2.
            GlobalConfig.getInstance().setVoiceBubbleShowTime(2);
        }
    }

    private void onBubbleShown() {

    }

    private void logFromMainPage(String strAction) {
        JSONObject args = new JSONObject();
        try {
            args.put("from", "fromMainPage");
        } catch (JSONException e) {
        }
        ControlLogStatistics.getInstance().addLogWithArgs(strAction, args);
    }

    public void hideTip() {
        // Both fields are null-checked before use, and the tip is hidden only if it is currently
        // visible.
        if (bubbleTask != null) {
            bubbleTask.cancel();
        }
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            tipView.setVisibility(View.GONE);
        }
    }

    private void startVoiceShake() {
        // The callback is registered only on first start; later calls only restart the detector.
        if (voiceShakeHelper == null) {
            voiceShakeHelper = ShakeDetector.getInstance();
            voiceShakeHelper.setCallback(new ShakeDetector.ShakeListener() {
                @Override
                public void onShake() {
                    // Each shake first stores the particle default for the current context under
                    // "Particle", whether or not voice shake is on.
                    boolean defaltShow = ParticleDefaults.isDefaultShow(TaskManagerFactory
                            .getTaskManager().getContext());
                    SettingsStore.getInstance().putBoolean("Particle", defaltShow);
                    // The switch is checked again at shake time, so turning it off stops the panel
                    // from opening without stopping the detector.
                    if (GlobalConfig.getInstance().isVoiceShakeOn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                            // Without a container activity there is nothing to ask permission
                            // from, so the shake is ignored and not logged.
                            if (activity == null) {
                                return;
                            }
                            if (activity.checkSelfPermission("android.permission.RECORD_AUDIO")
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Request code 6 routes the result back to
                                // onRequestPermissionsResult, which then opens the panel as a
                                // shake.
                                activity.requestPermissions(new String[] {"android.permission.RECORD_AUDIO" }, 6);
                            } else {
                                VoicePanelLauncher.show("from_main_search", false, "from_shake");
                            }
                        } else {
                            VoicePanelLauncher.show("from_main_search", false, "from_shake");
                        }
                        ControlLogStatistics.getInstance().addLog("VoicePG.shake");
                    }
                }
            });
        }
        voiceShakeHelper.start();
    }
}
