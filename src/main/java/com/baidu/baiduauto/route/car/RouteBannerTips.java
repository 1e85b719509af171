/*
 * Builds a dismissible banner with a line of text and an optional icon, and shows or hides it.
 * createView must run first: it inflates the layout, wires the close button to hide(), and
 * captures the text and icon views that showTip writes into. Before that, show and hide do
 * nothing.
 */
package com.baidu.baiduauto.route.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

/**
 * Yellow Banner
 */
public class RouteBannerTips {

    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_WITH_ICON = 1;
    public static final int TYPE_ALERT = 2;
    public static final int TYPE_INFO = 3;

    private View rootView;
    private LayoutInflater inflater;
    private TextView tipText;
    private ImageView tipIcon;

    public RouteBannerTips(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public View createView() {
        if (inflater != null) {
            // The view is inflated with no parent and is not attached, so the caller must add the
            // returned view to its own hierarchy. Each call replaces rootView and the captured
            // child views.
            rootView = inflater.inflate(R.layout.route_banner_yellow_tips, null, false);
            rootView.findViewById(R.id.yellow_tips_close_iv)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hide();
                        }
                    });
            tipText = (TextView) rootView.findViewById(R.id.yellow_tips_tv);
            tipIcon = (ImageView) rootView.findViewById(R.id.yellow_tips_iv);
            return rootView;
        }
        // When the inflater is null the caller gets no view, and later show and hide calls do
        // nothing.
        return null;
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text, picks the icon by type, then makes the banner visible. Only TYPE_WITH_ICON
     * shows an icon, and the other three listed types hide it. An unknown type leaves the text and
     * icon as they were but still shows the banner. tipText and tipIcon stay null until createView
     * has run.
     */
    public void showTip(int tipType, String tipString) {
        switch (tipType) {
            case TYPE_PLAIN:
                tipText.setText(tipString);
                tipIcon.setVisibility(View.GONE);
                break;
            case TYPE_WITH_ICON:
                tipText.setText(tipString);
                tipIcon.setVisibility(View.VISIBLE);
                tipIcon.setImageResource(R.drawable.auto_service_area);
                break;
            case TYPE_ALERT:
                tipText.setText(tipString);
                tipIcon.setVisibility(View.GONE);
                break;
            case TYPE_INFO:
                tipText.setText(tipString);
                tipIcon.setVisibility(View.GONE);
                break;
        }
        show();
    }


}
