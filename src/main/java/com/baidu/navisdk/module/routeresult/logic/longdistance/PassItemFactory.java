package com.baidu.navisdk.module.routeresult.logic.longdistance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.baidu.baidunavis.control.InstructionDomainController;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * 长途图层的图面元素：小圆点（按图层类型着色）和由气泡 View 画成的标注。
 * 标注带锚点（相对气泡宽、高的比例）：奇数位置与偶数位置、详情与普通气泡各有一组，
 * 相邻气泡左右错开以免重叠。详情标注的 snippet 为 "detail"。
 */
public class PassItemFactory {

    /** A marker item that also carries where its image anchors on the point. */
    public static class PassItem extends InstructionDomainController {
        public final float anchorX;
        public final float anchorY;

        public PassItem(MapPoint point, String title, String snippet, float anchorX, float anchorY) {
            super(point, title, snippet);
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }

    private static int colorOf(int passType) {
        switch (passType) {
            case 1:
                return Color.rgb(0x33, 0x85, 0xFF);
            case 2:
                return Color.rgb(0x2E, 0x9E, 0x5B);
            case 3:
                return Color.rgb(0xFF, 0x98, 0x00);
            default:
                return Color.rgb(0x8E, 0x44, 0xAD);
        }
    }

    /** A dot at the point, coloured by the layer type. */
    public static InstructionDomainController createDotItem(int passType, MapPoint point) {
        if (point == null) {
            return null;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(colorOf(passType));
        dot.setStroke(2, Color.WHITE);
        dot.setSize(16, 16);
        PassItem item = new PassItem(point, "", "", 0.5f, 0.5f);
        item.setMarker(dot);
        return item;
    }

    /** The bubble view drawn into an image at the point. */
    public static InstructionDomainController createItem(View view, MapPoint point, boolean isDetail,
            float anchorX, float anchorY) {
        if (view == null || point == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        PassItem item = new PassItem(point, "", isDetail ? "detail" : "", anchorX, anchorY);
        item.setMarker(new BitmapDrawable(ViewInflater.getResources(), bitmap));
        return item;
    }

    /** Bubbles at odd places stand to the left of the point, details above it. */
    public static float getOffsetX(int passType, boolean isDetail) {
        return isDetail ? 0.5f : 1.0f;
    }

    public static float getOffsetY(int passType, boolean isDetail) {
        return isDetail ? 1.2f : 1.0f;
    }

    /** Bubbles at even places stand to the right of the point. */
    public static float getEvenOffsetX(int passType, boolean isDetail) {
        return isDetail ? 0.5f : 0.0f;
    }

    public static float getEvenOffsetY(int passType, boolean isDetail) {
        return isDetail ? 1.2f : 1.0f;
    }
}
