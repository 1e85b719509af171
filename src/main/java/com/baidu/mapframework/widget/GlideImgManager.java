/*
 * Wraps Glide request chains so a caller can put a File, Bitmap, Drawable, resource id, String URL
 * or URI into an ImageView with one call. Some overloads crop the result to a circle with
 * GlideCircleTransform or round its corners with GlideRoundTransform. No state is kept between
 * calls: each method builds a fresh request from the RequestManager of the given context, and
 * into(...) replaces any request already bound to that view. The listener overloads wrap the view
 * in an anonymous BitmapImageViewTarget that reports start, success and failure to a
 * GlideDownloadListener. The last methods pause, resume, clear or create the shared Glide instance
 * instead of loading.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.baidu.platform.comapi.AppContext;

import java.io.File;
import java.net.URI;

/**
 * Static helpers that each start a chain from Glide.with(context) and end it on the given ImageView
 * or target. The fixed-icon overloads pass R.drawable.poi_result_list_icon_wutu to both
 * placeholder(...) and error(...), the two slots the listener overloads fill with placeholderResId
 * and errorResId.
 */
public class GlideImgManager {

    /**
     * File, Bitmap, String and URI sources pass DiskCacheStrategy.RESULT, while Drawable and resource-id sources
     * pass DiskCacheStrategy.NONE. New overloads should keep to the same split.
     */
    public static void loadImage(Context context, File imgfile, ImageView img){
        // With RESULT, the disk cache stores the decoded and resized image rather than the raw
        // file, so a later load of the same file into a view of the same size skips decoding.
        Glide.with(context).load(imgfile).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);
    }

    public static void loadImage(Context context, Bitmap bit, ImageView img){
        Glide.with(context).load(bit).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);
    }

    public static void loadImage(Context context, Drawable drawable, ImageView img){
        Glide.with(context).load(drawable).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);
    }

    public static void loadImage(Context context, int imgId, ImageView img){
        // Boxing the id selects load(Integer), which Glide treats as an Android resource id.
        Glide.with(context).load(Integer.valueOf(imgId)).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);
    }

    /**
     * 以空地址加载，只显示 imgId 指定的占位图
     */
    public static void loadImageResouceId(Context context, int imgId, ImageView img){
        // No error(...) is set, so imgId is the only drawable this chain names; unlike the
        // fixed-icon overloads, the caller chooses the picture.
        Glide.with(context).load("").placeholder(imgId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);
    }

    public static void loadImage(Context context, String imgurl, ImageView img){
        // This overload and the two-flag String overload below add crossFade(), so the image fades
        // in over the placeholder instead of replacing it at once.
        Glide.with(context).load(imgurl).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade().into(img);
    }

    /**
     * isDiskCache picks DiskCacheStrategy.RESULT and otherwise DiskCacheStrategy.NONE. listener is called from every callback
     * without a null check, so it must not be null.
     */
    public static void loadImage(Context context, String imgurl, ImageView img, boolean isDiskCache, boolean isMemroyCache,
            final GlideDownloadListener listener, int placeholderResId, int errorResId ){
        // NONE is the default and only isDiskCache=true raises it to RESULT.
        DiskCacheStrategy cache = DiskCacheStrategy.NONE;
        if (isDiskCache) {
            cache = DiskCacheStrategy.RESULT;
        }
        // asBitmap() makes the result a Bitmap so it fits BitmapImageViewTarget, and
        // skipMemoryCache takes the negated flag; for example isDiskCache=true and
        // isMemroyCache=false give RESULT on disk with the memory cache bypassed. dontAnimate()
        // shows the bitmap with no transition, and fitCenter() scales it to fit inside the view
        // while keeping its aspect ratio.
        Glide.with(context).load(imgurl).asBitmap().placeholder(placeholderResId).error(errorResId).diskCacheStrategy(cache)
                .skipMemoryCache(!isMemroyCache)
                .dontAnimate().fitCenter().into(new BitmapImageViewTarget(img){
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // super runs first, so the bitmap is already on the view when onSuc receives it.
                // The background is removed only after a real image arrives, not while the
                // placeholder shows.
                super.onResourceReady(resource, glideAnimation);
                listener.onSuc(resource, imgurl);
                img.setBackgroundResource(0);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // super puts the errorResId drawable on the view before onFail fires; the
                // background is left unchanged on failure.
                super.onLoadFailed(e, errorDrawable);
                listener.onFail();
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super shows placeholderResId before onStart is reported.
                super.onLoadStarted(placeholder);
                listener.onStart();
            }
        });
    }

    public static void loadImage(Context context, String imgurl, ImageView img, boolean isDiskCache, boolean isMemroyCache){
        // Same flag mapping as the listener overload, but this one keeps the fixed icon and
        // crossFade and reports nothing back.
        DiskCacheStrategy cache = DiskCacheStrategy.NONE;
        if (isDiskCache) {
            cache = DiskCacheStrategy.RESULT;
        }
        Glide.with(context).load(imgurl).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(cache)
                .skipMemoryCache(!isMemroyCache)
                .crossFade().into(img);
    }

    public static void loadImage(Context context, URI imguri, ImageView img){
        Glide.with(context).load(imguri).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);
    }

    /**
     * 加载图片
     */
    public static void loadBitmapAndGif(Context context, String imguri, ImageView img){
        // There is no placeholder, no error drawable and no asBitmap()/asGif(), so Glide decides
        // from the data whether to return a still image or an animated GIF.
        Glide.with(context).load(imguri).diskCacheStrategy(DiskCacheStrategy.RESULT).into(img);
    }

    public static void loadGif(Context context, String gifUrl, RequestListener<String, GlideDrawable> requestListener, ImageView img) {
        // Plays the GIF once and only reorders the arguments for the full overload.
        loadGif(context, gifUrl, img, requestListener, 1);
    }

    public static void loadGif(Context context, int gifId, RequestListener<Integer, GlideDrawable> requestListener, ImageView img) {
        loadGif(context, gifId, img, requestListener, 1);
    }

    public static void loadGif(Context context, String gifUrl, ImageView img, RequestListener<String, GlideDrawable> requestListener, int loopCount) {
        // Non-positive counts become a single play: 0 or -3 give 1, while 3 stays 3. Glide's
        // loop-forever value, -1, is therefore also turned into one play.
        int count = loopCount <= 0 ? 1 : loopCount;
        RequestListener<String, GlideDrawable> tListener = requestListener;
        // A null listener is replaced by one whose callbacks return false. Returning false lets
        // Glide update the target as usual, so this behaves like having no listener.
        if (requestListener == null) {
            tListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }

        // The target stops the animation after count loops; a still image is simply displayed.
        Glide.with(context).load(gifUrl).listener(tListener).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new GlideDrawableImageViewTarget(img, count));
    }

    public static void loadGif(Context context, int gifId, ImageView img, RequestListener<Integer, GlideDrawable> requestListener, int loopCount) {
        // Same null-listener fallback as the String overload, typed for an Integer resource-id
        // model.
        RequestListener<Integer, GlideDrawable> tListener = requestListener;
        if (requestListener == null) {
            tListener = new RequestListener<Integer, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }

        // Same clamp as the String overload; here it runs after the listener setup, and the order
        // makes no difference.
        int count = loopCount <= 0 ? 1 : loopCount;
        Glide.with(context).load(Integer.valueOf(gifId)).listener(tListener).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new GlideDrawableImageViewTarget(img, count));
    }

    public static void clean(ImageView img) {
        // Cancels any load bound to img and releases the resource Glide gave it, so a view that is
        // reused elsewhere does not receive a late image.
        Glide.clear(img);
    }
    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadImage(Context context,String url,int erroImg,int emptyImg,ImageView iv){
        // The parameters come as error id then empty id, but emptyImg goes to placeholder(...) and erroImg
        // to error(...). loadGifImage takes its two ids in the opposite order. No cache argument is
        // passed here.
        Glide.with(context).load(url).placeholder(emptyImg).error(erroImg).into(iv);
    }

    public static void loadGifImage(Context context,String url,int placeholder,int errorholder,ImageView iv){
        // asGif() accepts only animated GIF data; other data fails and shows errorholder.
        Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeholder).error(errorholder).into(iv);
    }

    /**
     * @param bitmap  需要加载的图片
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,Bitmap bitmap,ImageView iv){
        // The circle is cut after decoding, and RESULT caches the circular bitmap rather than the
        // input.
        Glide.with(context).load(bitmap).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,String url,ImageView iv){
        // A custom transform(...) replaces the centerCrop or fitCenter that Glide would otherwise
        // choose from the view's scale type.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideCircleTransform(context)).into(iv);
    }

    public static void loadCircleImage(Context context,String url,ImageView iv, boolean isDiskCache, boolean isMemroyCache){
        DiskCacheStrategy cache = DiskCacheStrategy.NONE;
        if (isDiskCache) {
            cache = DiskCacheStrategy.RESULT;
        }
        // Same isDiskCache and isMemroyCache mapping as loadImage, with the circle transform added
        // and no crossFade.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(cache)
                .skipMemoryCache(!isMemroyCache)
                .transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * Circular version of the listener loadImage. iv is final because the anonymous target uses
     * it, and listener must not be null because every callback calls it without a check.
     */
    public static void loadCircleImage(Context context,String url,final ImageView iv, boolean isDiskCache, boolean isMemroyCache, final GlideDownloadListener listener, int placeholderResId, int errorResId ){
        DiskCacheStrategy cache = DiskCacheStrategy.NONE;
        if (isDiskCache) {
            cache = DiskCacheStrategy.RESULT;
        }
        // Copies url into a final local so the anonymous target can pass it to onSuc.
        final String imgurl = url;
        // Unlike the square listener overload there is no fitCenter(); the circle transform takes
        // the place of the scale-type default.
        Glide.with(context).load(url).asBitmap().placeholder(placeholderResId).error(errorResId).diskCacheStrategy(cache)
                .skipMemoryCache(!isMemroyCache)
                .transform(new GlideCircleTransform(context))
                .dontAnimate().into(new BitmapImageViewTarget(iv){
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                listener.onSuc(resource, imgurl);
                // Removes the background only after the circular bitmap is on the view and onSuc
                // has run.
                iv.setBackgroundResource(0);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The errorResId drawable is already shown when onFail is called.
                listener.onFail();
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                listener.onStart();
            }
        });
    }
    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,URI url,ImageView iv){
        // URI source, handled like the String circle overload with RESULT caching.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * @param url  需要加载的图片
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,Drawable url,ImageView iv){
        // Drawable sources use NONE, following the cache split stated on loadImage.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * @param url  需要加载的图片资源id
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,int url,ImageView iv){
        // Boxing selects the resource-id model, and a resource id gets NONE like the Drawable
        // overload.
        Glide.with(context).load(Integer.valueOf(url)).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * @param url 作为占位图显示的资源id
     * @param iv 显示的ImageView
     */
    public static void loadCircleImageResouceId(Context context,int url,ImageView iv){
        // Only the placeholder names a picture. Glide applies transforms to decoded resources, not
        // to placeholder drawables, so this placeholder is shown without the circle crop.
        Glide.with(context).load("").placeholder(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * @param url  需要加载的图片文件
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,File url,ImageView iv){
        // File source, circular, with RESULT caching.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideCircleTransform(context)).into(iv);
    }


    public static void loadCircleImage(Context context,String url,int placeholder,int errorholder,ImageView iv){
        // The later placeholder(...) and error(...) calls overwrite the fixed icon set just before
        // them, so the caller's placeholder and errorholder are the ones shown.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeholder).error(errorholder).transform(new GlideCircleTransform(context)).into(iv);
    }

    public static void loadRoundCornerImage(Context context,String url,int placeholder,int errorholder,int radius,ImageView iv){
        // CenterCrop runs before GlideRoundTransform, so the bitmap is first cropped to the view's
        // shape and then its corners are rounded. In the opposite order the crop could cut the
        // rounded corners off. As in the circle overload above, the caller's ids overwrite the
        // fixed icon.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeholder).error(errorholder).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new GlideRoundTransform(context,radius)).into(iv);
    }

    public static void loadRoundCornerImage(Context context,String url,int radius,ImageView iv){
        // Unlike the other String round-corner overload there is no CenterCrop and dontAnimate()
        // is added; radius is passed to GlideRoundTransform as given.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(context,radius)).dontAnimate().into(iv);
    }

    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadRoundCornerImage(Context context,URI url,int radius,ImageView iv){
        // URI source with rounded corners and RESULT caching.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(context,radius)).into(iv);
    }

    public static void loadRoundCornerImage(Context context,int url,int radius,ImageView iv){
        // Resource ids get NONE, following the cache split.
        Glide.with(context).load(Integer.valueOf(url)).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(context,radius)).into(iv);
    }

    public static void loadRoundCornerImage(Context context, Bitmap url, int radius, ImageView iv){
        // Bitmap source with rounded corners and RESULT caching.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(context,radius)).into(iv);
    }

    public static void loadRoundCornerImage(Context context, Drawable url, int radius, ImageView iv){
        // Drawable source with rounded corners and NONE caching.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(context,radius)).into(iv);
    }

    public static void loadRoundCornerImage(Context context, File url, int radius, ImageView iv){
        // File source with rounded corners and RESULT caching.
        Glide.with(context).load(url).placeholder(R.drawable.poi_result_list_icon_wutu).error(R.drawable.poi_result_list_icon_wutu).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideRoundTransform(context,radius)).into(iv);
    }

    /**
     * cancelAllTasks and resumeAllTasks go through Glide.with(context), as the loads do.
     * clearMemoryCache and initGLide go through Glide.get instead.
     */
    public static void cancelAllTasks(Context context){
        // Stops the unfinished loads of this context's RequestManager without clearing finished
        // ones; resumeAllTasks on the same context restarts them.
        Glide.with(context).pauseRequests();
    }

    public static void resumeAllTasks(Context context){
        // Resumes only requests of the RequestManager for this context, so it must be given the
        // same context as the matching pause.
        Glide.with(context).resumeRequests();
    }

    public static void clearMemoryCache(Context context){
        // Empties Glide's memory cache and bitmap pool for the whole process. Glide requires this
        // call on the main thread.
        Glide.get(context).clearMemory();
    }

    public static void initGLide() {
        // The returned instance is discarded. The call only builds the Glide singleton early, from
        // the application context so that it is not bound to an Activity.
        Glide.get(AppContext.getContext().getApplicationContext());
    }
}
