package com.baidu.navisdk.ui.disclaimer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;

/**
 * Builds the disclaimer view from its data and reports the user's answer to the listener.
 */
public class DisclaimerController {
    private final DisclaimerData data;
    private final DisclaimerListener listener;

    public DisclaimerController(DisclaimerData data, DisclaimerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * @return the page's view, or null without a context or data
     */
    public View createView(Context context) {
        if (context == null || data == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_disclaimer, null);
        ((TextView) view.findViewById(R.id.nsdk_disclaimer_title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.nsdk_disclaimer_content)).setText(data.getContent());
        view.findViewById(R.id.nsdk_disclaimer_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.nsdk_disclaimer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return view;
    }
}
