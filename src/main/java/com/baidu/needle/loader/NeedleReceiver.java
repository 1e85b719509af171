package com.baidu.needle.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.common.util.CommonParam;
import com.baidu.needle.NeedleBroadcastActions;

/**
 * Takes the patch broadcasts (a crash asking for a patch update, a changed device fingerprint, a
 * patch to download) and hands each to NeedleService, which does the work off the main thread.
 * The crash's request names no device, so the device's cuid goes with it to the patch server.
 */
public class NeedleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Intent service = new Intent(intent);
        service.setClass(context, NeedleService.class);
        if (NeedleBroadcastActions.CRASH_REQUEST_UPDATE_ACTION.equals(intent.getAction())
                && !service.hasExtra("cuid")) {
            service.putExtra("cuid", CommonParam.getCUID(context));
        }
        context.startService(service);
    }
}
