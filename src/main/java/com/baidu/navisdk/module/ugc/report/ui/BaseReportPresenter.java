package com.baidu.navisdk.module.ugc.report.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.navisdk.module.ugc.report.data.model.ReportPackage;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;

/**
 * 上报详情页面Presenter的基类：持有页面、所选类型（UgcLayout）与正在填写的上报内容（reportPackage，
 * 类型取自所选类型），转发页面生命周期；位置解析结果经 onAddressResolved 回来。
 */
public abstract class BaseReportPresenter<V extends UgcReportView.ReportRootView>
        implements UgcReportView.UgcReportPresenter {
    protected Context context;
    protected V view;
    protected UgcLayout ugcLayout;
    protected ReportPackage reportPackage;
    protected Handler positionAndShotHandler;
    protected int comeFrom;

    public BaseReportPresenter(Context context, UgcReportView.ReportRootView view, UgcLayout layout, int comeFrom) {
        this(context, view, layout, null, comeFrom);
    }

    @SuppressWarnings("unchecked")
    public BaseReportPresenter(Context context, UgcReportView.ReportRootView view, UgcLayout layout,
                               Handler positionAndShotHandler, int comeFrom) {
        this.context = context;
        this.view = (V) view;
        this.ugcLayout = layout;
        this.positionAndShotHandler = positionAndShotHandler;
        this.comeFrom = comeFrom;
        this.reportPackage = new ReportPackage();
        if (layout != null) {
            reportPackage.type = layout.getType();
            reportPackage.reportType = layout.getType();
        }
    }

    /**
     * Switches to a new view (e.g. after a rotation), keeping what was filled in.
     */
    public void setRootView(V view) {
        this.view = view;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    /**
     * What kind of page this is (0 unless a page says otherwise).
     */
    public int getViewType() {
        return 0;
    }

    @Override
    public void start() {
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void onShow() {
        start();
        if (view != null) {
            view.onShow();
        }
    }

    /**
     * The place of the report was resolved: "x,y" and its address.
     */
    public void onAddressResolved(String point, String address) {
        reportPackage.point = point;
        reportPackage.address = address;
        if (view != null) {
            view.setPositionInfo(address, null);
        }
    }

    /**
     * A place was picked on the map: its name and a line describing it.
     */
    public void onPointChanged(String name, String description) {
        reportPackage.address = name;
        if (view != null) {
            view.setPositionInfo(name, description);
        }
    }

    /**
     * Nothing was added to the report yet (no words, photo or recording), so its details are to
     * be filled in later.
     */
    protected boolean shouldShowDetail() {
        return TextUtils.isEmpty(reportPackage.content) && reportPackage.photoPath == null
                && reportPackage.voicePath == null;
    }

    @Override
    public void release() {
        view = null;
    }

    public void onDismiss() {
        release();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }
}
