/*
 * Static helpers and shared flags for the historical ETA panel. Distance checks compare each car
 * route with the standard distance that SearchDomainController provides. Time helpers map clock
 * time and screen pixels onto half-hour steps, and ETA durations are turned into display text.
 * Pull and route-change calls are forwarded to the EtaPanel singleton only when it is initialized
 * and ETA is enabled. Four static flags are kept across calls and put back to their defaults by
 * reset().
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.module.config.RouteDataManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EtaHelper {

    /**
     * Shares SearchDomainController's log tag, so the log output of both classes appears under one
     * tag.
     */
    private static final String TAG = SearchDomainController.TAG;

    /**
     * Read by isEtaUsable and written by both setEtaUsable and setEtaEnable.
     */
    private static boolean etaEnable = true;
    private static boolean cardTop = false;
    /**
     * Written by onPull and setCurrentRouteIndex, and starts at route 0.
     */
    private static int currentRouteIndex = 0;

    private static boolean screenCardBlocked = false;

    /**
     * A route exactly at the standard distance counts as supported.
     */
    public static boolean isDistanceSupported(int pos) {

        int distance = RouteDataManager.getRouteDistance(RouteDataManager.getCars(), pos);
        int stand = SearchDomainController.getInstance().getStandDistance();
        LogUtil2.logDebug(TAG, "isDistanceSupport " + distance);
        if (distance >= stand) {
            return true;
        }
        return false;
    }


    /**
     * Returns true only if every route reaches the standard distance, and stops at the first
     * shorter one. With zero routes the loop never runs, so the result is true.
     */
    public static boolean isAllDistanceSupported() {
        int size = RouteDataManager.getRouteCount();

        boolean ret = true;
        int stand = SearchDomainController.getInstance().getStandDistance();

        for (int i = 0; i < size; i++) {
            int distance = RouteDataManager.getRouteDistance(RouteDataManager.getCars(), i);
            if (distance < stand) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Integer division drops the remainder, so a standard distance of 2500 shows as 2 in the tip.
     */
    public static String getDistanceTip() {

        int stand = SearchDomainController.getInstance().getStandDistance();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("路线距离小于");
        stringBuffer.append(stand / 1000);
        stringBuffer.append("公里，暂不支持查询历史7天用时");
        return stringBuffer.toString();
    }

    /**
     * Only switches off SearchDomainController's timer. No flag in this class changes.
     */
    public static void disableEtaTip() {

        SearchDomainController.getInstance().setTimerEnabled(false);
    }

    /**
     * Unlike onPull, this checks neither initialization nor stores the index. It only forwards
     * when ETA is enabled.
     */
    public static void onRouteIndexChange(int index) {
        LogUtil2.logDebug(TAG, "onRouteIndexChangeAction " + index);
        if (EtaPanel.getInstance().isEtaEnable()) {
            EtaPanel.getInstance().onRouteIndexClick(index);
        }
    }

    /**
     * Returns before the panel is initialized, leaving currentRouteIndex unchanged.
     */
    public static void onPull(int index) {
        if (!EtaPanel.getInstance().isInitialized()) {
            LogUtil2.logDebug(TAG, "CarHistoryEtaController,not init");
            return;
        }

        LogUtil2.logDebug(TAG, "onPullAction " + index);
        // The index is stored even when ETA is disabled, so getCurrentRouteIndex follows every
        // pull made after initialization.
        currentRouteIndex = index;
        if (EtaPanel.getInstance().isEtaEnable()) {
            EtaPanel.getInstance().onRouteSwitch(index);
        }
    }

    /**
     * Has the same guards as onPull but reports entry or exit for the route instead of switching.
     * It does not touch currentRouteIndex.
     */
    public static void onPullDownAction(int routeIndex) {
        if (!EtaPanel.getInstance().isInitialized()) {
            LogUtil2.logDebug(TAG, "CarHistoryEtaController,not init");
            return;
        }
        LogUtil2.logDebug(TAG, "onPullDownAction " + routeIndex);

        if (EtaPanel.getInstance().isEtaEnable()) {
            EtaPanel.getInstance().reportEnterExit(routeIndex);
        }
    }

    /**
     * Rounds a pixel offset to the nearest step, with ties rounding down. For a step width of 20,
     * x=30 leaves 10 (not over 10) and gives 1, while x=31 leaves 11 and gives 2. A step width of
     * zero throws ArithmeticException.
     */
    public static int toStep(int screenX) {

        int step = screenX / SearchDomainController.getInstance().getStepWidth();
        int leftPixels = screenX - step * SearchDomainController.getInstance().getStepWidth();
        if (leftPixels > SearchDomainController.getInstance().getStepWidth() / 2) {
            step++;
        }

        return step;
    }

    public static String getDepartureText(int screenX) {

        String text = "";
        int step = toStep(screenX);
        // Only steps 0 to 47 are looked up in the step names, followed by the departure suffix.
        // Any other step yields an empty string.
        if (step >= 0 && step <= 47) {
            text = SearchDomainController.getInstance().getStepNames()[step];
            text += "出发";
        }
        return text;
    }

    /**
     * Counts half-hour steps since 23:59:59 of the previous day, which Calendar leniency carries
     * into the previous month when the date is the 1st. Worked case: at 08:40:00 that is 31201 s,
     * giving 17 steps with 601 s left, so 17. At 08:50:00 the 1201 s left exceed 900, so the
     * result is 18.
     */
    public static int getStepByTime() {

        Calendar curentDate = Calendar.getInstance();
        int year = curentDate.get(Calendar.YEAR);
        int month = curentDate.get(Calendar.MONTH);
        int day = curentDate.get(Calendar.DATE) - 1;

        Calendar lastDate = new GregorianCalendar(year, month, day, 23, 59, 59);
        // 计算应有刻度数
        long seconds = (curentDate.getTimeInMillis() - lastDate.getTimeInMillis()) / 1000;
        // Despite its name, this holds whole half-hour steps, that is seconds divided by 1800.
        long minutes = seconds / 30 / 60;

        int step = (int) minutes;
        // A remainder over 15 minutes rounds up to the next step.
        if (seconds - minutes * 60 * 30 > 15 * 60) {
            step++;
        }
        LogUtil2.logDebug("", "getStepByTime " + seconds + "," + step);
        return step;
    }

    /**
     * Returns 40 whatever the route count is.
     */
    public static int getMaxStep() {

        if (RouteDataManager.getRouteCount() <= 1) {
        }
        return 40;
    }

    /**
     * Only the pixel area matters, so orientation is irrelevant. A 1080x1920 screen counts as big,
     * and so does any screen whose area equals 720x1280.
     */
    public static boolean isMobileBig() {

        int height = ScreenUtils2.getInstance().getHeightPixels();
        int width = ScreenUtils2.getInstance().getWidthPixels();
        LogUtil2.logDebug(TAG, "isMobileBig " + height + "," + width);
        if (height * width >= (720 * 1280)) {
            return true;
        }

        return false;
    }

    /**
     * Reads the flag from the private "navi" preferences. It is false when the key was never
     * written.
     */
    public static boolean isCarGuideShown(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("navi", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean("car_guide_has_show", false);
        }
        return false;
    }

    public static void setCarGuideShown(Context context, boolean shown) {

        SharedPreferences prefs = context.getSharedPreferences("navi", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("car_guide_has_show", shown);
            // commit() writes synchronously on the calling thread.
            editor.commit();
        }
    }

    /**
     * A shown car guide takes precedence and returns false without reading eta_show. Otherwise the
     * flag defaults to true, so the ETA shows until setEtaShown(false) is stored.
     */
    public static boolean isEtaShown(Context context) {

        if (isCarGuideShown(context)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("navi", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean("eta_show", true);
        }
        return false;
    }

    public static void setEtaShown(Context context, boolean shown) {

        SharedPreferences prefs = context.getSharedPreferences("navi", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("eta_show", shown);
            editor.commit();
        }
    }

    /**
     * Uses the same step count as getStepByTime, but any leftover second rounds up and the result
     * is capped. At 08:40:00, 17 steps plus 601 s give 18. At 23:00:00, 46 steps plus 1 s give 47.
     */
    public static int getFirstEnterStep() {

        Calendar curentDate = Calendar.getInstance();
        int year = curentDate.get(Calendar.YEAR);
        int month = curentDate.get(Calendar.MONTH);
        int day = curentDate.get(Calendar.DATE) - 1;

        Calendar lastDate = new GregorianCalendar(year, month, day, 23, 59, 59);
        // 计算应有刻度数
        long seconds = (curentDate.getTimeInMillis() - lastDate.getTimeInMillis()) / 1000;
        long minutes = seconds / 30 / 60;
        int step = (int) minutes;

        long leftSeconds = seconds - minutes * 60 * 30;
        // Counts of 47 or more are clamped to 47, the last step that getDepartureText accepts.
        if (step < 47) {
            if (leftSeconds > 0) {
                step++;
            }
        } else {
            step = 47;
        }
        LogUtil2.logDebug("", "getFirstEnterStepByTime " + seconds + "," + step);
        return step;
    }

    /**
     * Ignores sec and returns the same constant text every time.
     */
    public static String getFixedEtaText(long sec) {

        return "39分钟";
    }

    /**
     * A leftover of 30 s or more rounds the minute up, and 60 minutes roll into the hour. For
     * example, 3599 s becomes 1 hour with no minutes part, and 5430 s becomes 1 hour, then CRLF,
     * then 31 minutes. Any input of 60 s or more yields at least one unit.
     */
    public static String formatEtaTime(long second) {

        if (second < 60) {
            return "1分钟";
        }
        long hour = second / (60 * 60);
        long min = (second % (60 * 60)) / 60;
        if (second % 60 >= 30) {
            min++;
        }
        if (min > 59) {
            hour++;
            min = 0;
        }

        StringBuffer sb = new StringBuffer();
        if (hour < 1) {
            if (min >= 1) {
                sb.append(min + "分钟");
            }
        } else {
            sb.append(hour + "小时");
            if (min >= 1) {
                sb.append("\r\n");
                sb.append(min + "分钟");
            }
        }
        return sb.toString();
    }

    /**
     * Collects the time items whose value is not exactly 10.0 and stores the middle of them after
     * sorting as the stand time. With none, it stores 10dp in pixels instead. Reading items 0 to 6
     * requires getTimeItems() to hold at least seven entries.
     */
    public static void updateStandTime() {

        int[] ids = new int[7];
        int j = 0;
        int count = 0;
        for (int i = 0; i < 7; i++) {
            if (SearchDomainController.getInstance().getTimeItems()[i].value != 10.0) {
                count++;
                ids[j++] = i;
            }
        }
        if (count == 0) {
            long defaultVal = (long) ScreenUtils2.getInstance().dip2px(10);
            SearchDomainController.getInstance().setStandTime(defaultVal);
        } else {
            // Copies only the value field into new TimeItem objects in a separate array, so
            // sorting leaves the controller's array in its order. Arrays.sort uses TimeItem's
            // natural ordering.
            SearchDomainController.TimeItem[] etas = new SearchDomainController.TimeItem[count];
            for (int i = 0; i < etas.length; i++) {
                etas[i] = new SearchDomainController.TimeItem();
                etas[i].value = SearchDomainController.getInstance().getTimeItems()[ids[i]].value;
            }
            Arrays.sort(etas);
            // For an even count the two middle values are averaged. If the ordering is by value,
            // 4, 8, 12 and 20 give (12+8)/2 = 10.
            if (etas.length % 2 == 0) {
                double etaL = etas[etas.length / 2].value;
                double etaR = etas[etas.length / 2 - 1].value;
                // The long cast truncates the average toward zero.
                SearchDomainController.getInstance().setStandTime((long) ((etaL + etaR) / 2.00));
            } else {
                SearchDomainController.getInstance().setStandTime((long) etas[etas.length / 2].value);
            }
        }
    }

    /**
     * Returns 0 for 0 rather than negative infinity. A negative input gives NaN through Math.log.
     */
    public static double log10Of(long mills) {

        if (mills == 0) {
            return 0;
        }
        return Math.log(mills) / Math.log(10);
    }

    /**
     * Because Math.random() lies in [0,1), the result falls in the pixel range (85dp−21dp, 85dp].
     */
    public static double randomLowerBound() {

        double height = ScreenUtils2.getInstance().dip2px(85);
        double low = height - ScreenUtils2.getInstance().dip2px(21) * Math.random();
        return low;
    }

    /**
     * The result lies in the pixel range [21dp, 42dp).
     */
    public static double randomUpperBound() {

        double height = ScreenUtils2.getInstance().dip2px(21);
        double up = height + Math.random() * height;
        return up;
    }

    /**
     * Puts every flag back to its starting value; called when a new route result is parsed.
     */
    public static void reset() {
        etaEnable = true;
        cardTop = false;
        currentRouteIndex = 0;
        screenCardBlocked = false;
    }

    public static boolean isEtaUsable() {
        return etaEnable;
    }

    public static void setEtaUsable(boolean enable) {
        LogUtil2.logDebug(TAG, "setEtaUsable " + enable);
        etaEnable = enable;
    }

    /**
     * Has the same effect as setEtaUsable but without the debug log.
     */
    public static void setEtaEnable(boolean enable) {
        etaEnable = enable;
    }

    public static boolean isCardTop() {
        return cardTop;
    }

    public static void setCardTopState(boolean isCardTop) {
        cardTop = isCardTop;
    }

    public static int getCurrentRouteIndex() {
        return currentRouteIndex;
    }

    public static void setCurrentRouteIndex(int routeIndex) {
        currentRouteIndex = routeIndex;
    }

    public static boolean isScreenCardBlocked() {
        return screenCardBlocked;
    }

    public static void setScreenCardBlocked(boolean screenCardBlocked) {
        EtaHelper.screenCardBlocked = screenCardBlocked;
    }
}
