/*
 * Static explanation page whose only action is the back button. The inflated view is kept in
 * rootView and returned again if the view is recreated, and any click routed to onClick calls
 * goBack.
 */
package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.BasePage;

public class AutoVoiceExplainPage extends BasePage implements View.OnClickListener{

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.auto_voice_explain_page,container,false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is registered with this listener, so no id check is needed.
        goBack();
    }
}
