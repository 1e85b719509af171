/*
 * Builds one list row per limitation rule. Each row is a vertical LinearLayout made in code, with
 * a title TextView over a text TextView. setData replaces the rules and chooses whether texts
 * show, and getView fills new or reused rows from that copy.
 */
package com.baidu.baidunavis.modules.locallimit;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidunavis.modules.locallimit.model.LimitationDetail;

import java.util.ArrayList;
import java.util.List;

/** Rows of the limit page: the title of each rule and, when asked for, its text. */
public class LocalLimitAdapter extends BaseAdapter {
    private final Context context;
    private final List<LimitationDetail> data = new ArrayList<LimitationDetail>();
    private boolean showText = true;

    public LocalLimitAdapter(Context context) {
        this.context = context;
    }

    /** showText false shows the titles only (the route page's short form). */
    public void setData(List<LimitationDetail> details, boolean showText) {
        // The rules are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it; a null list leaves the adapter empty.
        data.clear();
        if (details != null) {
            data.addAll(details);
        }
        this.showText = showText;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LimitationDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView title;
        TextView text;
        // A reused row is one this adapter built, so child 0 is the title and child 1 the text;
        // any other view is dropped and a new row is built.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            title = (TextView) row.getChildAt(0);
            text = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp in pixels for the screen, e.g. 24 px at density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            text = new TextView(context);
            text.setTextColor(Color.LTGRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(title);
            row.addView(text);
        }
        LimitationDetail detail = getItem(position);
        title.setText(detail.info.title);
        text.setText(detail.info.text);
        // The text is hidden for the short form, or when the rule has none, as with a row made
        // from a title alone; the constructors turn a null text into an empty one.
        text.setVisibility(showText && detail.info.text.length() > 0 ? View.VISIBLE : View.GONE);
        return row;
    }
}
