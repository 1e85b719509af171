/*
 * Extends SimpleAdapter's default binding with per-row cleanup of four optional text views. After
 * super.getView fills the row from its data map, text and title are re-set as parsed HTML, and
 * text, distance and direction are hidden when empty.
 */
package com.baidu.baidumaps.route.common;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteResultAdapter extends SimpleAdapter {

    public RouteResultAdapter(Context context,
                              ArrayList<HashMap<String, Object>> data,
                              int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Any of these ids may be missing from the row layout; findViewById then returns null and
        // that view is skipped.
        TextView text = ((TextView) view.findViewById(R.id.ItemText));
        TextView title = ((TextView) view.findViewById(R.id.ItemTitle));
        TextView distance = ((TextView) view.findViewById(R.id.ItemDistance));
        TextView direction = ((TextView) view.findViewById(R.id.ItemDirection));

        if (text != null) {
            String content = text.getText().toString();
            // The literal text "null" is treated like empty, so a row showing it hides the view
            // instead.
            if (!TextUtils.isEmpty(content) && !content.equals("null")) {
                text.setText(Html.fromHtml(content));
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
        }
        if (title != null) {
            String content = title.getText().toString();
            // An empty title is left as is and stays visible, unlike the other three views.
            if (!TextUtils.isEmpty(content)) {
                title.setText(Html.fromHtml(content));
            }
        }
        if (distance != null) {
            String content = distance.getText().toString();
            if (TextUtils.isEmpty(content)) {
                distance.setVisibility(View.GONE);
            } else {
                distance.setVisibility(View.VISIBLE);
            }
        }
        if (direction != null) {
            String content = direction.getText().toString();
            if (TextUtils.isEmpty(content)) {
                direction.setVisibility(View.GONE);
            } else {
                direction.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}
