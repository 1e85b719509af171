/*
 * Loads a URL into an ImageView with Glide, showing the options' default image while loading, and
 * tells the listener when a load fails. The request is tied to the view's context, so a null view
 * returns before any request is made.
 */
package com.baidu.navisdk.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 导航里的网络图片加载（经 Glide）；加载失败时告知 listener。
 */
public class BNImageLoader {
    private static BNImageLoader sInstance;

    public static synchronized BNImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new BNImageLoader();
        }
        return sInstance;
    }

    public void loadImage(final String url, final ImageView view, DisplayOptions options,
            final ImageLoadListener listener) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(url)
                .placeholder(options != null ? options.getDefaultImageRes() : 0).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                    boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingFailed(url, view, e, 0);
                }
                // The listener is told first, always with 0 as its last argument. Returning false
                // then lets Glide carry on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide put the loaded drawable on the view itself.
                return false;
            }
        }).into(view);
    }
}
