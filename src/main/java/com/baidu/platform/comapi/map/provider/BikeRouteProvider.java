/*
 * Builds the JSON string that tells the map renderer how to draw one bike route.
 * getRenderData(int) starts a new JsonBuilder and writes a "dataset" array, then an "mcar" object
 * whose id is the route index plus one. When animation is enabled it also writes timing values
 * chosen by that index. Focus is a flag set from outside through setFocus and cleanFocus. If the
 * flag is set at render time, a BikeRouteRenderFinishEvent carrying mFirstBlockPt is posted on
 * BMEventBus after the JSON is built.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.event.BikeRouteRenderFinishEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.List;

import org.json.JSONObject;

public class BikeRouteProvider implements RenderProvider {

    private static final String TAG = BikeRouteProvider.class.getSimpleName();

    public static final int BD09MC = 1;
    public static final int GCJ02 = 0;

    /**
     * Replaced by resetTemporaryField at the start of every getRenderData(int) call, so each
     * returned string holds only that call's output. Helpers that write keys must run between that
     * reset and endObject.
     */
    private JsonBuilder mJsonBuilder;
    private boolean mHasFocus;

    public static final int ROUTE_RENDER_TYPE_ENTIRE = 1;

    public static final int ROUTE_ANIM_DELEY_TIME = 200;
    public static final int ROUTE_ANIM_DURATION = 250;

    public static final int START_NODE_STYLE = 356;
    public static final int END_NODE_STYLE = 357;

    /**
     * Level bounds for the plain line styles in the "difflevel" array that addLineArrowStyle
     * writes (levels 3 to 12). ARR_MINL and ARR_MAXL give levels 13 to 22 for the arrow styles.
     */
    public static final int MINL = 3;
    public static final int MAXL = 12;

    public static final int ARR_MINL = 13;
    public static final int ARR_MAXL = 22;
    public static final int FOOT_LINE_NORMAL_STYLE = 171;
    public static final int FOOT_LINE_FOCUS_STYLE = 175;
    public static final int FOOT_LINE_ARR_NORMAL_STYLE = 171;
    public static final int FOOT_LINE_ARR_FOCUS_STYLE = 175;
    public static final int FOOT_MULTI_LINE_WITHOUT_FOCUS = 219;

    public static final String BIKE_ROUTE_PLAN_MODE = "bike_route_plan_mode";

    public static final int STEP_STYLE = 0x25;
    public static final int STEP_OFFSET = 8;

    public final static int MAIN_ROUTE_ANIM_DELAY_TIME = 100;
    public final static int MAIN_ROUTE_ANIM_DURATION = 200;

    public final static int SECOND_ROUTE_ANIM_DELAY_TIME = 300;
    public final static int SECOND_ROUTE_ANIM_DURATION = 200;

    public final static int THIRD_ROUTE_ANIM_DELAY_TIME = 300;
    public final static int THIRD_ROUTE_ANIM_DURATION = 200;

    List<Integer> preMc = null;
    List<Integer> curMc = null;
    private int mNodeCount;
    private int mSpathType = GCJ02;
    private int mRoutePlanMode = 0;

    private Point mFirstBlockPt = null;

    private boolean mHasAnim = true;

    public class LinkAttr {
        public static final int BIKE_PASS_TYPE = 0x10;
        public static final int ELECTRIC_BIKE_PASS_TYPE = 0x20;
    }

    /**
     * Meets the RenderProvider contract but returns an empty string. Real rendering uses
     * getRenderData(int), which needs the route index for the mcar id and the animation timing.
     */
    @Override
    @Deprecated
    public String getRenderData() {
        return "";
    }

    public String getRenderData(int index) {
        LogUtil2.log(TAG, "getRenderData start:");
        // Must come first: it swaps in an empty JsonBuilder and sets mNodeCount back to -1.
        resetTemporaryField();
        try {
            mJsonBuilder.object().key("dataset").arrayValue();

            if (mHasFocus) {

            } else {

            }

            mJsonBuilder.endArrayValue();
            // Written after the dataset array is closed, so "mcar" sits beside "dataset" in the
            // same top-level object.
            addMultiRouteInfo(index);

            // 路线动画
            if (mHasAnim) {
                mJsonBuilder.key("isNeedRouteAnimate").value(1);

                // Index 0 gets delay 100 and duration 200. Index 1 and every other index,
                // negatives included, get delay 300 and duration 200, so the main route starts
                // first.
                if (index == 0) {
                    mJsonBuilder.key("delayTime").value(MAIN_ROUTE_ANIM_DELAY_TIME);
                    mJsonBuilder.key("durationTime").value(MAIN_ROUTE_ANIM_DURATION);
                } else if (index == 1) {
                    mJsonBuilder.key("delayTime").value(SECOND_ROUTE_ANIM_DELAY_TIME);
                    mJsonBuilder.key("durationTime").value(SECOND_ROUTE_ANIM_DURATION);
                } else {
                    mJsonBuilder.key("delayTime").value(THIRD_ROUTE_ANIM_DELAY_TIME);
                    mJsonBuilder.key("durationTime").value(THIRD_ROUTE_ANIM_DURATION);
                }
                mJsonBuilder.key("startValue").value(0.0);
                mJsonBuilder.key("endValue").value(1.0);
                mJsonBuilder.key("easingCurve").value(2);
            }

            mJsonBuilder.endObject();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event is posted only when this route is focused, and only after the JSON is
        // finished.
        if (mHasFocus) {
            BikeRouteRenderFinishEvent bikeRouteRenderFinishEvent = new BikeRouteRenderFinishEvent();
            bikeRouteRenderFinishEvent.mFirstBlockPt = mFirstBlockPt;
            BMEventBus.getInstance().post(bikeRouteRenderFinishEvent);
            LogUtil2.log(TAG, "bike render json:" + mJsonBuilder.getJson());
        }
        return mJsonBuilder.getJson();
    }

    /**
     * Writes "mcar": {"id": index + 1, "status": 1}, so route index 0 becomes id 1 and index 2
     * becomes id 3.
     */
    private void addMultiRouteInfo(int index) {
        mJsonBuilder.key("mcar").object();
        mJsonBuilder.key("id").value(index + 1);
        mJsonBuilder.key("status").value(1);
        mJsonBuilder.endObject();
    }


    public void setFocus() {
        mHasFocus = true;
    }

    public void cleanFocus() {
        mHasFocus = false;
    }

    private void resetTemporaryField() {
        mJsonBuilder = new JsonBuilder();
        mNodeCount = -1;
    }

    /**
     * Writes "difflevel" as a two-element array: arrow styles for levels 13 to 22 first, then line
     * styles for levels 3 to 12. Each entry has "fst" for the focus style and "nst" for the normal
     * style. An object must already be open in mJsonBuilder. JSON errors are swallowed, and
     * because the key is written last, an earlier failure leaves mJsonBuilder unchanged.
     */
    private void addLineArrowStyle(int normalStyle, int fouseStyle, int arrowNormalStyle, int arrowFocusStyle) {
        try {
            JsonBuilder arrowStyle = new JsonBuilder();
            arrowStyle.arrayValue();

            JSONObject arrowObjDiff = new JSONObject();
            arrowObjDiff.put("maxl", ARR_MAXL);
            arrowObjDiff.put("minl", ARR_MINL);
            arrowObjDiff.put("fst", arrowFocusStyle);
            arrowObjDiff.put("nst", arrowNormalStyle);
            arrowStyle.objectValue(arrowObjDiff.toString());

            JSONObject arrowObjLike = new JSONObject();
            arrowObjLike.put("maxl", MAXL);
            arrowObjLike.put("minl", MINL);
            arrowObjLike.put("fst", fouseStyle);
            arrowObjLike.put("nst", normalStyle);
            arrowStyle.objectValue(arrowObjLike.toString());

            arrowStyle.endArrayValue();
            mJsonBuilder.key("difflevel").objectValue(arrowStyle.getJson());
        } catch (Exception e) {
        }
    }

    /**
     * Pre-increment: after a reset, successive calls return 0, 1, 2 and so on.
     */
    private int getCurrentIndex() {
        return ++mNodeCount;
    }
}
