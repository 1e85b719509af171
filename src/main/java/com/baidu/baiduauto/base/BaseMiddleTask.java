/*
 * Task base class that passes itself, not a separate activity, to AutoSizeHelper.adapt after
 * creation and again before the superclass handles each configuration change.
 */
package com.baidu.baiduauto.base;

import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.mapframework.app.fpstack.BaseTask;

public class BaseMiddleTask extends BaseTask {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSizeHelper.adapt(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AutoSizeHelper.adapt(this);
        super.onConfigurationChanged(newConfig);
    }
}
