/*
 * Settings page for voice wake-up. A switch mirrors GlobalConfig's wake-up flag and is refreshed
 * from the config on every resume. When the user toggles it, the flag is written back and a
 * WakeUpSwitch event is broadcast. The image opens AutoVoiceExplainPage, the back button leaves
 * the page, and the inflated view is cached in rootView and reused if the view is recreated.
 */
package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.widget.AutoSwitchView;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.wakeup.WakeUpSwitch;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoVoiceLabPage extends BasePage implements View.OnClickListener, AutoSwitchView.OnSwitchCheckListener {

    private AutoSwitchView voiceSwitch;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.auto_voice_lab_page,container,false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.image).setOnClickListener(this);

        voiceSwitch = (AutoSwitchView) rootView.findViewById(R.id.voice_switch);
        voiceSwitch.setOnSwitchCheckListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the switch shows the stored flag even if it changed while this
        // page was hidden.
        voiceSwitch.setChecked(GlobalConfig.getInstance().isVoiceWakeUpOn());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                goBack();
                break;
            case R.id.image:

                openVoiceExplain();
                break;
        }
    }

    private void openVoiceExplain() {
        Bundle bundle = new Bundle();
        // Navigates by class name through the task manager with an empty bundle; the explain page
        // reads no arguments.
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(),AutoVoiceExplainPage.class.getName(),bundle);
    }

    @Override
    public void onCheckedChanged(AutoSwitchView view, boolean isChecked, boolean fromUser) {
        // Only changes flagged fromUser are saved and posted; other changes are ignored. The
        // config is written before the event is posted, so a subscriber that reads GlobalConfig
        // sees the new value.
        if(fromUser) {
            GlobalConfig.getInstance().setVoiceWakeUpOn(isChecked);
            BMEventBus.getInstance().post(new WakeUpSwitch(isChecked));
        }
    }
}
