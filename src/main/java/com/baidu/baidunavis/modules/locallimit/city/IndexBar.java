/*
 * Draws, down a vertical strip, the distinct first letters of the cities' pinyin in upper case, in
 * the order the cities first give them. setCities rebuilds the letters and asks for a redraw, and
 * onDraw splits the view's height evenly among them.
 */
package com.baidu.baidunavis.modules.locallimit.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The letters of the cities' pinyin down the side of the city list, in the cities' order. */
public class IndexBar extends View {
    private final ArrayList<String> letters = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 times the scaled density, so the letters are 14 sp and follow the user's font size.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCities(List<CityBean> cities) {
        letters.clear();
        // Pinyin beijing, baoding, chengdu give B then C; a null or empty pinyin adds nothing.
        for (CityBean city : cities) {
            String pinyin = city.getCityPinyin();
            if (pinyin != null && pinyin.length() > 0) {
                String letter = pinyin.substring(0, 1).toUpperCase();
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        invalidate();
    }

    public List<String> getLetters() {
        return new ArrayList<String>(letters);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal cell with its baseline 0.7 of the way down: at 280 px with 4
        // letters, cells are 70 px and the first baseline is at 49.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell * 0.7f, paint);
        }
    }
}
