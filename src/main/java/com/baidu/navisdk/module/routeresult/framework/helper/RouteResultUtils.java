/*
 * Static helpers for the route result page. They convert between a MapPoint's x/y and a GeoPoint's
 * E6 longitude/latitude through CoordUtils, attach views, map error codes to messages, and build
 * fade animators. They also read the plan mode from the shared RoutePlanModel, format byte sizes
 * and log under a common tag prefix. Apart from the icon table the class holds no state;
 * getRoutePlanMode reads whatever model ModelManager holds when it is called.
 */
package com.baidu.navisdk.module.routeresult.framework.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

import java.util.Locale;

public class RouteResultUtils {
    /**
     * Lookup table from a position to a turn drawable, with index 0 holding the undefined icon.
     * Many positions share a drawable, so the mapping is many-to-one. Callers must keep the index
     * within the array's bounds, because nothing here checks it.
     */
    public static final int[] turnIconIds = {
            R.drawable.nsdk_map_route_turn_undefine,
            R.drawable.nsdk_map_route_turn_front,
            R.drawable.nsdk_map_route_turn_right_front,
            R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right_back,
            R.drawable.nsdk_map_route_turn_back,
            R.drawable.nsdk_map_route_turn_left_back,
            R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left_front,
            R.drawable.nsdk_map_route_turn_left_side,
            R.drawable.nsdk_map_route_turn_right_side,
            R.drawable.nsdk_map_route_turn_branch_left,
            R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right,
            R.drawable.nsdk_map_route_turn_ring,
            R.drawable.nsdk_map_route_turn_ring_out,
            R.drawable.nsdk_map_route_turn_left_side_main,
            R.drawable.nsdk_map_route_turn_branch_left_straight,
            R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_branch_right_straight,
            R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_left_side,
            R.drawable.nsdk_map_route_turn_right_side,
            R.drawable.nsdk_map_route_start,
            R.drawable.nsdk_map_route_end,
            R.drawable.nsdk_map_route_turn_via_1,
            R.drawable.nsdk_map_route_turn_via_1,
            R.drawable.nsdk_map_route_turn_via_1,
            R.drawable.nsdk_map_route_turn_via_1,
            R.drawable.nsdk_map_route_turn_inferry,
            R.drawable.nsdk_map_route_turn_inferry,
            R.drawable.nsdk_map_route_turn_tollgate,
            R.drawable.nsdk_map_route_turn_left_side_main,
            R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_left_side_main,
            R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_branch_left_straight,
            R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right_straight,
            R.drawable.nsdk_map_route_turn_branch_left,
            R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right,
            R.drawable.nsdk_map_route_turn_branch_left_straight,
            R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right_straight,
            R.drawable.nsdk_map_route_turn_left_side_main,
            R.drawable.nsdk_map_route_turn_right_side_main,
            R.drawable.nsdk_map_route_turn_branch_left_straight,
            R.drawable.nsdk_map_route_turn_branch_center,
            R.drawable.nsdk_map_route_turn_branch_right_straight,
            R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_left,
            R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right,
            R.drawable.nsdk_map_route_turn_right,
    };

    /**
     * Null input and a point at exactly (0, 0) both give an empty GeoPoint rather than null, so
     * the result never needs a null check. Only a point with both coordinates zero counts as
     * empty: (0, 5) is still converted.
     */
    public static GeoPoint toGeoPoint(MapPoint mapPoint) {
        GeoPoint geoPoint = null;
        if (mapPoint == null) {
            geoPoint = new GeoPoint();
        } else if (mapPoint.getX() == 0 && mapPoint.getY() == 0) {
            geoPoint = new GeoPoint();
        } else {
            Bundle bd0911 = CoordUtils.getLatLngE6FromMc(mapPoint.getX(), mapPoint.getY());
            geoPoint = new GeoPoint();
            // If the Bundle lacks LLx or LLy, that coordinate becomes Integer.MIN_VALUE, which
            // differs from the fresh GeoPoint returned for empty input.
            geoPoint.setLongitudeE6(bd0911.getInt("LLx", Integer.MIN_VALUE));
            geoPoint.setLatitudeE6(bd0911.getInt("LLy", Integer.MIN_VALUE));
        }

        return geoPoint;
    }

    /**
     * Mirrors toGeoPoint. Null input or a GeoPoint whose isValid() is false gives a fresh
     * MapPoint. Otherwise CoordUtils converts the E6 longitude/latitude, and a missing MCx or MCy
     * falls back to 0.
     */
    public static MapPoint toMapPoint(GeoPoint point) {
        MapPoint mapPoint = null;
        if (point == null) {
            mapPoint = new MapPoint();

        } else if (!point.isValid()) {
            mapPoint = new MapPoint();
        } else {
            Bundle mc = CoordUtils.getMcFromLatLngE6(point.getLongitudeE6(), point.getLatitudeE6());
            mapPoint = new MapPoint();
            mapPoint.setX(mc.getInt("MCx", 0));
            mapPoint.setY(mc.getInt("MCy", 0));
        }
        return mapPoint;
    }

    /**
     * Stricter than the empty check in toGeoPoint: a point with either coordinate zero, such as
     * (1200000, 0), counts as invalid here.
     */
    public static boolean isValidMapPoint(MapPoint point) {
        return !(point == null || point.getX() == 0 || point.getY() == 0);
    }

    public static void attachView(View view, ViewGroup parent) {
        if (view == null || parent == null) {
            return;
        }

        // addView throws if the child still has a parent, so the old parent is emptied first. The
        // target is cleared only in this branch, so a view with no parent is added beside the
        // target's existing children.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
            parent.removeAllViews();
        }

        // The view always fills the parent's width and wraps its height, replacing any layout
        // params it had.
        ViewGroup.LayoutParams add = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(view, add);
    }

    public static String getErrorMessage(int errNo) {
        String errmsg = "未搜索到结果";
        // Only the remainder modulo 10000 selects the message, so 10450 and 450 give the same
        // text. A negative code keeps its sign under Java's %, so -450 matches no case. Any
        // unmatched code, including 0, gets the default message.
        switch (errNo % 10000) {
            case 450:
            case 606:
                errmsg = "网络未连接，请检查网络设置后重试";
                break;
            case 5031:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
                errmsg = "网络异常，尝试联网线路规划失败";
                break;
            case 5030:
                errmsg = "网络不可用";
                break;
            case 5000:
                errmsg = "请设置完整的起终点";
                break;
            case 9000:
                errmsg = "当前城市暂不支持公交服务";
                break;
            case 530:
                errmsg = "起终点附近道路无法通车，建议步行前往";
                break;
            case 531:
                errmsg = "起点附近道路无法通车，请合理安排出行方式";
                break;
            case 419:
            case 5002:
                errmsg = "起终点过近，建议步行前往";
                break;
            case 5054:
                errmsg = "上次算路取消了，需要等一会";
                break;
            case 5055:
                errmsg = "行政区域数据没有";
                break;
            case 5100:
                errmsg = "检索失败";
                break;
            case 5200:
                errmsg = "获取地理位置失败";
                break;
            case 5201:
                errmsg = "定位服务未开启";
                break;
            case 5001:
                errmsg = "节点输入有误";
                break;
            case 5050:
                errmsg = "目前未搜索到结果";
                break;
            default:
                errmsg = "未搜索到结果";
                break;
        }
        return errmsg;
    }

    /**
     * Returns an unstarted 300 ms accelerating fade on the alpha property, running 0 to 1 when
     * showing and 1 to 0 when hiding, or null for a null view. The caller must start the animator.
     */
    public static ObjectAnimator createAlphaAnimator(final boolean isAlphaShow, final View view) {
        if (view == null) {
            return null;
        }
        float alphaStart = 0f;
        float alphaEnd = 1.0f;
        if (isAlphaShow) {
            alphaStart = 0f;
            alphaEnd = 1.0f;
        } else {
            alphaStart = 1.0f;
            alphaEnd = 0f;
        }
        // clearAnimation stops only a view Animation set on the view. It does not touch other
        // ObjectAnimators already running on it.
        view.clearAnimation();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", alphaStart, alphaEnd);
        alphaAnim.setDuration(300);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isAlphaShow && view != null) {
                    //在动画开始前，修改View的alpha和显示状态
                    view.setAlpha(0);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Alpha is reset to 1 even after a hide, so GONE is what keeps a hidden view out
                // of sight. A later show then begins from the alpha the start callback sets.
                if (view != null) {
                    view.setAlpha(1.0f);
                    view.setVisibility(isAlphaShow ? View.VISIBLE : View.GONE);
                }
            }

            // Left empty because ObjectAnimator follows a cancel with onAnimationEnd, which
            // restores alpha and visibility.
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return alphaAnim;
    }

    /**
     * 获取算路时设置的算路模式类型，没有时返回0
     */
    public static int getRoutePlanMode() {
        // The model is looked up by its string key on each call. A missing model gives 0, so 0
        // also means that no mode is set.
        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        if (mRoutePlanModel != null) {
            return mRoutePlanModel.getPlanMode();
        } else {
            return 0;
        }
    }

    public static boolean hasRoutePlanMode() {
        // True for any nonzero mode, negatives included.
        return getRoutePlanMode() != 0;
    }

    /**
     * Sizes under 1024, including 0 and negatives, print as 1K. Kilobytes are truncated by integer
     * division, so 2047 gives 1K and 2048 gives 2K. Megabytes and gigabytes show one decimal, so
     * 1572864 gives 1.5M. The default locale may use a comma as the decimal separator.
     */
    public static String formatSize(long size) {
        String hrSize = null;
        if (size < 1024) {
            hrSize = "1K";
        } else if (size < 1048576) {
            hrSize = String.format(Locale.getDefault(), "%dK", size / 1024);
        } else if (size < 1073741824) {
            hrSize = String.format(Locale.getDefault(), "%.1fM", ((double) size) / 1048576);
        } else {
            hrSize = String.format(Locale.getDefault(), "%.1fG", ((double) size) / 1073741824);
        }
        return hrSize;
    }

    /**
     * The strings are built only when debug logging is on. The tag gets the RouteResultPage|
     * prefix, and a null method prints as the text null.
     */
    public static void logRoute(@NonNull String tag, @Nullable String method, @NonNull String msg) {
        if (LogUtil2.debugEnabled) {
            LogUtil2.logDebug(("RouteResultPage|" + tag), method + " --> " + msg);
        }
    }
}
