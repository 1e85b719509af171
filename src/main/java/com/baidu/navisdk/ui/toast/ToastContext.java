/*
 * Wraps a context so that getApplicationContext hands back a further wrapper, whose
 * getSystemService on API level N_MR1 returns a window manager that forwards every call to the
 * real one except addView. That call catches runtime exceptions, prints them and returns without
 * rethrowing. On any other API level, or for any other service name, lookups reach the base
 * context unchanged.
 */
package com.baidu.navisdk.ui.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ToastContext extends ContextWrapper {
    public ToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A fresh wrapper around the base context is built on every call, so anything that reaches
        // the window service through getApplicationContext gets the exception-catching manager.
        return new ServiceContextWrapper(getBaseContext());
    }

    /**
     * On Android 7.1.1 hands out a WindowManager that swallows exceptions from addView.
     */
    private class ServiceContextWrapper extends ContextWrapper {
        public ServiceContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // The real window manager is fetched and wrapped anew on each lookup; other names and
            // other API levels fall through to the base lookup below.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                if (name.equals(Context.WINDOW_SERVICE)) {
                    WindowManager realManager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
                    return new WindowManagerWrapper(realManager);
                }
            }
            return super.getSystemService(name);
        }

    }

    private class WindowManagerWrapper implements WindowManager {
        private WindowManager delegate;

        WindowManagerWrapper(WindowManager windowManager) {
            delegate = windowManager;
        }

        @Override
        public Display getDefaultDisplay() {
            return delegate.getDefaultDisplay();
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // BadTokenException extends RuntimeException, so both catches behave alike: the trace
            // is printed, the view stays unattached and the caller sees no error.
            try {
                delegate.addView(view, params);
            } catch (BadTokenException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void removeView(View view) {
            delegate.removeView(view);
        }

        @Override
        public void removeViewImmediate(View view) {
            delegate.removeViewImmediate(view);
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            delegate.updateViewLayout(view, params);
        }

        // Abstract in the platform's full WindowManager interface: handed to the real manager.
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        public android.graphics.Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }

    }

}
