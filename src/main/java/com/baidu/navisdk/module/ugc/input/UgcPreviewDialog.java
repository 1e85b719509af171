/*
 * Full-screen dialog that takes over a view supplied by the caller. It detaches the view from any
 * current parent first, and a touch outside closes it. ownership is only stored for callers to
 * read.
 */
package com.baidu.navisdk.module.ugc.input;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 全屏显示上报图片的预览弹窗，内容由调用方给出。ownership 为打开它的页面（2 导航中）。
 */
public class UgcPreviewDialog extends Dialog {
    private final int ownership;

    public UgcPreviewDialog(Activity activity, View content, int ownership) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.ownership = ownership;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view can have only one parent, so it must leave its old one before setContentView adds
        // it here.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    public int getOwnership() {
        return ownership;
    }
}
