package com.baidu.navisdk.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

/**
 * Toasts when the system's own are not shown (notifications of the app turned off): the toast is
 * made on a ToastContext, which puts it in the app's window.
 */
final class ToastCompat {
    private ToastCompat() {
    }

    static boolean isSystemToastAvailable() {
        Context context = com.baidu.platform.comapi.AppContext.getContext();
        return context == null || NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    static void show(final Context context, final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(new ToastContext(context.getApplicationContext()), message,
                        message.length() > 15 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
