/*
 * View helpers that do nothing for a null view: arrest sets visibility, and the three judge
 * methods use it to hide a TextView or RatingBar when the input is empty (or the rating is not
 * above zero) and otherwise show and fill it.
 */
package com.baidu.mapframework.common.util;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class FBI {
    /**
     * 所有的快速查找View 的方法统一
     */
    public static <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    public static void arrest(View v, int show) {
        if (v != null) {
            v.setVisibility(show);
        }
    }

    public static void judgeTextView(TextView v, String text) {
        if (v != null) {
            if (TextUtils.isEmpty(text)) {
                arrest(v, View.GONE);
            } else {
                arrest(v, View.VISIBLE);
                v.setText(Html.fromHtml(text));
            }
            // Runs in both branches and trims surrounding whitespace, such as line breaks left by
            // HTML block tags.
            v.setText(v.getText().toString().trim());
        }
    }

    public static void judgeRatingBar(RatingBar v, String rate) {
        if (v != null) {
            if (TextUtils.isEmpty(rate)) {
                arrest(v, View.GONE);
            } else {
                // Non-numeric text throws NumberFormatException, which is not caught here; "3.5"
                // shows 3.5 stars, while "0" or "-1" hides the bar.
                float rateFt = Float.parseFloat(rate);
                if (rateFt > 0) {
                    arrest(v, View.VISIBLE);
                    v.setRating(rateFt);
                } else {
                    arrest(v, View.GONE);
                }
            }
        }
    }

    public static void judgeTextViewHtmlTag(TextView v, String text) {
        if (v != null) {
            if (TextUtils.isEmpty(text)) {
                arrest(v, View.GONE);
            } else {
                arrest(v, View.VISIBLE);
                v.setText(TextStyleUtil.tagWrapper(text));
            }
            v.setText(v.getText().toString().trim());
        }
    }
}
