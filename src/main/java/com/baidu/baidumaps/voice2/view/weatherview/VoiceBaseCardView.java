/*
 * Abstract FrameLayout base for result cards. Each subclass fills itself from a BaseModel through
 * setDate and empties itself through clear, so callers can drive any card the same way. Only the
 * one-argument and three-argument constructors are offered for subclasses to chain to.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.baidumaps.voice2.model.BaseModel;

/**
 * 语音结果卡片：由数据模型填充
 */
public abstract class VoiceBaseCardView extends FrameLayout {

    public VoiceBaseCardView(Context context) {
        super(context);
    }

    public VoiceBaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用模型填充卡片
     */
    public abstract void setDate(BaseModel model);

    /**
     * 清空卡片
     */
    public abstract void clear();
}
