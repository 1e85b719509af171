/*
 * Page base class that keeps AutoSizeHelper screen adaptation applied to the hosting activity,
 * once after creation and again on each configuration change before the superclass reacts.
 */
package com.baidu.baiduauto.base;

import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.mapframework.app.fpstack.BaseGPSOffPage;

public class BaseMiddleGPSOffPage extends BaseGPSOffPage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSizeHelper.adapt(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Adapting runs before super here, whereas onCreate adapts only after super has finished.
        AutoSizeHelper.adapt(getActivity());
        super.onConfigurationChanged(newConfig);
    }
}
