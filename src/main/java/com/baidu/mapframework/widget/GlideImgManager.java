package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.d.b.c_2;
import com.bumptech.glide.d.d.c.b;
import com.bumptech.glide.g.b.m;
import com.bumptech.glide.g.f;
import com.bumptech.glide.l;
import com.baidu.platform.comapi.AppContext;

import java.io.File;
import java.net.URI;

/**
 * Static helpers that each start a chain from l.c(context) and end it on the given ImageView or
 * target. The fixed-icon overloads pass R.drawable.poi_result_list_icon_wutu to both c(...) and
 * e(...), the two slots the listener overloads fill with placeholderResId and errorResId.
 */
public class GlideImgManager {

    /**
     * File, Bitmap, String and URI sources pass c_2.RESULT, while Drawable and resource-id sources
     * pass c_2.NONE. New overloads should keep to the same split.
     */
    public static void loadImage(Context context, File imgfile, ImageView img){
        l.c(context).a(imgfile).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT)
                .a(img);
    }

    public static void loadImage(Context context, Bitmap bit, ImageView img){
        l.c(context).a(bit).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT)
                .a(img);
    }

    public static void loadImage(Context context, Drawable drawable, ImageView img){
        l.c(context).a(drawable).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.NONE)
                .a(img);
    }

    public static void loadImage(Context context, int imgId, ImageView img){
        l.c(context).a(Integer.valueOf(imgId)).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.NONE)
                .a(img);
    }

    /**
     * 以空地址加载，只显示 imgId 指定的占位图
     */
    public static void loadImageResouceId(Context context, int imgId, ImageView img){
        l.c(context).a("").c(imgId).a(c_2.NONE)
                .a(img);
    }

    public static void loadImage(Context context, String imgurl, ImageView img){
        l.c(context).a(imgurl).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT)
                .e().a(img);
    }

    /**
     * isDiskCache picks c_2.RESULT and otherwise c_2.NONE. listener is called from every callback
     * without a null check, so it must not be null.
     */
    public static void loadImage(Context context, String imgurl, ImageView img, boolean isDiskCache, boolean isMemroyCache,
            final GlideDownloadListener listener, int placeholderResId, int errorResId ){
        c_2 cache = c_2.NONE;
        if (isDiskCache) {
            cache = c_2.RESULT;
        }
        l.c(context).a(imgurl).i().c(placeholderResId).e(errorResId).a(cache)
                .a(!isMemroyCache)
                .h().i().b(new com.bumptech.glide.g.b.c(img){
            @Override
            public void a(Bitmap resource, com.bumptech.glide.g.a.e<? super Bitmap> glideAnimation) {
                // The superclass call runs first, then onSuc, and only then
                // setBackgroundResource(0), which removes whatever background resource the view
                // had.
                super.a(resource, glideAnimation);
                listener.onSuc(resource, imgurl);
                img.setBackgroundResource(0);
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                // onFail receives neither the exception nor the URL, so callers that need them
                // must keep their own copy.
                super.a(e, errorDrawable);
                listener.onFail();
            }

            @Override
            public void a(Drawable placeholder) {
                // onStart is called from this override, after the superclass has handled the
                // placeholder.
                super.a(placeholder);
                listener.onStart();
            }
        });
    }

    public static void loadImage(Context context, String imgurl, ImageView img, boolean isDiskCache, boolean isMemroyCache){
        c_2 cache = c_2.NONE;
        if (isDiskCache) {
            cache = c_2.RESULT;
        }
        l.c(context).a(imgurl).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(cache)
                .a(isMemroyCache)
                .e().a(img);
    }

    public static void loadImage(Context context, URI imguri, ImageView img){
        l.c(context).a(imguri).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT)
                .a(img);
    }

    /**
     * 加载图片
     */
    public static void loadBitmapAndGif(Context context, String imguri, ImageView img){
        l.c(context).a(imguri).a(c_2.RESULT).a(img);
    }

    public static void loadGif(Context context, String gifUrl, com.bumptech.glide.g.f<String, b> requestListener, ImageView img) {
        loadGif(context, gifUrl, img, requestListener, 1);
    }

    public static void loadGif(Context context, int gifId, com.bumptech.glide.g.f<Integer, b> requestListener, ImageView img) {
        loadGif(context, gifId, img, requestListener, 1);
    }

    /**
     * A loopCount of zero or below becomes 1, so 0 → 1, -3 → 1 and 5 → 5. The shorter overloads
     * always pass 1.
     */
    public static void loadGif(Context context, String gifUrl, ImageView img, com.bumptech.glide.g.f<String, b> requestListener, int loopCount) {
        int count = loopCount <= 0 ? 1 : loopCount;
        com.bumptech.glide.g.f<String, b> tListener = requestListener;
        // A null listener is replaced by one that returns false from both callbacks, so the chain
        // always receives a non-null listener.
        if (requestListener == null) {
            tListener = new com.bumptech.glide.g.f<String, b>() {
                @Override
                public boolean a(Exception e, String model, m<b> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean a(b resource, String model, m<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }

        l.c(context).a(gifUrl).a(tListener).a(c_2.RESULT)
                .b(new com.bumptech.glide.g.b.e(img, count));
    }

    public static void loadGif(Context context, int gifId, ImageView img, com.bumptech.glide.g.f<Integer, b> requestListener, int loopCount) {
        com.bumptech.glide.g.f<Integer, b> tListener = requestListener;
        if (requestListener == null) {
            tListener = new com.bumptech.glide.g.f<Integer, b>() {
                @Override
                public boolean a(Exception e, Integer model, m<b> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean a(b resource, Integer model, m<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }

        // This is the same clamp as in the String overload. It runs after the listener is settled,
        // and the order of the two steps does not matter.
        int count = loopCount <= 0 ? 1 : loopCount;
        l.c(context).a(Integer.valueOf(gifId)).a(tListener).a(c_2.RESULT)
                .b(new com.bumptech.glide.g.b.e(img, count));
    }

    public static void clean(ImageView img) {
        l.a(img);
    }
    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadImage(Context context,String url,int erroImg,int emptyImg,ImageView iv){
        // The parameters come as error id then empty id, but emptyImg goes to c(...) and erroImg
        // to e(...). loadGifImage takes its two ids in the opposite order. No cache argument is
        // passed here.
        l.c(context).a(url).c(emptyImg).e(erroImg).a(iv);
    }

    public static void loadGifImage(Context context,String url,int placeholder,int errorholder,ImageView iv){
        l.c(context).a(url).j().a(c_2.RESULT).c(placeholder).e(errorholder).a(iv);
    }

    /**
     * @param bitmap  需要加载的图片
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,Bitmap bitmap,ImageView iv){
        l.c(context).a(bitmap).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideCircleTransform(context)).a(iv);
    }

    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,String url,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideCircleTransform(context)).a(iv);
    }

    public static void loadCircleImage(Context context,String url,ImageView iv, boolean isDiskCache, boolean isMemroyCache){
        c_2 cache = c_2.NONE;
        if (isDiskCache) {
            cache = c_2.RESULT;
        }
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(cache)
                .a(isMemroyCache)
                .a(new GlideCircleTransform(context)).a(iv);
    }

    public static void loadCircleImage(Context context,String url,final ImageView iv, boolean isDiskCache, boolean isMemroyCache, final GlideDownloadListener listener, int placeholderResId, int errorResId ){
        c_2 cache = c_2.NONE;
        if (isDiskCache) {
            cache = c_2.RESULT;
        }
        // This is a final copy of url, read by the anonymous target's onSuc call.
        final String imgurl = url;
        l.c(context).a(url).i().c(placeholderResId).e(errorResId).a(cache)
                .a(!isMemroyCache)
                .a(new GlideCircleTransform(context))
                .h().b(new com.bumptech.glide.g.b.c(iv){
            @Override
            public void a(Bitmap resource, com.bumptech.glide.g.a.e<? super Bitmap> glideAnimation) {
                super.a(resource, glideAnimation);
                listener.onSuc(resource, imgurl);
                iv.setBackgroundResource(0);
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
                listener.onFail();
            }

            @Override
            public void a(Drawable placeholder) {
                super.a(placeholder);
                listener.onStart();
            }
        });
    }
    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,URI url,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideCircleTransform(context)).a(iv);
    }

    /**
     * @param url  需要加载的图片
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,Drawable url,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.NONE).a(new GlideCircleTransform(context)).a(iv);
    }

    /**
     * @param url  需要加载的图片资源id
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,int url,ImageView iv){
        l.c(context).a(Integer.valueOf(url)).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.NONE).a(new GlideCircleTransform(context)).a(iv);
    }

    /**
     * @param url 作为占位图显示的资源id
     * @param iv 显示的ImageView
     */
    public static void loadCircleImageResouceId(Context context,int url,ImageView iv){
        l.c(context).a("").c(url).a(c_2.NONE).a(new GlideCircleTransform(context)).a(iv);
    }

    /**
     * @param url  需要加载的图片文件
     * @param iv 显示的ImageView
     */
    public static void loadCircleImage(Context context,File url,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideCircleTransform(context)).a(iv);
    }


    public static void loadCircleImage(Context context,String url,int placeholder,int errorholder,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).c(placeholder).e(errorholder).a(new GlideCircleTransform(context)).a(iv);
    }

    public static void loadRoundCornerImage(Context context,String url,int placeholder,int errorholder,int radius,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).c(placeholder).e(errorholder).a(new com.bumptech.glide.d.d.a.f(context),new GlideRoundTransform(context,radius)).a(iv);
    }

    public static void loadRoundCornerImage(Context context,String url,int radius,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideRoundTransform(context,radius)).f().a(iv);
    }

    /**
     * @param url  需要加载的图片Uri
     * @param iv 显示的ImageView
     */
    public static void loadRoundCornerImage(Context context,URI url,int radius,ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideRoundTransform(context,radius)).a(iv);
    }

    public static void loadRoundCornerImage(Context context,int url,int radius,ImageView iv){
        l.c(context).a(Integer.valueOf(url)).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.NONE).a(new GlideRoundTransform(context,radius)).a(iv);
    }

    public static void loadRoundCornerImage(Context context, Bitmap url, int radius, ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideRoundTransform(context,radius)).a(iv);
    }

    public static void loadRoundCornerImage(Context context, Drawable url, int radius, ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.NONE).a(new GlideRoundTransform(context,radius)).a(iv);
    }

    public static void loadRoundCornerImage(Context context, File url, int radius, ImageView iv){
        l.c(context).a(url).c(R.drawable.poi_result_list_icon_wutu).e(R.drawable.poi_result_list_icon_wutu).a(c_2.RESULT).a(new GlideRoundTransform(context,radius)).a(iv);
    }

    /**
     * cancelAllTasks and resumeAllTasks go through l.c(context), as the loads do. clearMemoryCache
     * and initGLide go through l.b instead.
     */
    public static void cancelAllTasks(Context context){
        l.c(context).c();
    }

    public static void resumeAllTasks(Context context){
        l.c(context).e();
    }

    public static void clearMemoryCache(Context context){
        l.b(context).k();
    }

    /**
     * The application context is used so the call is not tied to any Activity. AppContext must
     * already hold a context when this runs.
     */
    public static void initGLide() {
        l.b(AppContext.getContext().getApplicationContext());
    }
}
