/*
 * Reacts to media mount and unmount broadcasts by rebuilding storage state and announcing the
 * change on the event bus. Both paths first reinitialize StorageSettings with the context and then
 * reinitialize StorageManager. The event is posted only after both calls return. Mounting also
 * shows a short toast first.
 */
package com.baidu.baidumaps.base.localmap.storage.g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.baidumaps.base.localmap.storage.R;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.base.localmap.storage.c.MediaMountedEvent;
import com.baidu.baidumaps.base.localmap.storage.c.MediaUnmountedEvent;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 找到外部存储插拔监听事件，进行进一步操作；
 *
 */
public class StorageReceiver extends BroadcastReceiver{

    public StorageReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is ignored, and so is any action other than the two media ones.
        if (TextUtils.isEmpty(action)) {
            return;
        } else {
            switch (action) {
                case Intent.ACTION_MEDIA_MOUNTED:
                    onMediaMounted(context, intent);
                    break;
                case Intent.ACTION_MEDIA_UNMOUNTED:
                    onMediaUnmounted(context, intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void onMediaMounted(Context context, Intent intent) {
        // Only mounting shows a message; unmounting changes state without telling the user.
        Toast.makeText(context, context.getText(R.string.auto_mount), Toast.LENGTH_SHORT).show();
        StorageSettings.getInstance().reInitialize(context);
        StorageManager.getInstance().initialize();
        BMEventBus.getInstance().post(new MediaMountedEvent());
    }

    private void onMediaUnmounted(Context context, Intent intent) {
        StorageSettings.getInstance().reInitialize(context);
        StorageManager.getInstance().initialize();
        BMEventBus.getInstance().post(new MediaUnmountedEvent());
    }
}
