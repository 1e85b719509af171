/*
 * Carries what QuickInputHelper needs: the field it appends phrases to and the orientation that
 * lays out its bar.
 */
package com.baidu.navisdk.module.ugc.quickinput;

import android.widget.EditText;

/**
 * 快捷输入的参数：要填入的输入框、屏幕方向（1竖屏 2横屏）与来源页（2导航中）。
 */
public class QuickInputParams {
    public EditText inputEt;
    public int orientation = 1;
    public int sourceFrom;
}
