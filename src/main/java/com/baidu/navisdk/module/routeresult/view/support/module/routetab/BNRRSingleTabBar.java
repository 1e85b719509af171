/*
 * Shows the summary of one planned route as a two-row tab: the first row holds travel time and
 * distance, the second holds a toll cost and a traffic light count. A caller must run findViews
 * once the layout's children exist, then pass a RouteTabModel to updateTabInfo, which reads only
 * the first tab entry and decides field by field what to show. The second row is hidden whenever
 * neither cost nor lights are shown. The two private row helpers rewrite each row's RelativeLayout
 * margins and rules.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.util.StringFormatUtils;
import com.baidu.navisdk.R;
import com.baidu.navisdk.common.NaviTextUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.ui.toast.DimensionUtil;

public class BNRRSingleTabBar extends RelativeLayout {
    private static final String TAG = BNRRSingleTabBar.class.getSimpleName();

    /**
     * Child views cached by findViews; all stay null until it runs, so updateTabInfo must not be
     * called earlier.
     */
    private LinearLayout mFirstRow;
    private TextView mTime;
    private TextView mDistance;

    //第二行
    private LinearLayout mSecRow;
    private View mLightContainer;
    private TextView mLightInfo;
    private View mTollContainer;
    private TextView mPriceInfo;

    public BNRRSingleTabBar(Context context) {
        super(context);
    }

    public BNRRSingleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRSingleTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes any listener set through setTabClickListener by passing null.
     */
    public void clearTabClickListener() {
        setTabClickListener(null);
    }

    /**
     * The whole bar acts as one tab, so the listener is attached to this layout rather than to a
     * child.
     */
    public void setTabClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    /**
     * Looks up the child views by id inside this layout; it must run after the children exist and
     * before updateTabInfo, and a missing id leaves that field null.
     */
    public void findViews() {
        mTime = (TextView) findViewById(R.id.time);
        mDistance = (TextView) findViewById(R.id.distance);
        mLightInfo = (TextView) findViewById(R.id.traffic_light);
        mPriceInfo = (TextView) findViewById(R.id.protection_money);

        mLightContainer = findViewById(R.id.traffic_light_container);
        mTollContainer = findViewById(R.id.toll_container);
        mFirstRow = (LinearLayout) findViewById(R.id.first_row);
        mSecRow = (LinearLayout) findViewById(R.id.sec_row);
    }

    public void setTabVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the bar also gives up its space in the parent.
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null model, a null or empty tab list, or a null first entry changes no view and only logs
     * a debug line.
     */
    public void updateTabInfo(RouteTabModel routeTabModel) {
        if (routeTabModel != null && routeTabModel.getTabInfos() != null
                && routeTabModel.getTabInfos().size() >= 1 && routeTabModel.getTabInfos().get(0) != null) {
            RouteTabModel.RouteTabInfo routeTabInfo = routeTabModel.getTabInfos().get(0);
            mTime.setText(StringFormatUtils.carFormatTimeString(routeTabInfo.getTime()));
            mDistance.setText(NaviTextUtils.formatMeters(routeTabInfo.getDistance()));

            // A cost of zero or less counts as no toll, which hides both the price text and its
            // container.
            boolean isCostValid = routeTabInfo.getCost() > 0 ;
            // 大于等于100km，不展示红绿灯数目
            boolean isLongDis = routeTabInfo.getDistance() >= 100 * 1000;
            // Lights show only when the count is positive and the distance is under 100000; e.g.
            // distance 120000 with 15 lights hides them, while 80000 with 15 lights shows "15".
            boolean isLightValid = routeTabInfo.getTrafficLightNum() > 0 && !isLongDis;
            if (isCostValid) {
                // Concatenating with an empty string turns the number into its plain decimal text.
                mPriceInfo.setText(routeTabInfo.getCost() + "");
                mPriceInfo.setVisibility(VISIBLE);
                mTollContainer.setVisibility(VISIBLE);
            } else {
                mPriceInfo.setVisibility(GONE);
                mTollContainer.setVisibility(GONE);
            }
            // Time and distance are shown for every valid entry, which restores them if they were
            // hidden before.
            mTime.setVisibility(VISIBLE);
            mDistance.setVisibility(VISIBLE);

            if (isLightValid) {
                mLightInfo.setText(routeTabInfo.getTrafficLightNum() + "");
                mLightContainer.setVisibility(VISIBLE);
                mLightInfo.setVisibility(VISIBLE);
            } else {
                mLightContainer.setVisibility(GONE);
                mLightInfo.setVisibility(GONE);
            }

            // With cost 0 and distance 120000 both flags are false, so the whole second row is
            // removed and only the first row remains.
            if (!isCostValid && !isLightValid) {
                mSecRow.setVisibility(GONE);
            } else {
                mSecRow.setVisibility(VISIBLE);
            }

            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "mSecRow is visibility:" +
                        (mSecRow.getVisibility() == VISIBLE));
                NavLogUtils.logDebug(TAG, "mLightContainer is visibility:" +
                        (mLightContainer.getVisibility() == VISIBLE));
                NavLogUtils.logDebug(TAG, "mLightInfo is visibility:" +
                        (mLightInfo.getVisibility() == VISIBLE));
                NavLogUtils.logDebug(TAG, "mPriceInfo is visibility:" +
                        (mPriceInfo.getVisibility() == VISIBLE));
                NavLogUtils.logDebug(TAG, "mTollContainer is visibility:" +
                        (mTollContainer.getVisibility() == VISIBLE));
            }
            // Requests a redraw after the text and visibility changes.
            invalidate();
        } else {
            if (NavLogUtils.debugEnabled) NavLogUtils.logDebug(TAG, "update ,参数错误");
        }
    }

    /**
     * @param singleLine true, 居中显示；false,顶部显示
     */
    private void setFirstRowSingleLine(boolean singleLine) {
        // Centered mode clears both margins and adds CENTER_VERTICAL; top mode sets the 14dp top
        // margin and clears the bottom one.
        RelativeLayout.LayoutParams paramFirstRow = getFirstRowLayoutParams();
        if (singleLine) {
            paramFirstRow.topMargin = 0;
            paramFirstRow.bottomMargin = 0;
            paramFirstRow.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            paramFirstRow.topMargin = ViewInflater.getResources()
                    .getDimensionPixelOffset(R.dimen.navi_dimens_14dp);
            paramFirstRow.bottomMargin = 0;
        }
        // Setting the params again makes the parent apply the changed margins and rules, and
        // installs them when they were freshly built.
        mFirstRow.setLayoutParams(paramFirstRow);
    }

    private LayoutParams getFirstRowLayoutParams() {
        // Existing params are reused and edited in place when they are RelativeLayout params;
        // otherwise new MATCH_PARENT by WRAP_CONTENT params are returned, carrying none of the
        // row's earlier margins or rules.
        if (mFirstRow.getLayoutParams() == null
                || !(mFirstRow.getLayoutParams() instanceof LayoutParams)) {
            // 需要新建mFirstRow的布局参数
            return new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        return (LayoutParams) mFirstRow
                .getLayoutParams();
    }

    private LayoutParams getSecRowLayoutParams() {
        // Same reuse-or-create rule as getFirstRowLayoutParams, applied to the second row.
        if (mSecRow.getLayoutParams() == null
                || !(mSecRow.getLayoutParams() instanceof LayoutParams)) {
            // 需要新建mSecRow的布局参数
            return new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        return (LayoutParams) mSecRow
                .getLayoutParams();
    }

    /**
     * @param singleLine true, 清除上下边距；false,底部显示
     */
    private void setSecRowSingleLine(boolean singleLine) {
        RelativeLayout.LayoutParams paramSecRow = getSecRowLayoutParams();
        // Single-line mode only clears margins; bottom mode anchors the row to the parent's bottom
        // edge with an 11dp bottom margin.
        if (singleLine) {
            paramSecRow.topMargin = 0;
            paramSecRow.bottomMargin = 0;
        } else {
            paramSecRow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramSecRow.bottomMargin = DimensionUtil.getDimensionPixelSize(R.dimen.navi_dimens_11dp);
        }
        mSecRow.setLayoutParams(paramSecRow);
    }

}
