/*
 * Loads images into an ImageView through Glide, either from a local file path or from a URL. The
 * URL path attaches a request listener that reports success or failure to an optional Handler as a
 * MSG_IMAGE_LOADED message; the local path reports nothing. Both methods return without loading
 * when the view is null, because each Glide request is built from the view's context.
 */
package com.baidu.navisdk.image;

import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 图片显示（经 Glide）：本地文件与网络图片。
 */
public class ImageDisplayUtils {

    /** 网络图片加载结果的消息：arg1 为 1 成功，0 失败，obj 为图片地址 */
    public static final int MSG_IMAGE_LOADED = 1;

    /**
     * @param centerCrop 按 centerCrop 裁剪，否则 fitCenter
     */
    public static void loadLocalImage(String path, ImageView view, boolean centerCrop) {
        // A null path is skipped as well, since new File(null) would throw NullPointerException.
        if (view == null || path == null) {
            return;
        }
        DrawableRequestBuilder<File> request = Glide.with(view.getContext()).load(new File(path));
        if (centerCrop) {
            request.centerCrop();
        } else {
            request.fitCenter();
        }
        request.into(view);
    }

    /**
     * @param placeholderRes 加载中与失败时显示的图片
     * @param handler 加载结束时收到 MSG_IMAGE_LOADED，可为 null
     * @param centerCrop 按 centerCrop 裁剪
     * @param skipMemoryCache 不使用内存缓存
     */
    public static void displayImage(final String url, int placeholderRes, ImageView view, final Handler handler,
            boolean centerCrop, boolean skipMemoryCache) {
        if (view == null) {
            return;
        }
        // One resource serves as both placeholder and error image; without centerCrop no fit
        // option is set here, unlike loadLocalImage, so Glide's default scaling applies.
        DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(url)
                .placeholder(placeholderRes).error(placeholderRes).skipMemoryCache(skipMemoryCache);
        if (centerCrop) {
            request.centerCrop();
        }
        // Both callbacks return false, so Glide still delivers the drawable or the error image to
        // the view; the listener only reports the outcome, e.g. a failed load of url sends a
        // message with arg1 0 and obj url.
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                    boolean isFirstResource) {
                sendResult(handler, url, 0);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                sendResult(handler, url, 1);
                return false;
            }
        }).into(view);
    }

    /**
     * The message carries arg1 = ok, arg2 = 0 and obj = url; with a null handler the outcome is
     * dropped.
     */
    private static void sendResult(Handler handler, String url, int ok) {
        if (handler != null) {
            handler.obtainMessage(MSG_IMAGE_LOADED, ok, 0, url).sendToTarget();
        }
    }
}
