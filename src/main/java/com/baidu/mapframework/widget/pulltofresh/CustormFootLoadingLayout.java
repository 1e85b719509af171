/*
 * Provides a page-list footer whose layout is inflated by the base class, from a given or a
 * default layout. Its only visible state change is hiding its refreshing area on release. It looks
 * up its text, progress and refreshing views after inflation. It overrides the base label and
 * state methods with empty bodies, so the page-number text logic of LoadingLayout never runs here.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapframework.widget.R;

public class CustormFootLoadingLayout extends LoadingLayout {

    /**
     * Inflates nothing and skips init, so mText, mProgress and refreshingLayout stay null with
     * this constructor.
     */
    public CustormFootLoadingLayout(final Context context, final StateModeInfo.Mode mode, final TypedArray attrs, int layout) {
        super(context);
    }

    public CustormFootLoadingLayout(Context context) {
        super(context, R.layout.poi_list_refresh_footloading);
        init();
    }

    private void init() {
        refreshingLayout = findViewById(R.id.refreshing_layout);
        // 使用TextView显示文字
        mText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
    }

    public CustormFootLoadingLayout(Context context, int poi_list_refresh_footloading) {
        super(context, poi_list_refresh_footloading);
        init();
    }

    protected TextView mText;
    protected ProgressBar mProgress;
    private View refreshingLayout;

    /**
     * Stores the page without calling pullToRefresh, unlike the base version.
     */
    @Override
    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void releaseToRefresh() {
        // 释放刷新，也就意味着在刷新，应该允许隐藏掉我们自定义的footerView
        if (refreshingLayout != null) {
            refreshingLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setUseCustomLabel(boolean useCustom) {

    }

    @Override
    public void setPullLabel(CharSequence label) {

    }

    @Override
    public void setRefreshingLabel(CharSequence label) {

    }

    @Override
    public void setReleaseLabel(CharSequence label) {

    }

    @Override
    public void setSubHeaderText(CharSequence label) {

    }

    @Override
    public void onPullY(float scaleOfLayout) {

    }

    /**
     * Runs the empty pullToRefresh, so reset leaves the view as it is.
     */
    @Override
    public void reset() {
        pullToRefresh();
    }

    @Override
    public void setTotalPageText(int totalPages) {
        super.setTotalPageText(totalPages);
    }
}
