/*
 * Wraps a ReportNaviMainView and its ReportNaviPresenter, both created once in the constructor,
 * and attaches the panel's view to a container when shown. The presenter's close callback hides
 * this wrapper and then tells the host listener. destroy releases the presenter and the view for
 * good; after it, show returns early and the request-code and activity-result methods do nothing.
 * The static isShowing flag follows whichever instance showed or hid last.
 */
package com.baidu.navisdk.module.ugc.report2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.bridge.impl.ReportPanelImpl.ReportPanelListener;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviMainView;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviPresenter;

/**
 * 轻导航里的道路事件上报面板：把导航上报面板（类型宫格、二级提示、倒计时自动上报）放进宿主的面板容器。
 * 未给容器时用宿主根View里的屏幕面板容器。
 */
public class UgcFeedbackView {
    private final ViewGroup outer;
    private final ViewGroup container;
    /**
     * Host listener that is told after the panel closes itself; may be null.
     */
    private final ReportPanelListener listener;
    private ReportNaviMainView panelView;
    private ReportNaviPresenter presenter;
    private boolean showing;
    /** True while a feedback panel is shown. */
    public static boolean isShowing;

    public UgcFeedbackView(Context context, View rootView, ViewGroup container, ReportPanelListener listener,
                           int orientation, int comeFrom) {
        this.listener = listener;
        this.outer = rootView != null ? (ViewGroup) rootView.findViewById(R.id.light_navi_screen_outer_container) : null;
        this.container = container != null ? container
                : rootView != null ? (ViewGroup) rootView.findViewById(R.id.light_navi_screen_inner_container) : null;
        panelView = new ReportNaviMainView(context, orientation);
        // The sub layout comes from UgcLayoutHelper.createSubLayout, and comeFrom is passed on to
        // the presenter unchanged.
        presenter = new ReportNaviPresenter(panelView, UgcLayoutHelper.createSubLayout(),
                new ReportNaviPresenter.ReportNaviListener() {
                    @Override
                    public void onClose() {
                        // Hiding comes before the host callback, so the flags already read false
                        // when the host's onClose runs.
                        hide();
                        if (UgcFeedbackView.this.listener != null) {
                            UgcFeedbackView.this.listener.onClose();
                        }
                    }
                }, comeFrom);
    }

    public void show() {
        // panelView is null after destroy, so a show after destroy is ignored.
        if (container == null || panelView == null || panelView.getView() == null) {
            return;
        }
        View view = panelView.getView();
        // The same view is reused across shows and is added only when it has no parent, so a
        // second show without a hide leaves the container untouched; a view still held by another
        // parent is not moved, and only the visibility changes.
        if (view.getParent() == null) {
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (outer != null) {
            outer.setVisibility(View.VISIBLE);
        }
        container.setVisibility(View.VISIBLE);
        showing = true;
        isShowing = true;
    }

    public void hide() {
        if (container != null) {
            // Removing the view detaches it, which lets the next show add it again.
            container.removeAllViews();
        }
        if (outer != null) {
            outer.setVisibility(View.GONE);
        }
        showing = false;
        isShowing = false;
    }

    public void close() {
        destroy();
    }

    public void destroy() {
        hide();
        if (presenter != null) {
            // presenter and panelView are set to null so that a repeated destroy and later show or
            // request calls become no-ops.
            presenter.onDestroy();
            presenter = null;
        }
        panelView = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isVisible() {
        // Unlike isShowing, this also checks the container's current visibility, which code
        // outside this class can change.
        return showing && container != null && container.getVisibility() == View.VISIBLE;
    }

    public boolean isOwnRequestCode(int requestCode) {
        return presenter != null && presenter.isRequestHandled(requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
    }
}
