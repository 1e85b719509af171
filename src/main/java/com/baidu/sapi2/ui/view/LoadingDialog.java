/*
 * A non-cancelable dialog that shows the loading text in a padded TextView built in code rather
 * than from a layout.
 */
package com.baidu.sapi2.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapframework.sandbox.R;

/**
 * A small "loading" dialog of the sign-in screens.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(getContext());
        text.setPadding(48, 32, 48, 32);
        text.setText(R.string.sapi_loading);
        setContentView(text);
        // The back key can't close it; it goes away only when code dismisses it.
        setCancelable(false);
    }
}
