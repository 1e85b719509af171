/*
 * HttpDownloader calls onSuccess with the decoded bitmap, or onError with the failure.
 */
package com.baidu.navisdk.util.http;

import android.graphics.Bitmap;

/**
 * 图片下载的结果回调
 */
public abstract class DownloadCallback {

    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onError(Throwable error);
}
