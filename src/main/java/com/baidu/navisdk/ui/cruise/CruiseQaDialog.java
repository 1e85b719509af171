package com.baidu.navisdk.ui.cruise;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Questions and answers about cruising, with a button to close them. */
public class CruiseQaDialog extends Dialog {
    private static final String[][] QA = {
            {"电子狗会播报什么？", "测速摄像头、交通摄像头、违章高发地段和安全提示，可在设置中分别开关。"},
            {"没有网络能用吗？", "下载了当前城市的离线数据后，没有网络也能巡航。"},
            {"怎样退出？", "点击退出或按返回键即可退出巡航。"}
    };

    public CruiseQaDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.rgb(0x23, 0x28, 0x33));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getContext().getResources().getDisplayMetrics());
        list.setPadding(pad, pad, pad, pad);
        for (String[] qa : QA) {
            TextView q = new TextView(getContext());
            q.setTextColor(Color.WHITE);
            q.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            q.setText(qa[0]);
            TextView a = new TextView(getContext());
            a.setTextColor(Color.LTGRAY);
            a.setText(qa[1]);
            list.addView(q);
            list.addView(a);
        }
        TextView close = new TextView(getContext());
        close.setTextColor(Color.rgb(0x33, 0x85, 0xFF));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setPadding(0, pad, 0, 0);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        list.addView(close);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        setContentView(scroll);
    }
}
