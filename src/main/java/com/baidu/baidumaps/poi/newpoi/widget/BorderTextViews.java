/*
 * Creates single-line labels and restyles them from a Template.ScatterStyle. createBorderTextView
 * returns a NoEndTextView with a fixed text size, colour, padding and LinearLayout parameters, and
 * applyScatterStyle then sets an icon, a border and the text. A local icon resolved through
 * IconResIdMapper takes precedence, and a URL icon is used only when no icon id is present.
 * loadUrlIcon fetches that image on a worker thread and posts the drawable back through a looper
 * task, so it arrives after applyScatterStyle has returned.
 */
package com.baidu.baidumaps.poi.newpoi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.platform.comapi.util.LogUtil2;
import com.bumptech.glide.Glide;

public class BorderTextViews {
    public static NoEndTextView createBorderTextView() {
        Context context = HomeSearchHelper.getAvailableContext();
        NoEndTextView borderTextView = new NoEndTextView(context);
        borderTextView.setLines(1);
        borderTextView.setGravity(Gravity.CENTER);
        // The resource dimension is read in pixels and converted to sp because the size is then
        // set with the COMPLEX_UNIT_SP unit.
        borderTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenUtils.px2sp(context.getResources().getDimension(R.dimen.border_text_size), context));
        borderTextView.setIncludeFontPadding(false);
        borderTextView.setCompoundDrawablePadding(ScreenUtils.dip2px(2));
        borderTextView.setTextColor(context.getResources().getColor(R.color.auto_text_item_list_subtitle_black));
        borderTextView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(3), ScreenUtils.dip2px(6), ScreenUtils.dip2px(3));
        // WRAP_CONTENT makes layoutParams.height negative, and loadUrlIcon uses the line height
        // instead in that case.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        borderTextView.setLayoutParams(layoutParams);
        return borderTextView;
    }

    @SuppressLint("NewApi")
    public static void applyScatterStyle(final Template.ScatterStyle scatterStyle, final android.widget.TextView borderTextView) {
        final Context context = HomeSearchHelper.getAvailableContext();
        // Precondition: the view's layout parameters must be LinearLayout.LayoutParams, or this
        // cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) borderTextView.getLayoutParams();
        final int textHeightVal = layoutParams.height;

        // An icon id wins over a URL. When neither is set, any compound drawable already on the
        // view is left in place.
        if (scatterStyle.hasIconId()) {
            Drawable drawable = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = borderTextView.getContext().getResources().getDrawable(IconResIdMapper.getInstance().toResId(scatterStyle.getIconId()), null);
                } else {
                    drawable = borderTextView.getContext().getResources().getDrawable(IconResIdMapper.getInstance().toResId(scatterStyle.getIconId()));
                }
            } catch (Exception e) {
            }
            if (drawable != null) {
                float rateVal = (float) drawable.getIntrinsicHeight() / textHeightVal;
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / rateVal), textHeightVal);
                borderTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else if (scatterStyle.hasUrl()) {
            // loadUrlIcon blocks while the image downloads, so it runs as a concurrent task and
            // the icon appears later.
            HomeSearchHelper.runConcurrentTask(new ConcurrentTask() {
                @Override
                public void run() {
                    loadUrlIcon(borderTextView, scatterStyle.getUrl());
                }
            });
        }

        // Only the presence of a colour value matters here: the stroke uses the fixed subtitle
        // colour resource, with an 8 dp corner radius and a 1 px line.
        if (scatterStyle.hasColorValue()) {
            int strokeColor = context.getResources().getColor(R.color.auto_text_item_list_subtitle_black);

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ScreenUtils.dip2px(8));
            gd.setStroke(1, strokeColor);
            borderTextView.setBackground(gd);
        } else {
            // Clearing the background stops a reused label from showing a border left by an
            // earlier style.
            borderTextView.setBackground(null);
        }
        borderTextView.setGravity(Gravity.CENTER_VERTICAL);
        if (scatterStyle.hasValue()) {
            HomeSearchHelper.setHtmlText(borderTextView, scatterStyle.getValue());
        } else {
            borderTextView.setText("");
        }
        // toString drops any spans the HTML produced, so the label ends up with plain, trimmed
        // text. On a NoEndTextView, each setText also resets its width check.
        borderTextView.setText(borderTextView.getText().toString().trim());
    }

    /**
     * Scales the icon to the label's layout height, or to its line height when the height wraps the
     * content. For example, a 60x30 bitmap at height 20 gives per = 1.5 and bounds of 40x20.
     */
    public static void loadUrlIcon(final android.widget.TextView textView, final String url) {
        // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit pixel height is used;
        // otherwise the line height is used.
        final int textHeightVal = textView.getLayoutParams().height > 0 ? textView.getLayoutParams().height : textView.getLineHeight();
        try {
            // get() blocks the calling thread until Glide delivers the bitmap, so this must not
            // run on the main thread. Integer.MIN_VALUE for both sizes asks for the original size,
            // and dontTransform skips any transformation.
            Bitmap myBitmap = Glide.with(BaiduMapApplication.getInstance()).load(url).asBitmap().dontTransform().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            final BitmapDrawable drawable = new BitmapDrawable(BaiduMapApplication.getInstance().getResources(), myBitmap);
            float per = (float) drawable.getIntrinsicHeight() / textHeightVal;
            drawable.setBounds(0, 0,
                    (int) (drawable
                            .getIntrinsicWidth() / per),
                    textHeightVal);
            // The view is touched only from the looper task. setCompoundDrawables keeps the bounds
            // computed above, unlike the intrinsic-bounds variant.
            HomeSearchHelper.runLooperTask(new LooperTask() {
                @Override
                public void run() {
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
            });
        } catch (Exception e) {
            // Download or decode failures are only logged, and the label stays without a URL icon.
            LogUtil2.e(e.getMessage());
        }
    }

}
