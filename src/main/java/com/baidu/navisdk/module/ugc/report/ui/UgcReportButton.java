/*
 * A TextView styled in code as a small, centred, clickable report button. It keeps any text or
 * background that its XML attributes supply.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 路线结果页地图上的UGC上报入口按钮：一个带"上报"字样的圆角方块，点击由外部设置的监听处理。
 */
public class UgcReportButton extends TextView {

    public UgcReportButton(Context context) {
        this(context, null);
    }

    public UgcReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Text from attributes wins; the default label is used only when that text is empty.
        if (getText() == null || getText().length() == 0) {
            setText("上报");
        }
        setTextColor(0xFF333333);
        setTextSize(12);
        // A background from attributes is kept; otherwise the button gets a plain white
        // background.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
    }
}
