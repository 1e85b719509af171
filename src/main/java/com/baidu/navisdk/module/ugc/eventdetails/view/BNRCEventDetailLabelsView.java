/*
 * Lays out text labels as separately inflated TextViews placed inside a FrameLayout by explicit
 * margins. A running lineLeftOffset moves each label to the right of the previous one by its width
 * plus a fixed gap. setLabels resets the layout and hides the view when there is nothing to show.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * Description:事件详情的标签展示
 */

public class BNRCEventDetailLabelsView extends FrameLayout {

    /**
     * Pixel sizes read from resources once at construction, so later resource changes do not
     * affect an existing view.
     */
    private int labelHeight;
    private int labelHorizontalGap;
    private int labelVerticalGap;
    private int labelPaddingWidth;
    private int lineLeftOffset;

    public BNRCEventDetailLabelsView(Context context) {
        super(context);
        initDimens();
    }

    public BNRCEventDetailLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public BNRCEventDetailLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    private void initDimens() {
        Resources resources = ViewInflater.getResources();
        labelHeight = resources.getDimensionPixelSize(R.dimen.navi_dimens_20dp);
        labelHorizontalGap = resources.getDimensionPixelSize(R.dimen.navi_dimens_5dp);
        labelVerticalGap = resources.getDimensionPixelSize(R.dimen.navi_dimens_10dp);
        // The padding resource is doubled to cover both the left and right sides of a label when
        // its width has to be computed from text.
        labelPaddingWidth = resources.getDimensionPixelSize(R.dimen.nsdk_ugc_details_label_padding)
                * 2;
        lineLeftOffset = 0;
    }

    /**
     * 设置标签
     *
     * @return true 成功显示标签，false 未显示标签
     */
    public boolean setLabels(String[] labels) {
        boolean success = true;
        if (labels != null && labels.length != 0) {
            // line stays 0 for every label, so topMargin is always 0 and all labels share one row.
            int line = 0;
            removeAllViews();
            lineLeftOffset = 0;
            setVisibility(VISIBLE);
            for (int i = 0; i < labels.length; i++) {
                // Only index 0 counts as a new line. If labels[0] is empty, the first shown label
                // still starts at 0, because lineLeftOffset was reset just above, but it gains a
                // horizontal gap.
                boolean newLine = (i == 0);
                if (!TextUtils.isEmpty(labels[i])) {
                    addLabel(labels[i], line, newLine);
                }
            }
        } else {
            success = false;
            setVisibility(GONE);
        }
        return success;
    }

    /**
     * 添加一个标签
     *
     * @return true 添加成功，false 添加失败或未添加
     */
    private boolean addLabel(String label, int line, boolean newLine) {
        boolean success = false;
        TextView labelView = (TextView) ViewInflater
                .inflate(getContext(), R.layout.nsdk_layout_ugc_detail_outline_label, null);

        if (newLine) {
            lineLeftOffset = 0;
        }
        if (labelView != null) {
            labelView.setText(label);
            // When the inflated view has no FrameLayout params, fallback params use wrap-content
            // width and the fixed label height.
            LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, labelHeight);
            }
            layoutParams.topMargin = (labelVerticalGap + labelHeight) * line;
            // Example: with a 5px gap, a first label 40px wide ends at offset 40. The next label
            // gets leftMargin 45 and, if 30px wide, moves the offset to 75.
            layoutParams.leftMargin = lineLeftOffset + (newLine ? 0 : labelHorizontalGap);
            addView(labelView, layoutParams);
            lineLeftOffset = layoutParams.leftMargin + measureLabelWidth(labelView, label);
            success = true;
        }
        return success;
    }

    /**
     * 计算一个标签需要占用的宽度
     */
    private int measureLabelWidth(TextView labelView, String text) {
        // A freshly inflated, unlaid-out view reports 0. Example for the fallback: text measuring
        // 37.6px with 8px padding per side gives 38 + 16 = 54.
        int labelWidth = labelView.getMeasuredWidth();
        if (labelWidth <= 0) {
            Paint paint = labelView.getPaint();
            labelWidth = Math.round(paint.measureText(text)) + labelPaddingWidth;
        }
        return labelWidth;
    }
}
