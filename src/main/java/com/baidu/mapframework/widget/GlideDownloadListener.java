package com.baidu.mapframework.widget;

import android.graphics.Bitmap;

/**
 * Told when an image load starts, succeeds (with the bitmap and its URL) or fails.
 */
public interface GlideDownloadListener {

    void onStart();

    void onSuc(Bitmap bitmap, String url);

    void onFail();
}
