package com.baidu.baidunavis.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.ugc.MapJamReportListener;

/**
 * Details of a road event tapped on the map (id under "key.navi.ugc.eventid", page under
 * "page"), with a close that hands back to the map.
 */
public class MapUgcDetailsPage extends Fragment {
    /** Told when the page asks to be dismissed. */
    public interface UgcDetailsPageListener {
        void dismissUgcPage();
    }

    /** Whether a details page shows. */
    public static boolean isShow;

    private MapJamReportListener statusListener;
    private UgcDetailsPageListener pageListener;

    public void setUgcDetailViewStatusListener(MapJamReportListener listener) {
        statusListener = listener;
    }

    public void setUgcDetailsPageListener(UgcDetailsPageListener listener) {
        pageListener = listener;
    }

    private int page() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt("page", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String eventId = args == null ? null : args.getString("key.navi.ugc.eventid");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0x2A, 0x2F, 0x3A));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getActivity());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setText("路况事件");
        TextView detail = new TextView(getActivity());
        detail.setTextColor(Color.LTGRAY);
        detail.setText(eventId == null ? "暂无事件详情" : "事件编号 " + eventId);
        Button close = new Button(getActivity());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageListener != null) {
                    pageListener.dismissUgcPage();
                }
            }
        });
        root.addView(title);
        root.addView(detail);
        root.addView(close);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        isShow = true;
        if (statusListener != null) {
            Bundle args = getArguments();
            String eventId = args == null ? null : args.getString("key.navi.ugc.eventid");
            View v = getView();
            statusListener.onLoadDataDone(-1, 0, eventId, null, null, v == null ? 0 : v.getHeight(), page());
        }
    }

    @Override
    public void onDestroyView() {
        isShow = false;
        if (statusListener != null) {
            statusListener.onDetailDestroyed(page());
        }
        super.onDestroyView();
    }

    /** Back closes the details. */
    public boolean onBackPressed() {
        if (pageListener != null) {
            pageListener.dismissUgcPage();
            return true;
        }
        return false;
    }
}
