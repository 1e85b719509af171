/*
 * ImageView that loads a picture from a URL through Glide, or shows a local resource. The
 * placeholder id and the compressed flag are read when setImageUrl builds its request, so they
 * must be set before the URL. Setting a resource clears any pending Glide load, so a late download
 * cannot overwrite it. An optional ShowStateListener is told whether the URL image arrived.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image view that loads its picture from a URL in the background; a placeholder shows until
 * it comes, and a local resource can be set instead.
 */
public class AsyncImageView extends ImageView {

    /** Told whether the image from the URL came on screen. */
    public interface ShowStateListener {
        void onSuccess();

        void onFail();
    }

    /**
     * 0 means there is no placeholder; the same image also serves as the error image when a load
     * fails.
     */
    private int placeHolderResId;
    private boolean compressed = true;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** False loads the image at its full size instead of fitting it to the view. */
    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setPlaceHolderImage(int resId) {
        placeHolderResId = resId;
    }

    public void setImageRes(int resId) {
        // Clearing first cancels any load still running for this view; without it, that load's
        // result could replace the resource set next.
        Glide.clear(this);
        setImageResource(resId);
    }

    public void setImage(int resId) {
        setImageRes(resId);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, final ShowStateListener listener) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL cancels the earlier load so its result cannot arrive later. It then
            // reports failure at once, without starting a request.
            Glide.clear(this);
            if (placeHolderResId != 0) {
                setImageResource(placeHolderResId);
            }
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        if (placeHolderResId != 0) {
            request = request.placeholder(placeHolderResId).error(placeHolderResId);
        }
        if (!compressed) {
            // SIZE_ORIGINAL stops Glide from scaling the image down to the view's size.
            request = request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        if (listener != null) {
            request = request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                           boolean isFirstResource) {
                    listener.onFail();
                    // Returning false lets Glide carry on with its own handling, so the error
                    // image still shows after the listener is told.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        request.into(this);
    }
}
