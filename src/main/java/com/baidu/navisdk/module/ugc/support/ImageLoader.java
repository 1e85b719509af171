/*
 * Sets UGC event icons on ImageViews by event type. The set*Icon helpers put a local drawable from
 * UgcLayoutHelper straight onto the view. The public load and display methods all go through
 * loadImage or loadPageImage. These fill in missing options and URL from the type, then either
 * pass the URL to BNImageLoader or, when no URL exists, fall back to the local main icon and
 * report failure code 4 to the listener. loadPageImage first remaps the type through
 * resolveIconRes for main-page icons. Every path does nothing when the view is null.
 */
package com.baidu.navisdk.module.ugc.support;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.image.BNImageLoader;
import com.baidu.navisdk.util.image.DisplayOptions;
import com.baidu.navisdk.util.image.ImageLoadListener;

/**
 * UGC 图片加载类
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * 设置圆形icon
     */
    private static boolean setIconByType(int type, ImageView mView) {
        // Returns true only when the view is non-null and a drawable was found for the type's main
        // icon. Otherwise the view keeps whatever it was showing.
        boolean ret = false;
        if (mView != null) {
            Drawable mDrawable = DrawableUtils.getDrawable(UgcLayoutHelper.getMainIcon(type));
            if (mDrawable != null) {
                ret = true;
                mView.setImageDrawable(mDrawable);
            }
        }
        return ret;
    }

    /**
     * 设置name 主图标
     */
    public static boolean setPrimaryIcon(int type, ImageView mView) {
        // Same pattern as setIconByType, but uses the type's first icon from UgcLayoutHelper. The
        // return value tells the caller whether the view changed.
        boolean ret = false;
        if (mView != null) {
            Drawable mDrawable = DrawableUtils.getDrawable(UgcLayoutHelper.getMayiFirstIcon(type));
            if (mDrawable != null) {
                ret = true;
                mView.setImageDrawable(mDrawable);
            }
        }
        return ret;
    }

    /**
     * 设置name 副图标
     */
    public static boolean setSecondaryIcon(int type, ImageView mView) {
        // Same pattern again, using the type's sub icon.
        boolean ret = false;
        if (mView != null) {
            Drawable mDrawable = DrawableUtils.getDrawable(UgcLayoutHelper.getMayiSubIcon(type));
            if (mDrawable != null) {
                ret = true;
                mView.setImageDrawable(mDrawable);
            }
        }
        return ret;
    }

    /**
     * 加载图标,失败不会加载图片
     *
     * @param type     事件type
     * @param mView    view
     * @param mOptions 加载配置信息，如果为null，内部会创建默认的
     * @param listener 加载结果监听
     * @param url      网络图片url
     */
    private static void loadImage(int type, ImageView mView, DisplayOptions mOptions,
                                  ImageLoadListener listener, String url) {
        if (mView != null) {
            // The default options make the type's local main icon the default image for the
            // network load.
            if (mOptions == null) {
                mOptions = new DisplayOptions.Builder().setDefaultImageRes(UgcLayoutHelper.getMainIcon(type)).build();
            }
            // A null url means look it up by type. An explicit empty string skips the lookup and
            // goes straight to the fallback below.
            if (url == null) {
                url = UgcLayoutHelper.getIconUrl(type);
            }
            if (TextUtils.isEmpty(url)) {
                // No URL means the local icon is shown directly and the listener gets code 4 with
                // a null or empty url.
                setIconByType(type, mView);
                if (listener != null) {
                    // 4 表示 url 为空
                    listener.onLoadingFailed(url, mView, null, 4);
                }
            } else {
                // The actual load and any listener callbacks are left to BNImageLoader.
                BNImageLoader.getInstance().loadImage(url, mView, mOptions, listener);
            }
        }
    }

    private static void loadPageImage(boolean isMainPage, int type, ImageView mView, DisplayOptions mOptions,
                                      ImageLoadListener listener, String url) {
        if (mView != null) {

            // The type is remapped by resolveIconRes at all three points, so the default image,
            // the URL lookup and the fallback icon use the same remapped type.
            if (mOptions == null) {
                mOptions = new DisplayOptions.Builder()
                        .setDefaultImageRes(UgcLayoutHelper.getMainIcon(resolveIconRes(type, isMainPage))).build();
            }
            if (url == null) {
                url = UgcLayoutHelper.getIconUrl(resolveIconRes(type, isMainPage));
            }
            if (TextUtils.isEmpty(url)) {
                setIconByType(resolveIconRes(type, isMainPage), mView);
                if (listener != null) {
                    // 4 表示 url 为空
                    listener.onLoadingFailed(url, mView, null, 4);
                }
            } else {
                BNImageLoader.getInstance().loadImage(url, mView, mOptions, listener);
            }
        }
    }

    /**
     * 主页面上报专用图标
     */
    private static int resolveIconRes(int type, boolean isMainPage) {
        // Remaps only on the main page. For example, type 4 becomes 61444 and type 51 becomes
        // 61491. An unlisted type such as 8, or any type when isMainPage is false, is returned
        // unchanged.
        int localIocn = type;
        if (isMainPage) {
            switch (type) {
                case 4:
                    localIocn = 61444;
                    break;
                case 5:
                    localIocn = 61445;
                    break;
                case 6:
                    localIocn = 61446;
                    break;
                case 7:
                    localIocn = 61447;
                    break;
                case 9:
                    localIocn = 61449;
                    break;
                case 10:
                    localIocn = 61450;
                    break;
                case 51:
                    localIocn = 61491;
                    break;
                case 53:
                    localIocn = 61493;
                    break;
                case 54:
                    localIocn = 61494;
                    break;
                case 55:
                    localIocn = 61495;
                    break;
                default:
                    break;
            }
        }
        return localIocn;
    }

    /**
     * 绘制图标默认配置参数,失败不会加载图片
     */
    public static void displayIcon(int type, ImageView mView) {
        // Uses all defaults: options and url come from the type, and no listener hears the result.
        loadImage(type, mView, null, null, null);
    }

    /**
     * 显示主页面的图片
     */
    public static void loadPageIcon(boolean isMainPage, int type, ImageView mView) {
        // With isMainPage false this gives the same result as displayIcon, because resolveIconRes
        // returns the type unchanged.
        loadPageImage(isMainPage, type, mView, null, null, null);
    }

    /**
     * 绘制图标主要用于区分网络图片加载时，默认图片的展示，以及url为null的处理
     *
     * @param mOptions 加载配置信息，如果为null，内部会创建默认的
     */
    public static void loadIconWithOptions(int type, ImageView mView, DisplayOptions mOptions) {
        // Caller options replace the default. A null value falls back to the type's main icon as
        // the default image.
        loadImage(type, mView, mOptions, null, null);
    }

    /**
     * 加载图标
     *
     * @param type     事件type
     * @param mView    view
     * @param listener 加载结果监听
     */
    public static void loadIconWithListener(int type, ImageView mView,
                                            ImageLoadListener listener) {
        // The listener also receives code 4 when the type has no URL at all.
        loadImage(type, mView, null, listener, null);
    }

    /**
     * 加载图标,失败不会加载图片
     *
     * @param type  事件type
     * @param mView view
     * @param url   网络图片url
     */
    public static void loadIconFromUrl(int type, ImageView mView, String url) {
        // A null url is looked up by type. An empty one goes straight to the local icon.
        loadImage(type, mView, null, null, url);
    }

}
