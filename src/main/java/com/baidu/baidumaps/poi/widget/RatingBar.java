/*
 * Star rating view that clamps every value into 0 to getNumStars() before showing it; the String
 * overload parses the text first.
 */
package com.baidu.baidumaps.poi.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 结果卡片上的星级：五颗星，值为 0 到 5 的评分
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStar(float star) {
        // With 5 stars, 7.5 shows 5, -1 shows 0 and 3.5 stays 3.5.
        setRating(Math.max(0f, Math.min(getNumStars(), star)));
    }

    /**
     * A value that is not a number shows no stars.
     */
    public void setStar(String star) {
        try {
            setStar(Float.parseFloat(star));
        } catch (Exception e) {
            // Also reached for null, since Float.parseFloat throws on it.
            setStar(0f);
        }
    }
}
