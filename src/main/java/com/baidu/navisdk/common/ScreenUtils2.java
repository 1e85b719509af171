package com.baidu.navisdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.navisdk.framework.AppContextHolder;

/**
 * 屏幕尺寸与 dp/px 换算（按当前显示参数）。
 */
public class ScreenUtils2 {

    /** 设计稿的基准宽度（dp），scale 按当前宽度缩放 */
    private static final int DESIGN_WIDTH_DP = 360;

    private static ScreenUtils2 sInstance;

    private ScreenUtils2() {
    }

    private static final int DEFAULT_MAP_LEVEL = 12;

    private boolean navigationBarShown;

    public static synchronized ScreenUtils2 getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenUtils2();
        }
        return sInstance;
    }

    private static DisplayMetrics metrics() {
        Context context = AppContextHolder.getInstance().getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public void init(Activity activity) {
        if (activity != null) {
            AppContextHolder.getInstance().setContext(activity.getApplicationContext());
        }
    }

    /**
     * 界面所在屏幕的尺寸与密度
     */
    public static DisplayMetrics getScreenInfo(Activity activity) {
        return activity != null ? activity.getResources().getDisplayMetrics() : metrics();
    }

    public float getDensity() {
        return metrics().density;
    }

    public int dip2px(float dip) {
        return (int) (dip * getDensity() + 0.5f);
    }

    public static int dip2px(float dip, Context context) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : metrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * 按屏幕宽度相对设计宽度缩放一个像素值
     */
    public int scale(int px) {
        DisplayMetrics dm = metrics();
        int widthDp = (int) (Math.min(dm.widthPixels, dm.heightPixels) / dm.density);
        return widthDp <= 0 ? px : px * widthDp / DESIGN_WIDTH_DP;
    }

    public int getWidthPixels() {
        return metrics().widthPixels;
    }

    public int getHeightPixels() {
        return metrics().heightPixels;
    }

    public int getFullScreenHeight() {
        Context context = AppContextHolder.getInstance().getContext();
        WindowManager wm = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
        if (wm == null) {
            return getHeightPixels();
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public int getStatusBarHeight() {
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(24);
    }

    public int getSidePadding() {
        return dip2px(12);
    }

    public boolean isNavigationBarShown() {
        return navigationBarShown;
    }

    /**
     * 记录导航栏是否占用屏幕（由页面根据全屏高度与内容尺寸算出）
     */
    public void setNavigationBarVisible(boolean visible) {
        navigationBarShown = visible;
    }

    /**
     * 没有路线编辑接口时使用的默认地图级别
     */
    public int getDefaultMapLevel() {
        return DEFAULT_MAP_LEVEL;
    }

    /**
     * 全屏或退出全屏
     */
    public void applyWindowStyle(Window window, boolean fullScreen) {
        if (window == null) {
            return;
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
