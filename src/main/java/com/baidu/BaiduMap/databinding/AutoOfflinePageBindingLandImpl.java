package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Landscape binding of auto_offline_page; layout-land holds the same bound views and slots.
 */
public class AutoOfflinePageBindingLandImpl extends AutoOfflinePageBindingImpl {
    public AutoOfflinePageBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
