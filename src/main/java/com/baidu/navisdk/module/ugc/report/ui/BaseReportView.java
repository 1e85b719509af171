/*
 * Inflates the report detail layout for portrait or landscape, shows or hides its tips strip
 * according to isTipsMayi, and writes the report's place into the position text view. Subclasses
 * get the presenter field, which setPresenter fills, and empty onStart, onShow and
 * prepareFirstShow hooks to override.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 上报详情页面的基类：按方向填充详情布局（rootView），持有Presenter，显示上报位置。
 * isTipsMayi 为 true 时是导航中"马意"的二级提示形式（带倒计时提示条）。
 */
public abstract class BaseReportView implements UgcReportView.ReportRootView {
    protected Context context;
    /**
     * Only ORIENTATION_PORTRAIT picks the portrait layout; any other value, including
     * ORIENTATION_UNDEFINED, gets the landscape layout.
     */
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;
    protected boolean isTipsMayi;
    protected View rootView;
    protected UgcReportView.UgcReportPresenter presenter;

    public BaseReportView(Context context) {
        this(context, Configuration.ORIENTATION_PORTRAIT, false);
    }

    public BaseReportView(Context context, int orientation) {
        this(context, orientation, false);
    }

    public BaseReportView(Context context, int orientation, boolean isTipsMayi) {
        this.context = context;
        this.orientation = orientation;
        this.isTipsMayi = isTipsMayi;
        // With a null context nothing is inflated. rootView stays null, and every view lookup in
        // this class then skips its work.
        if (context != null) {
            rootView = ViewInflater.inflate(context, orientation == Configuration.ORIENTATION_PORTRAIT
                    ? R.layout.nsdk_layout_ugc_report_sub_detail : R.layout.nsdk_layout_ugc_report_sub_detail_land, null);
        }
        View tips = rootView != null ? rootView.findViewById(R.id.ugc_sub_tips_layout) : null;
        if (tips != null) {
            // The tips strip is hidden unless isTipsMayi is true.
            tips.setVisibility(isTipsMayi ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPresenter(UgcReportView.UgcReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onShow() {
    }

    /**
     * Called once before the page is first shown.
     */
    public void prepareFirstShow() {
    }

    @Override
    public void setPositionInfo(String address, String description) {
        // Delegates to showAddress, so a subclass that overrides showAddress changes what both
        // methods do.
        showAddress(address, description);
    }

    @Override
    public void showAddress(String address, String description) {
        // The cast assumes that the view with this id is a TextView in both layouts; a missing
        // view leaves the text untouched.
        TextView view = rootView != null ? (TextView) rootView.findViewById(R.id.ugc_sub_title_position_info_tv) : null;
        if (view != null) {
            // A null description shows the address alone; otherwise the two are joined by one
            // space. For example, "Main St" and "near gate" give "Main St near gate".
            view.setText(description == null ? address : address + " " + description);
        }
    }
}
