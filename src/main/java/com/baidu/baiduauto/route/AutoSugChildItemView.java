/*
 * Inflates a single text view into a RelativeLayout that fades on press and shows a sub-POI's
 * label. bind turns the sub-POI into a table-row cell 40dp high whose weight is the POI's grid
 * value clamped to 1..3. It also applies any tag text colour and font size, and returns the weight
 * so a table can pack cells into rows of limited total weight.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baidumaps.poi.newpoi.home.widget.PressAlphaListener;
import com.baidu.entity.pb.SusvrResponse;

public class AutoSugChildItemView extends RelativeLayout {

    private TextView textView;

    public AutoSugChildItemView(Context context) {
        super(context);
        init(context);
    }

    public AutoSugChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation attaches the layout to this view, so findViewById can find the text view; setText
     * and bind rely on textView being set here.
     */
    private void init(Context mContext) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.auto_sug_child_item, this);
        textView = (TextView) findViewById(R.id.tv_child_sug);
        setOnTouchListener(PressAlphaListener.createDefault());
    }


    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(Spanned text) {
        textView.setText(text);
    }

    /**
     * Weight rule, traced: null sub-POI gives 1, grid 0 or negative gives 1, grid 5 gives 3, grid
     * 2 gives 2. Each call replaces the layout params, so calling it twice on the same item is
     * harmless.
     */
    protected int bind(SusvrResponse.PoiElement.SubPoi subPoi) {
        int gridWeight;
        if (subPoi != null) {
            if (subPoi.getGrid() <= 0) {
                gridWeight = 1;
            } else if (subPoi.getGrid() > 3) {
                gridWeight = 3;
            } else {
                gridWeight = subPoi.getGrid();
            }
        } else {
            gridWeight = 1;
        }
        Context baiduMapApplicationContext = BaiduMapApplication
                .getInstance().getApplicationContext();
        TableRow.LayoutParams params = new TableRow.LayoutParams(getMeasuredWidth(),
                ScreenUtils2.dpToPx(40.0f, baiduMapApplicationContext), gridWeight);
        setLayoutParams(params);
        // Styling happens only when tag info exists. Color.parseColor throws
        // IllegalArgumentException on a malformed colour string, and a font size of zero or less
        // keeps the layout's size.
        if (subPoi != null) {
            SusvrResponse.PoiElement.TagInfo tagInfo = subPoi.getTagInfo();
            if (tagInfo != null) {
                String fontColor = null;
                String textColor = subPoi.getTagInfo().getNameColor();
                if (!TextUtils.isEmpty(textColor)) {
                    fontColor = textColor;
                    textView.setTextColor(Color.parseColor(fontColor));
                }
                subPoi.getTagInfo().getBkgColor();
                int size = subPoi.getTagInfo().getFontSize();
                if (size > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
            }
        }

        return gridWeight;
    }
}
