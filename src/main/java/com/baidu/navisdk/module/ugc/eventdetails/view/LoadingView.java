/*
 * Overlay for the UGC detail page that switches between a loading panel, a result/error panel and
 * a hidden state. The layout is inflated directly into this RelativeLayout. The loading panel gets
 * an empty click listener so that taps on it do not reach the map underneath. Error text and a
 * retry listener are pushed into the embedded BNResultErrorView.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.BNResultErrorView;

/**
 * Description:数据请求过程中的loading view
 */

public class LoadingView extends RelativeLayout {
    public static final int STATE_LOADING = 1;
    public static final int STATE_HIDDEN = 2;
    /**
     * 结果和错误页面的状态
     */
    public static final int STATE_RESULT = 3;

    private View rootView = null;

    private RelativeLayout startPlanView = null;// 屏蔽地图点击事件

    private RelativeLayout resultPlanView = null;

    private BNResultErrorView errorView = null;

    public LoadingView(Context context) {
        super(context);
        initViews(context);

        // Must run after initViews, because it installs the click blocker on startPlanView, which
        // initViews assigns.
        setMapClickable(false);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        rootView = inflater.inflate(R.layout.nsdk_layout_ugc_detail_loading_view, this);
        if (rootView != null) {
            View loadView = rootView.findViewById(R.id.load_root);
            // Color value 0 is fully transparent ARGB, so the layout's own background does not
            // cover the content behind the overlay.
            loadView.setBackgroundColor(0);

            startPlanView = (RelativeLayout) rootView.findViewById(R.id.load_plan_start);
            resultPlanView = (RelativeLayout) rootView.findViewById(R.id.load_plan_result);
            errorView = (BNResultErrorView) rootView.findViewById(R.id.route_error_view);
        }
    }

    /**
     * 设置加载失败提示
     *
     * @param prompt 失败原因
     * @param listener    重试按钮的点击事件
     */
    public void setErrorMessage(String prompt, OnClickListener listener) {
        // An empty or null prompt is ignored entirely, including the listener, so the retry button
        // keeps any earlier listener.
        if (!TextUtils.isEmpty(prompt)) {
            if (errorView != null) {
                errorView.setText(prompt);
                errorView.setRepeatButtonListener(listener);
            }
        }
    }

    /**
     * 设置状态--加载中 结果 以及隐藏
     */
    public void setLoadState(int state) {
        // Each branch sets the two panels together, so at most one is visible. A value that is not
        // one of the three constants leaves every visibility unchanged.
        if (state == STATE_LOADING) {
            setVisibility(View.VISIBLE);
            if (startPlanView != null) {
                startPlanView.setVisibility(VISIBLE);
            }
            if (resultPlanView != null) {
                resultPlanView.setVisibility(View.GONE);
            }
        } else if (state == STATE_RESULT) {
            setVisibility(View.VISIBLE);
            if (startPlanView != null) {
                startPlanView.setVisibility(View.GONE);
            }
            if (resultPlanView != null) {
                resultPlanView.setVisibility(VISIBLE);
            }
        } else if (state == STATE_HIDDEN) {
            setVisibility(GONE);
            if (startPlanView != null) {
                startPlanView.setVisibility(View.GONE);
            }
            if (resultPlanView != null) {
                resultPlanView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置加载过程中地图是否可以点击
     *
     * @param clickable false 不可点击
     */
    private void setMapClickable(boolean clickable) {
        if (startPlanView != null) {
            if (!clickable) {
                // 空实现，拦截点击事件
                startPlanView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                startPlanView.setOnClickListener(null);
            }
        }
    }

}
