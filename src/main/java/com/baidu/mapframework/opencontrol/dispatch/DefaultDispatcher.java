/*
 * Parses one JSON open-api request string, picks the action by its method name, reads that
 * action's fields from the param object, and calls the matching ControlActionDispatcher method on
 * the OpenControlManager singleton. Each call gets a ProtocolMessages responder bound to the
 * method name and the caller's ResponseCallback, and that responder writes the reply from its
 * onSuccess or onFailure call. Only an unknown method is answered directly here, with
 * page_unsupported. Parse errors and other exceptions thrown during dispatch reach the caller as a
 * DispatchException. RoutePara unpacks the route-planning fields, using empty-string and zero
 * defaults.
 */
package com.baidu.mapframework.opencontrol.dispatch;

import android.text.TextUtils;

import com.baidu.mapframework.opencontrol.ControlActionDispatcher;
import com.baidu.mapframework.opencontrol.OpenControlManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This is how all the messages from open api comes into library,<br>
 * and dispatched to all the {@link ControlActionDispatcher} methods.<br>
 */
public class DefaultDispatcher {

    private static final String TAG = DefaultDispatcher.class.getName();

    /**
     * Dispatch each api request to the matching {@link ControlActionDispatcher} method by its method name.
     */
    public void dispatch(String request, ResponseCallback listener) throws DispatchException {
        // Parse failures and anything else thrown in this block end up as a DispatchException.
        // This includes exceptions from the called dispatcher method, or from the listener while
        // still inside this call. dispatch itself sends no reply for those failures, so the caller
        // must handle the exception.
        try {
            // Parsing needs a method. A missing param becomes an empty object, so param below is
            // never null, and a missing required key fails in a getter instead.
            ProtocolMessages.Request requestModel = ProtocolMessages.Request.parse(request);
            ControlActionDispatcher functions = OpenControlManager.getInstance().getDispatcher();

            final String method = requestModel.getMethod();
            final JSONObject param = requestModel.getParam();

            // Method names match exactly and case-sensitively, and the branches are tried top to
            // bottom. Each branch builds a fresh responder bound to the matched name and the
            // listener.
            if (TextUtils.equals(method, "enterApp")) {// 进入地图
                functions.enable(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "exitApp")) {// 退出地图
                functions.disable(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "zoomIn")) {// 放大地图
                functions.resetZoom(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "zoomOut")) {// 缩小地图
                functions.stopCompass(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "switchTo2D")) {// 切2D模式
                // getBoolean throws JSONException when is2d is missing or can't be read as a
                // boolean. That exception surfaces as the parse DispatchException, and the
                // dispatcher method is never called.
                boolean is2d = param.getBoolean("is2d");
                functions.setTwoDimensional(is2d, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "enterNav")) {// 进入导航
                functions.resetCompass(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "exitNav")) {// 退出导航
                functions.clearOverlay(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "navToLoc")) {// 导航到xx
                // longitude becomes x and latitude becomes y. Both coordinates and destName are
                // required. prefer is optional, and optInt yields 0 when it is absent or not a
                // number.
                double x = param.getDouble("longitude");
                double y = param.getDouble("latitude");
                String destName = param.getString("destName");
                int preferMode = param.optInt("prefer");
                functions.setLocation(x, y, destName, preferMode, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "switchLightNightMode")) {// 切换日夜模式
                // The request key is isLightModel, and its value goes straight to setVisible.
                boolean isLightNightMode = param.getBoolean("isLightModel");
                functions.setVisible(isLightNightMode, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "switchTraffic")) {// 开启关闭路况
                boolean isOn = param.getBoolean("isON");
                functions.setTrafficEnabled(isOn, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "selectNav")) {// 选择导航
                final int index = param.getInt("index");
                functions.setCar3DMode(index, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "switchRoute")) {// 切换路线
                final int index = param.getInt("index");
                functions.switchRoute(index, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "navView")) {// 切换开启和关闭跟随模式
                // The follow flag is read from the key b.
                final boolean isFollow = param.getBoolean("b");
                functions.setNavView(isFollow, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "showFullRoute")) {// 全程路线
                functions.resetMode(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "switchPreferInNav")) {// 导航中切换路线偏好
                int prefer = param.getInt("prefer");
                functions.setPreferInNav(prefer, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "resumeNavi")) {
                functions.resumeNavi(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "naviSearchAlongWay")) {
                functions.setMapType(param.getInt("searchType"),
                        new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "navToHomeCompany")) {
                // Both home/company branches read the same required home_company_type key.
                int searchType = param.getInt("home_company_type");
                functions.navToHomeCompany(searchType, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "goToHomeCompany")) {
                int searchType = param.getInt("home_company_type");
                functions.goToHomeCompany(searchType, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "mapRoutePlanning")) {

                // RoutePara never throws on missing keys: absent names become empty strings and
                // absent coordinates become 0.0. An empty param therefore still reaches planRoute.
                RoutePara routePara = new RoutePara(param);
                functions.planRoute(routePara, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "aheadRoadName")) {

                // The getter branches take no params and use StringResponse, whose success reply
                // carries the string under result.value.
                functions.getAheadRoadName(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "remainLeftTime")) {
                functions.getRemainLeftTime(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "remainLeftDistance")) {
                functions.getRemainLeftDistance(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "nextTurnDistance")) {
                functions.getNextTurnDistance(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "getNaviDesName")) {

                functions.getNaviDesName(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "getNaviDesCoordinate")) {
                functions.getNaviDesCoordinate(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "getDistrictInfo")) {
                functions.getDistrictInfo(new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "getCurrentPosition")) {
                // onForceLocation is required, even though the answer is a position string.
                boolean onForceLocation = param.getBoolean("onForceLocation");
                functions.getCurrentPosition(onForceLocation, new ProtocolMessages.StringResponse(method, listener));
            } else if (TextUtils.equals(method, "openSetHome")) {
                functions.openSetHome(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "openSetCompany")) {
                functions.openSetCompany(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "obtainCompany")) {
                // BooleanResponse replies carry the flag under result.value.
                functions.obtainCompany(new ProtocolMessages.BooleanResponse(method, listener));
            } else if (TextUtils.equals(method, "obtainHome")) {
                functions.obtainHome(new ProtocolMessages.BooleanResponse(method, listener));
            } else if (TextUtils.equals(method, "enterBackgroundMode")) {
                functions.enterBackgroundMode(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "enterFavorite")) {
                functions.enterFavorite(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "naviToLocByKeyWorld")) {
                String searchKey = param.getString("searchKey");
                functions.naviToLocByKeyword(searchKey, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "autoLightNightMode")) {
                functions.refresh(new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "switchMuteStatus")) {
                // Boolean.valueOf boxes the flag read from onForceMute before passing it on.
                functions
                        .setMuteEnabled(Boolean.valueOf(param.getBoolean("onForceMute")), new ProtocolMessages.VoidResponse(
                                method, listener));
            } else if (TextUtils.equals(method, "switchCruiserStatus")) {
                // Here the param key is the same as the method name, switchCruiserStatus.
                functions.setBuildingEnabled(Boolean.valueOf(param.getBoolean("switchCruiserStatus")), new ProtocolMessages.VoidResponse(
                        method, listener));
            } else if (TextUtils.equals(method, "switchVoiceModeStatus")) {
                // The level is read from a key named like the method itself and passed to
                // setZoomLevel.
                int level = param.getInt("switchVoiceModeStatus");
                functions.setZoomLevel(level, new ProtocolMessages.VoidResponse(method, listener));
            } else if (TextUtils.equals(method, "isNavigating")) {
                functions.isNavigating(new ProtocolMessages.BooleanResponse(method, listener));
            } else if (TextUtils.equals(method, "isForeground")) {
                functions.isForeground(new ProtocolMessages.BooleanResponse(method, listener));
            } else if(TextUtils.equals(method, "switchCar3DMode")) {
                int mode = param.getInt("car3DMode");
                functions.setRotation(mode,
                        new ProtocolMessages.VoidResponse(method, listener));
            } else if(TextUtils.equals(method, "turnOnSwitch")) {
                // Both isON and mode are required, and the outcome is reported as a boolean.
                boolean isOn = param.getBoolean("isON");
                int mode = param.getInt("mode");
                functions.switchMode(isOn, mode,
                        new ProtocolMessages.BooleanResponse(method, listener));
            } else {
                // Unknown methods are answered at once without touching the dispatcher. For
                // example, method foo gets a reply with method foo, status page_unsupported and an
                // empty result object.
                listener.onResponse(new ProtocolMessages.ResponseMessage(method, ProtocolMessages.Status.PAGE_UNSUPPORTED,
                        new JSONObject()).toJsonString());
            }
        } catch (JSONException e) {
            // JSONException must be caught before Exception, which it extends, so that getter and
            // parse failures get the parse message.
            throw new DispatchException("DefaultDispatcher parse exception", e);
        } catch (Exception e) {
            // Any other exception, checked or unchecked, is wrapped with the generic message and
            // keeps the original as its cause.
            throw new DispatchException("DefaultDispatcher unknown exception", e);
        }
    }

    /**
     * Fallback for every RoutePara coordinate; optDouble returns it when a key is absent or not
     * numeric.
     */
    public static final Double ZERO_DOUBLE = 0.0;

    /**
     * Route request unpacked from param: a start, an end and three further points (vin one, two
     * and three). Each point is a name plus x and y, read with the keys below.
     */
    public class RoutePara {
        private static final String KEY_START_NAME = "start_name";
        private static final String KEY_START_X = "start_x";
        private static final String KEY_START_Y = "start_y";
        private static final String KEY_END_NAME = "end_name";
        private static final String KEY_END_X = "end_x";
        private static final String KEY_END_Y = "end_y";
        private static final String KEY_VIN_ONE_NAME = "vin_one_name";
        private static final String KEY_VIN_ONE_X = "vin_one_x";
        private static final String KEY_VIN_ONE_Y = "vin_one_y";
        private static final String KEY_VIN_TWO_NAME = "vin_two_name";
        private static final String KEY_VIN_TWO_X = "vin_two_x";
        private static final String KEY_VIN_TWO_Y = "vin_two_y";
        private static final String KEY_VIN_THREE_NAME = "vin_three_name";
        private static final String KEY_VIN_THREE_X = "vin_three_x";
        private static final String KEY_VIN_THREE_Y = "vin_three_y";

        public String startName;
        public double startX;
        public double startY;
        public String endName;
        public double endX;
        public double endY;
        public String vinOneName;
        public double vinOneX;
        public double vinOneY;
        public String vinTwoName;
        public double vinTwoX;
        public double vinTwoY;
        public String vinThreeName;
        public double vinThreeX;
        public double vinThreeY;

        /**
         * Each field is read on its own, so a partly filled param yields a mix of given values and
         * defaults. For example, a param holding only end_x 116.4 gives endX 116.4 and 0.0 for
         * every other coordinate.
         */
        public RoutePara(JSONObject param) {
            // optString without a fallback returns an empty string, not null, for a missing key.
            this.startName = param.optString(KEY_START_NAME);
            this.startX = param.optDouble(KEY_START_X, ZERO_DOUBLE);
            this.startY = param.optDouble(KEY_START_Y, ZERO_DOUBLE);
            this.endName = param.optString(KEY_END_NAME);
            this.endX = param.optDouble(KEY_END_X, ZERO_DOUBLE);
            this.endY = param.optDouble(KEY_END_Y, ZERO_DOUBLE);
            this.vinOneName = param.optString(KEY_VIN_ONE_NAME);
            this.vinOneX = param.optDouble(KEY_VIN_ONE_X, ZERO_DOUBLE);
            this.vinOneY = param.optDouble(KEY_VIN_ONE_Y, ZERO_DOUBLE);
            this.vinTwoName = param.optString(KEY_VIN_TWO_NAME);
            this.vinTwoX = param.optDouble(KEY_VIN_TWO_X, ZERO_DOUBLE);
            this.vinTwoY = param.optDouble(KEY_VIN_TWO_Y, ZERO_DOUBLE);
            this.vinThreeName = param.optString(KEY_VIN_THREE_NAME);
            this.vinThreeX = param.optDouble(KEY_VIN_THREE_X, ZERO_DOUBLE);
            this.vinThreeY = param.optDouble(KEY_VIN_THREE_Y, ZERO_DOUBLE);
        }
    }
}
