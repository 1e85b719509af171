/*
 * TextView label that adds itself to the window manager in show() and removes itself in hide().
 * The attached flag turns repeated calls to either method into no-ops, so the view is never added
 * twice or removed while it is absent.
 */
package com.baidu.navisdk.module.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Debug overlay of DebugPanel: a small label floating over the app's windows, added to the
 * window manager by show() and taken off by hide().
 */
public class DebugView extends TextView {
    private final WindowManager windowManager;
    private boolean attached = false;

    public DebugView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setText("Debug");
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }

    public void show() {
        if (attached) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY needs Android 8.0 or later and the overlay permission.
        // FLAG_NOT_FOCUSABLE leaves key input with the windows underneath, and WRAP_CONTENT sizes
        // the window to the text.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the label at the top corner on the layout's start side, which is left in
        // left-to-right layouts.
        lp.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(this, lp);
        attached = true;
    }

    public void hide() {
        if (!attached) {
            return;
        }
        windowManager.removeView(this);
        attached = false;
    }
}
