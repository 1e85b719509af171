/*
 * A single suggestion child cell that inflates its own layout and fades when pressed. applySubPoi
 * reads one sub-POI entry and sets this view's table-row weight, fixed height, text colour and
 * text size from it. The grid value it returns is the same weight it applied, so the caller can
 * track how many columns the row uses.
 */
package com.baidu.baidumaps.common.widget;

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

public class SugChildItemView extends RelativeLayout {
    /**
     * Bound once in initView; both setText overloads and applySubPoi write to this view.
     */
    private TextView childTextView;
    public SugChildItemView(Context context) {
        super(context);
        initView(context);
    }

    public SugChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sug_child_item, this);
        childTextView = (TextView) findViewById(R.id.tv_child_sug);
        // Press feedback is done through a touch listener, so any later setOnTouchListener call
        // replaces it.
        setOnTouchListener(PressAlphaListener.createDefault());
    }

    public void setText(String text) {
        childTextView.setText(text);
    }

    public void setText(Spanned text) {
        childTextView.setText(text);
    }

    /**
     *  根据返回的grid栏按照文字自适应
     *  grid大小控制在（1,3）范围内，没有subpoi按照大小为1的区块处理
     *
     *  根据后台返回的字号大小设置字号
     */
    protected int applySubPoi(SusvrResponse.PoiElement.SubPoi sub) {
        // The grid is clamped to 1..3 and a null sub counts as 1: getGrid 0 or -2 gives 1, 2 stays
        // 2, and 7 gives 3.
        int grid = 0;
        if(sub != null) {
            if (sub.getGrid() <= 0)
                grid = 1;
            else if (sub.getGrid() > 3) {
                grid = 3;
            } else
                grid = sub.getGrid();
        } else {
            grid = 1;
        }

        // 根据后台返回的grid大小进行适配
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // The third TableRow.LayoutParams argument is the column weight, so a grid of 2 takes
        // twice the row share of a grid of 1; the height is 40dp converted to pixels.
        setLayoutParams(new TableRow.LayoutParams(getMeasuredWidth(), ScreenUtils2.dip2px(40.0f, context), grid));

        // 根据后台返回的字号大小设置字号
        if(sub != null) {
            SusvrResponse.PoiElement.TagInfo tagInfo = sub.getTagInfo();
            if(tagInfo != null) {
                String nameColor = sub.getTagInfo().getNameColor();
                if (!TextUtils.isEmpty(nameColor)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; an empty or null colour keeps the current colour.
                    childTextView.setTextColor(Color.parseColor(nameColor));
                }
                final int fontSize = sub.getTagInfo().getFontSize();
                if(fontSize > 0) {
                    // The unit is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp, not sp; zero or
                    // negative keeps the layout's size.
                    childTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
            }
        }
        // Returns the clamped value, not the raw server grid.
        return grid;
    }


}
