/*
 * Bottom action bar of the route result page that switches between layouts and reports button
 * presses through one callback. After inflation, init() must run first: it looks up the child
 * views and gives each a shared click handler plus a ButtonType tag, and later calls dereference
 * those fields. updateVisibility then picks the future-trip layout, the offline layout, the
 * international layout or the normal one. Every click is turned into its tag and passed to the
 * listener set through setBtnClickListener, so that listener may be set before or after init.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Des：经典导航底部自定义bar
 */
public class BNRRBottomBar extends RelativeLayout {
    private static final String LOG_TAG = "BNRRBottomBar";

    private TextView departTimeTv;

    private TextView toLightTv;


    private TextView toProGuideTv;
    private TextView toProGuideOfflineTv;

    private TextView realDepartTimeTv;

    private TextView addNoticeTv;

    //国际化路线
    private View nationalContentView;
    private View nationalRouteProNav;
    private TextView nationalToProTv;
    private View nationalRouteLightNav;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public BNRRBottomBar(Context context) {
        super(context);
    }

    public BNRRBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once after the layout is inflated and before updateVisibility or performProGuideClick;
     * until then the view fields are null.
     */
    public void init() {
        initViews();
    }

    private void initViews() {
        departTimeTv = (TextView) findViewById(R.id.depart_time);

        toLightTv = (TextView) findViewById(R.id.to_light);

        toProGuideTv = (TextView) findViewById(R.id.to_pro_guide);
        toProGuideOfflineTv = (TextView) findViewById(R.id.to_pro_guide_offline);

        realDepartTimeTv = (TextView) findViewById(R.id.real_depart_time_tv);
        addNoticeTv = (TextView) findViewById(R.id.add_notice);

        nationalContentView = findViewById(R.id.national_contentview);
        nationalRouteProNav = findViewById(R.id.national_route_pro_nav);
        nationalToProTv = (TextView) findViewById(R.id.national_to_pro);
        nationalRouteLightNav = findViewById(R.id.national_route_light_nav);
        //为按钮添加监听器
        setInnerBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer listener field is read at click time, and the view's ButtonType tag is
                // what gets delivered; a null listener simply drops the click.
                if (clickListener != null) {
                    clickListener.onBtnClick((ButtonType) (v.getTag()));
                }
            }
        });
    }

    /**
     * 初始化/更新bar状态
     */
    public void updateVisibility(PageType pageType, boolean isOfflineResult,
                                 boolean isInternationalRoute) {
        // Future-trip pages take precedence over the offline and international flags; they show
        // only the add-notice button and the computed departure text.
        if (pageType == PageType.FUTURE_TRAVEL) {
            toLightTv.setVisibility(View.GONE);
            departTimeTv.setVisibility(View.GONE);
            toProGuideTv.setVisibility(View.GONE);
            toProGuideOfflineTv.setVisibility(View.GONE);
            addNoticeTv.setVisibility(View.VISIBLE);
            realDepartTimeTv.setVisibility(View.VISIBLE);
            realDepartTimeTv.setText(getDepartStr());
            nationalContentView.setVisibility(View.GONE);
        } else {
            // Offline results take precedence over international routes when both flags are true.
            if (isOfflineResult) {
                departTimeTv.setVisibility(View.GONE);
                toLightTv.setVisibility(View.GONE);
                toProGuideTv.setVisibility(View.GONE);
                toProGuideOfflineTv.setVisibility(View.VISIBLE);
                nationalContentView.setVisibility(View.GONE);
            } else if (isInternationalRoute) {
                nationalContentView.setVisibility(View.VISIBLE);
                // Mode 1 selects the national start-guide text; any other mode selects the plain
                // one.
                if (RouteResultUtils.getRoutePlanMode() == 1) {
                    nationalToProTv.setText(ViewInflater.getResources()
                            .getText(R.string.nsdk_route_result_start_guide_national));
                } else {
                    nationalToProTv.setText(
                            ViewInflater.getResources()
                                    .getText(R.string.nsdk_route_result_start_guide));
                }
                departTimeTv.setVisibility(View.GONE);
                toLightTv.setVisibility(View.GONE);
                toProGuideTv.setVisibility(View.GONE);
                toProGuideOfflineTv.setVisibility(View.GONE);

            } else {
                nationalContentView.setVisibility(View.GONE);
                departTimeTv.setVisibility(View.VISIBLE);
                toLightTv.setVisibility(View.VISIBLE);
                toProGuideTv.setVisibility(View.VISIBLE);
                toProGuideOfflineTv.setVisibility(View.GONE);

            }
            // Both future-trip controls are hidden in every non-future branch, so switching back
            // from a future-trip page leaves no stale departure text.
            addNoticeTv.setVisibility(View.GONE);
            realDepartTimeTv.setVisibility(View.GONE);
        }
    }

    private void updateDepartTimeVisibility(PageType pageType, boolean isOfflineResult) {
        if (isOfflineResult) {
            departTimeTv.setVisibility(View.GONE);
        } else {
            departTimeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the departure label from the saved future-trip string: an empty one gives the
     * leave-now text; otherwise the part after the first 年 is kept, today's or tomorrow's date in
     * MM月dd日 form is replaced by 今天 or 明天, and 出发 is appended.
     */
    private String getDepartStr() {
        final String fullStr =
                BNSettingManager.getFutureTripInfo("");
        NavLogUtils.logDebug(LOG_TAG, "getDepartStr,fullStr:" + fullStr);
        if (TextUtils.isEmpty(fullStr)) {
            return "现在出发";
        }
        String dataStr = null;
        //去除年，必存在
        if (fullStr.contains("年")) {
            // split keeps only element 1, so anything after a second 年 is dropped.
            dataStr = fullStr.split("年")[1];
        } else {
            dataStr = fullStr;
        }
        NavLogUtils.logDebug(LOG_TAG, "getDepartStr,fullStr:" + dataStr);
        Calendar cal = Calendar.getInstance();
        // Uses a two-digit month and day, so the saved string must use the same zero-padded form
        // for the replacement to match.
        final String todayStr = (String) DateFormat.format("MM月dd日", cal.getTimeInMillis());
        NavLogUtils.logDebug(LOG_TAG, "getDepartStr,todayStr:" + todayStr);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(cal.getTime());
        // Adding one day through the calendar rolls over month and year ends, so tomorrow's date
        // is correct on the last day of a month.
        calendar.add(Calendar.DATE, 1);
        final String tomorrowStr = (String) DateFormat.format("MM月dd日", calendar);
        NavLogUtils.logDebug(LOG_TAG, "getDepartStr,tomorrowStr:" + tomorrowStr);

        // Today is tested first, so at most one of the two replacements happens.
        if (dataStr != null && dataStr.contains(todayStr)) {
            dataStr = dataStr.replace(todayStr, "今天");
        } else if (dataStr != null && dataStr.contains(tomorrowStr)) {
            dataStr = dataStr.replace(tomorrowStr, "明天");
        }
        return dataStr.concat("出发");
    }

    public void clearBtnClickListener() {
        setBtnClickListener(null);
    }

    public void setBtnClickListener(BottomBarClickListener listener) {
        clickListener = listener;
    }

    private BottomBarClickListener clickListener;

    /**
     * Fires the normal start-navigation button as if tapped, only when it exists and
     * RouteResultDimens reports the page present; returns performClick's result, which is true
     * when a click listener ran.
     */
    public boolean performProGuideClick() {
        if (toProGuideTv != null && RouteResultDimens.getPageExist()) {
            return toProGuideTv.performClick();
        }
        return false;
    }

    public interface BottomBarClickListener {
        /**
         * 按钮点击
         * @param btnType 按钮类型
         */
        void onBtnClick(BNRRBottomBar.ButtonType btnType);
    }

    /**
     * Several views share a tag, e.g. the three start-navigation buttons all report TO_PRO_NAV, so
     * the listener cannot tell which layout was tapped.
     */
    private void setInnerBtnClickListener(OnClickListener listener) {
        departTimeTv.setOnClickListener(listener);
        departTimeTv.setTag(ButtonType.DEPART_RIGHT_NOW);
        nationalRouteLightNav.setOnClickListener(listener);
        nationalRouteLightNav.setTag(ButtonType.TO_LIGHT_NAV);
        toLightTv.setOnClickListener(listener);
        toLightTv.setTag(ButtonType.TO_LIGHT_NAV);
        toProGuideTv.setOnClickListener(listener);
        toProGuideTv.setTag(ButtonType.TO_PRO_NAV);
        toProGuideOfflineTv.setOnClickListener(listener);
        toProGuideOfflineTv.setTag(ButtonType.TO_PRO_NAV);
        nationalRouteProNav.setOnClickListener(listener);
        nationalRouteProNav.setTag(ButtonType.TO_PRO_NAV);
        realDepartTimeTv.setOnClickListener(listener);
        realDepartTimeTv.setTag(ButtonType.REAL_DEPART_TIME);
        addNoticeTv.setOnClickListener(listener);
        addNoticeTv.setTag(ButtonType.ADD_TO_ASSISTANT);
    }

    /**
     * 按钮的类型
     */
    public enum ButtonType {

        /**
         * 前往轻导航
         */
        TO_LIGHT_NAV(0),

        /**
         * 开始导航
         */
        TO_PRO_NAV(1),

        /**
         * 预计真实出发时间
         */
        REAL_DEPART_TIME(2),

        /**
         * 现在出发
         */
        DEPART_RIGHT_NOW(3),

        /**
         * 添加至备忘录
         */
        ADD_TO_ASSISTANT(4);

        /**
         * Values 0 to 4 follow declaration order.
         */
        int typeValue;

        public int getTypeValue() {
            return typeValue;
        }

        ButtonType(int typeVal) {
            typeValue = typeVal;
        }
    }

    private boolean isNotEmpty(String info) {
        return !TextUtils.isEmpty(info);
    }

}
