/*
 * Helpers for route page map markers and labels. The getPass* methods return anchor factors for
 * each pass type and detail mode. createPassOverlayItem renders a view into a bitmap marker at a
 * geo point, with click areas taken from the view's own class, while createPassMarker uses a fixed
 * drawable for each pass type. The remaining methods read "lat,lng" tags back into GeoPoints and
 * format distances, durations, road names, lane and speed strings, and route-change messages.
 * Marker creation uses MapViewFactory's map view, so that view must exist.
 */
package com.baidu.baidumaps.route.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.widget.CarPassWeatherView;
import com.baidu.baidumaps.route.widget.RouteBubbleView;
import com.baidu.baidumaps.route.widget.RouteCardView;
import com.baidu.baidumaps.route.widget.RouteLabelView;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.OverlayItem;

/**
 * 页面数据处理工具类
 *
 */
public class RouteUtils {

    /**
     * Types 2, 1 and 4 have two factors each, and detail picks between them; any other type
     * returns 0. For example, type 1 without detail gives 0.79.
     */
    public static float getPassScaleX(int type, boolean detail) {
        float scalex = 0.0f;
        if (type == 2) {
            if (detail) {
                scalex = 1.0f;
            } else {
                scalex = 1.0f;
            }
        } else if (type == 1) {
            if (detail) {
                scalex = 0.93f;
            } else {
                scalex = 0.79f;
            }
        } else if (type == 4) {
            if (detail) {
                scalex = 0.49f;
            } else {
                scalex = 1.0f;
            }
        }
        return scalex;
    }

    /**
     * Uses the same split by type and detail as getPassScaleX, but returns an offset; unknown
     * types give 0.
     */
    public static float getPassOffsetX(int type, boolean detail) {
        float offset = 0.0f;
        if (type == 2) {
            if (detail) {
                offset = 0.0f;
            } else {
                offset = 0.05f;
            }
        } else if (type == 1) {
            if (detail) {
                offset = 0.07f;
            } else {
                offset = 0.15f;
            }
        } else if (type == 4) {
            if (detail) {
                offset = 0.49f;
            } else {
                offset = 0.0f;
            }
        }
        return offset;
    }

    /**
     * Types 2 and 1 give factors slightly above 1, type 4 gives 1.0, and any other type gives 0.
     */
    public static float getPassScaleY(int type, boolean detail) {
        float scaley = 0.0f;
        if (type == 2) {
            if (detail) {
                scaley = 1.1f;
            } else {
                scaley = 1.05f;
            }
        } else if (type == 1) {
            if (detail) {
                scaley = 1.04f;
            } else {
                scaley = 1.03f;
            }
        } else if (type == 4) {
            if (detail) {
                scaley = 1.0f;
            } else {
                scaley = 1.0f;
            }
        }
        return scaley;
    }

    /**
     * Differs from getPassScaleY only for type 1 without detail, which gives 1.04 instead of 1.03.
     */
    public static float getPassScaleYCompact(int type, boolean detail) {
        float scaley = 0.0f;
        if (type == 2) {
            if (detail) {
                scaley = 1.1f;
            } else {
                scaley = 1.05f;
            }
        } else if (type == 1) {
            if (detail) {
                scaley = 1.04f;
            } else {
                scaley = 1.04f;
            }
        } else if (type == 4) {
            if (detail) {
                scaley = 1.0f;
            } else {
                scaley = 1.0f;
            }
        }
        return scaley;
    }

    public static void doNothing() {
    }

    /**
     * 创建每条step的点击marker
     *
     * @param passView
     * @param detail
     * @return OverlayItem
     */
    public static OverlayItem createPassOverlayItem(View passView, GeoPoint point, boolean detail, float scalex, float scaley) {
        OverlayItem stepItem;
        if (passView == null || point == null) {
            return null;
        }
        Point screenPonit = new Point();
        // The round trip through screen pixels snaps the point to a whole-pixel position on the
        // current projection; if fromPixels returns null, no item is made.
        MapViewFactory.getInstance().getMapView().getProjection().toPixels(point, screenPonit);
        GeoPoint basePointOfPopupWindow = MapViewFactory.getInstance().getMapView().getProjection()
                .fromPixels(screenPonit.getIntX(), screenPonit.getIntY());
        // The tag is written as "lat,lng", the form that parseGeoPoint reads back.
        String tag = "";
        if (point != null) {
            tag = point.getLatitude() + "," + point.getLongitude();
        }
        if (basePointOfPopupWindow == null) {
            stepItem = null;
        } else {
            stepItem = new OverlayItem(basePointOfPopupWindow, tag, "");
            int screenWidth = 0;
            int screenHeight = 0;
            // With UNSPECIFIED the zero sizes are ignored and the view takes its natural size. The
            // layout at that size gives the drawing cache a bitmap of the right dimensions.
            passView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED));
            passView.layout(0, 0, passView.getMeasuredWidth(), passView.getMeasuredHeight());
            passView.buildDrawingCache();
            Bitmap bitmap = passView.getDrawingCache();
            Bundle clickRect = null;
            // The click area depends on the view's class. A RouteLabelView adds two rects, its
            // left part and its content size, and the other listed views add one. Any other view
            // adds a null bundle.
            if (passView instanceof RouteCardView) {
                ((RouteCardView) passView).updateClickArea();
                clickRect = ((RouteCardView) passView).getClickArea(detail);
            } else if (passView instanceof RouteBubbleView) {
                clickRect = ((RouteBubbleView) passView).getClickArea(detail);
            } else if (passView instanceof RouteLabelView) {
                clickRect = ((RouteLabelView) passView).getLeftBundel();
                stepItem.addClickRect(clickRect);
                clickRect = ((RouteLabelView) passView).getContentSizeBundle();
            } else if (passView instanceof CarPassWeatherView) {
                clickRect = ((CarPassWeatherView) passView).getClickArea(detail);
            }
            stepItem.addClickRect(clickRect);
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);
                passView.setDrawingCacheEnabled(false);
                stepItem.setMarker(drawable);
                // The anchor uses the caller's factors, such as those from getPassScaleX and
                // getPassScaleY.
                stepItem.setAnchor(scalex, scaley);
            } else {
                // If no bitmap could be built, the item is dropped and null is returned, even
                // though click rects were already added to it.
                stepItem = null;
            }
        }
        return stepItem;
    }

    /**
     * All-zero l, r, t, b rect used for the dot markers.
     */
    private static Bundle createDefaultClickArea() {
        Bundle clickRect = new Bundle();
        clickRect.putInt("l", 0);
        clickRect.putInt("r", 0);
        clickRect.putInt("t", 0);
        clickRect.putInt("b", 0);
        return clickRect;
    }

    /**
     * Fixed rect, 18 wide and 26 high, used for service markers.
     */
    private static Bundle createServiceClickArea() {
        Bundle clickRect = new Bundle();
        clickRect.putInt("l", 0);
        clickRect.putInt("r", 18);
        clickRect.putInt("t", 0);
        clickRect.putInt("b", 26);
        return clickRect;
    }

    /**
     * Types 1 and 2 centre a dot on the point. Type 3 anchors at bottom-centre and tags the item
     * with snippet "service" and a "lat,lng" title. Any other type, or a null point, returns null.
     */
    public static OverlayItem createPassMarker(int passType, GeoPoint point) {
        OverlayItem stepItem;
        if (point == null) {
            return null;
        }
        Point screenPonit = new Point();
        MapViewFactory.getInstance().getMapView().getProjection().toPixels(point, screenPonit);
        GeoPoint basePointOfPopupWindow = MapViewFactory.getInstance().getMapView().getProjection()
                .fromPixels(screenPonit.getIntX(), screenPonit.getIntY());
        String title = "";
        String snippet = "";
        if (passType == 3) {
            snippet = "service";
            title = point.getLatitude() + "," + point.getLongitude();
        } else {
            snippet = "";
        }
        if (basePointOfPopupWindow == null) {
            stepItem = null;
        } else {
            stepItem = new OverlayItem(basePointOfPopupWindow, title, snippet);
            if (passType == 1) {
                stepItem.setAnchor(0.5f, 0.5f);
                stepItem.setMarker(AppContext.getContext().getResources()
                        .getDrawable(R.drawable.pass_city_dot));
                stepItem.addClickRect(createDefaultClickArea());
            } else if (passType == 2) {
                stepItem.setAnchor(0.5f, 0.5f);
                stepItem.setMarker(AppContext.getContext().getResources()
                        .getDrawable(R.drawable.navi_road_dot));
                stepItem.addClickRect(createDefaultClickArea());
            } else if (passType == 3) {
                stepItem.setAnchor(0.5f, 1.0f);
                stepItem.setMarker(AppContext.getContext().getResources()
                        .getDrawable(R.drawable.auto_service_dot_bg));
                stepItem.addClickRect(createServiceClickArea());
            } else {
                stepItem = null;
            }

        }
        return stepItem;
    }

    /**
     * Runs the same measure, layout and cache steps as createPassOverlayItem but builds no map
     * item; a null view or a null cache gives null.
     */
    public static Drawable createViewDrawable(View passView) {
        Drawable drawable = null;
        if (passView != null) {
            int screenWidth = 0;
            int screenHeight = 0;
            passView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED));
            passView.layout(0, 0, passView.getMeasuredWidth(), passView.getMeasuredHeight());
            passView.buildDrawingCache();
            Bitmap bitmap = passView.getDrawingCache();
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
                passView.setDrawingCacheEnabled(false);
            }
        }
        return drawable;
    }

    /**
     * Expects exactly two comma-separated numbers, latitude first, as written by the marker
     * helpers. For example, "39.9,116.4" becomes GeoPoint(39.9, 116.4), while other shapes or
     * unparsable numbers give null.
     */
    public static GeoPoint parseGeoPoint(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        String[] values = title.split(",");
        if (values != null && values.length == 2) {
            try {
                double latitude = Double.parseDouble(values[0]);
                double longitude = Double.parseDouble(values[1]);
                return new GeoPoint(latitude, longitude);
            } catch (Exception e) {

            }
        }

        return null;
    }

    /**
     * Integer division truncates kilometres, so 1999 gives "1公里" and 999 gives "999米".
     */
    public static String formatDistance(long distance) {
        if (distance >= 1000) {
            return distance / 1000 + "公里";
        } else {
            return distance + "米";
        }
    }

    /**
     * The input is in seconds: first whole hours, then the minutes left over, and a remainder
     * under a minute shows "1分钟". For example, 3720 gives "约1小时2分钟", 3610 gives "约1小时1分钟" and 30
     * gives "约1分钟".
     */
    public static String formatDuration(long duration) {
        StringBuffer buf = new StringBuffer();
        buf.append("约");
        if (duration >= 3600) {
            buf.append(duration / 3600).append("小时");
        }
        if (duration - (duration / 3600) * 3600 >= 60) {
            buf.append((duration - (duration / 3600) * 3600) / 60).append("分钟");
        } else {
            buf.append("1分钟");
        }
        return buf.toString();
    }

    /**
     * Builds the same text as formatDuration, then adds "到达".
     */
    public static String formatArrivalDuration(long duration) {
        StringBuffer buf = new StringBuffer();
        buf.append("约");
        if (duration >= 3600) {
            buf.append(duration / 3600).append("小时");
        }
        if (duration - (duration / 3600) * 3600 >= 60) {
            buf.append((duration - (duration / 3600) * 3600) / 60).append("分钟");
        } else {
            buf.append("1分钟");
        }
        buf.append("到达");
        return buf.toString();
    }

    /**
     * Names are shortened only in detail mode, and empty input becomes null. A name without the 高速
     * suffix that is longer than 6 chars keeps 6 chars plus "...". A name ending in 高速 with 5 or 6
     * chars drops the suffix, and a longer one keeps 6 chars plus "...". For example, a 5-char
     * name ending in 高速 keeps its first 3 chars, and a 4-char one is unchanged.
     */
    public static String formatHighwayName(String name, boolean detail) {
        if (TextUtils.isEmpty(name)) {
            name = null;
        } else {
            if (detail) {
                if (!name.endsWith("高速")) {
                    if (name.length() > 6) {
                        StringBuffer buf = new StringBuffer(name.substring(0, 6) + "...");
                        name = buf.toString();
                    } else {
                    }
                } else {
                    int len = name.length();
                    if (len > 4) {
                        if (len > 4 && len <= 6) {
                            name = name.substring(0, len - 2);
                        } else {
                            name = new StringBuffer(name.substring(0, 6)).append("...").toString();
                        }
                    }
                }
            }
        }
        return name;
    }

    /**
     * In detail mode names longer than 6 chars keep 6 chars plus "..."; otherwise the name gets
     * the "国道：" prefix. Empty input becomes null.
     */
    public static String formatRoadName(String name, boolean detail) {
        if (TextUtils.isEmpty(name)) {
            name = null;
        } else {
            if (detail) {
                if (name.length() > 6) {
                    StringBuffer buf = new StringBuffer(name.substring(0, 6) + "...");
                    name = buf.toString();
                } else {
                }
            } else {
                name = "国道：" + name;
            }
        }
        return name;
    }

    /**
     * Names of 8 or more chars keep their first 8 and get "...", so a name of exactly 8 chars also
     * gains the ellipsis; empty input becomes null.
     */
    public static String truncateName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = null;
        } else {
            if (name.length() >= 8) {
                name = name.substring(0, 8) + "...";
            }
        }
        return name;
    }

    /**
     * 精简车道线的显示
     * east-east -> east
     *
     * @param laneline
     * @return
     */
    public static String simplifyLaneLine(String laneline) {
        if (TextUtils.isEmpty(laneline)) {
            laneline = null;
        } else {
            // Only exactly two parts that match after trimming collapse, and the untrimmed first
            // part is kept. "east-west" or a three-part string is returned unchanged, and split
            // drops trailing empty parts, so "east-" is one part and stays as is.
            String[] lines = laneline.split("-");
            if (lines != null && lines.length == 2 && lines[0] != null && lines[1] != null
                    && lines[0].trim().equals(lines[1].trim())) {
                laneline = lines[0];
            }
        }
        return laneline;
    }

    /**
     * 精简速度显示
     * 20-20->20
     *
     * @param speed
     * @return
     */
    public static String simplifySpeed(String speed) {
        if (TextUtils.isEmpty(speed)) {
            speed = null;
        } else {
            // Same rule as simplifyLaneLine: " 20-20" becomes " 20", while "20-30" is unchanged.
            String[] speeds = speed.split("-");
            if (speeds != null && speeds.length == 2 && speeds[0] != null && speeds[1] != null
                    && speeds[0].trim().equals(speeds[1].trim())) {
                speed = speeds[0];
            }
        }
        return speed;
    }

    /**
     * Cloud type 1 gives the route-changed message, 2 gives the data-fetch-failed message, and any
     * other value gives null.
     */
    public static String getRouteChangeMessage(int cloudType) {
        String title = null;
        if (cloudType == 1) {
            title = "距您上次算路信息已发生变化，请刷新后重新获取路线";
        } else if (cloudType == 2) {
            title = "数据信息获取失败，刷新路线后重新点击获取";
        }
        return title;
    }
}
