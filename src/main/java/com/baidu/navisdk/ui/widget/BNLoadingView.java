/*
 * Shows the route-planning loading overlay: the constructors inflate one layout into this view and
 * keep its start panel, result panel and error view. setLoadState switches among loading, result
 * and hidden by toggling this view and the two panels, and calls setMapClickable to add or clear a
 * click listener on the start panel. setErrorMessage fills the error view's text and shows or
 * hides its repeat button.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;

public class BNLoadingView extends RelativeLayout {
    private View rootView = null;
    public static final int STATE_LOADING = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_RESULT = 3;

    private RelativeLayout startPanel = null;
    private RelativeLayout resultPanel = null;
    private BNResultErrorView errorView = null;

    public BNLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public BNLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BNLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    /**
     * Inflating with this as root attaches the layout directly; each lookup may yield null if the
     * layout lacks that id, which is why every later use checks for null.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_rr_route_loading, this);
        if (rootView != null) {
            startPanel = (RelativeLayout) rootView.findViewById(R.id.load_plan_start);
            resultPanel = (RelativeLayout) rootView.findViewById(R.id.load_plan_result);
            errorView = (BNResultErrorView) rootView.findViewById(R.id.route_error_view);
        }
    }

    /**
     * Sets errorMsg on the error view as given, including null or empty text, and the flag alone
     * decides whether the repeat button appears; nothing happens if the error view was not found.
     */
    public void setErrorMessage(String errorMsg, boolean isShowRepeatButton) {
        if (null != errorView) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorView.setText(errorMsg);
            } else {
                errorView.setText(errorMsg);
            }
            if (isShowRepeatButton) {
                errorView.showRepeatButton();
            } else {
                errorView.hideRepeatButton();
            }
        }
    }

    /**
     * Only the loading state shows the start panel and installs the click-catching listener; the
     * result state swaps to the result panel and the hidden state hides everything, and both clear
     * that listener. Any other value leaves the view unchanged.
     */
    public void setLoadState(int state) {
        if (state == STATE_LOADING) {
            this.setVisibility(VISIBLE);
            if (null != startPanel) {
                startPanel.setVisibility(VISIBLE);
            }
            if (null != resultPanel) {
                resultPanel.setVisibility(GONE);
            }
            setMapClickable(false);
        } else if (state == STATE_RESULT) {
            // 路线规划之后
            setVisibility(VISIBLE);
            if (null != startPanel) {
                startPanel.setVisibility(GONE);
            }
            if (null != resultPanel) {
                resultPanel.setVisibility(VISIBLE);
            }
            setMapClickable(true);
        } else if (state == STATE_HIDDEN) {
            this.setVisibility(GONE);
            if (null != startPanel) {
                startPanel.setVisibility(GONE);
            }
            if (null != resultPanel) {
                resultPanel.setVisibility(GONE);
            }

            setMapClickable(true);
        }
    }

    private void setMapClickable(boolean isClickable) {
        if (null != startPanel) {
            if (isClickable == false) {
                // An empty listener consumes clicks so they don't reach the views below
                startPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                startPanel.setOnClickListener(null);
            }
        }
    }
}
