/*
 * A plain TextView subclass with the three standard view constructors and no added behaviour, so
 * layouts can name it and style it as its own type.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 语音面板顶部的状态文字(正在听、正在分析、正在说)
 */
public class VoiceHeadTextView extends TextView {

    public VoiceHeadTextView(Context context) {
        super(context);
    }

    public VoiceHeadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceHeadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
