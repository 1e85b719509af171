/*
 * Wraps a Context so that the context it returns as the application context hands out, on API
 * level 25 only, a window manager that swallows BadTokenException from addView.
 * getApplicationContext builds a new WindowServiceContext over the base context on each call. That
 * wrapper builds a new SafeWindowManager around the real window service on each WINDOW_SERVICE
 * request. Every other service name, and every name on any other API level, falls through to the
 * base context unchanged.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowSafeContext extends ContextWrapper {

    public WindowSafeContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        return new WindowServiceContext(getBaseContext());
    }

    /** Swallows BadTokenException when adding views. */
    private class SafeWindowManager implements WindowManager {

        private WindowManager delegate;

        SafeWindowManager(WindowManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public Display getDefaultDisplay() {
            return delegate.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            delegate.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // A rejected window is only logged, so the caller goes on as if the view had been
            // added; other exceptions, and all the other methods, pass through to the delegate.
            try {
                delegate.addView(view, params);
            } catch (BadTokenException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            delegate.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            delegate.removeView(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }

    }

    private class WindowServiceContext extends ContextWrapper {

        public WindowServiceContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                    && name.equals(Context.WINDOW_SERVICE)) {
                return new SafeWindowManager((WindowManager) getBaseContext()
                        .getSystemService(Context.WINDOW_SERVICE));
            }
            return super.getSystemService(name);
        }
    }
}
