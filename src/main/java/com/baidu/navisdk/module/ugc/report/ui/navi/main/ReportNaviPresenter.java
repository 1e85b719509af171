/*
 * Drives the navigation report panel as a two-state flow: a selectedIndex of -1 means the grid is
 * showing, and 0 or more means a type was chosen and its sub tips are showing. Choosing a type
 * fills the shared static instance and starts a countdown on the main thread. The countdown's end,
 * the upload click and the fill click all go through submit, which uploads the report, may record
 * a MayiMark and closes the panel. closeReport clears the state and calls the listener, while
 * setView rebinds a new view after rotation and restores the sub tips.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.module.ugc.report.data.model.ReportPackage;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.data.model.UgcReportManager;
import com.baidu.navisdk.module.ugc.report.ui.navi.UploadCallback;
import com.baidu.navisdk.module.ugc.report.ui.navi.mayi.MayiPresenterImpl;
import com.baidu.navisdk.module.ugc.report.ui.navi.mayi.MayiViewImpl;
import com.baidu.navisdk.module.ugc.support.LoginUtils;
import com.baidu.navisdk.module.ugc.upload.UgcReportHelper;
import com.baidu.navisdk.module.ugc.upload.UgcUploader;
import com.baidu.navisdk.version.StatisticsManager;

/**
 * 导航中上报面板的Presenter：宫格选类型 -> 二级提示（10秒倒计时，到时自动上报）-> 上报并关闭。
 * "立即上报"马上提交；"稍后补充"提交并把该点记为待补充（MayiMark）。"道路信息"打开道路问题列表，
 * 选中后进入其详情（倒计时到时自动上报）。
 */
public class ReportNaviPresenter implements ReportNaviMainContract.ReportSubTipsPresenter {

    public interface ReportNaviListener {
        void onClose();
    }

    public interface CountdownListener {
        void onCountdownEnd();
    }

    public interface MayiClickCallback {
        void onMayiItemClick(int index);
    }

    /** The report being made in the panel now (kept across rotations). */
    public static ReportPackage instance;
    /** The report last handed to the upload, for the detail screen to add its address to. */
    public static ReportPackage reportData;

    private static final int MSG_COUNTDOWN = 1;
    private static final int COUNTDOWN_SECONDS = 10;

    private ReportNaviMainView view;
    private final UgcLayout layout;
    private final ReportNaviListener listener;
    private final int comeFrom;
    private int orientation;
    /**
     * Set by onItemClick, and reset to -1 by backToMainPanel and closeReport.
     */
    private int selectedIndex = -1;
    /**
     * isShowing and isPanelShown both return this value. It becomes true in setView and false in
     * closeReport and onDestroy.
     */
    private boolean showing;
    private MayiPresenterImpl mayiPresenter;

    /**
     * Each message carries the seconds still on screen in arg1 and posts the next message one
     * second later. For example, startCountdown shows 10; the ticks then show 9 down to 1, and the
     * tick with arg1 1 leaves 0 and runs submit, about ten seconds after the start.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_COUNTDOWN) {
                return;
            }
            int remaining = msg.arg1 - 1;
            if (remaining <= 0) {
                submit(false);
            } else {
                if (view != null) {
                    view.updateCountdown(remaining);
                }
                sendMessageDelayed(obtainMessage(MSG_COUNTDOWN, remaining, 0), 1000);
            }
        }
    };

    public ReportNaviPresenter(ReportNaviMainView view, UgcLayout layout, ReportNaviListener listener, int comeFrom) {
        this.layout = layout;
        this.listener = listener;
        this.comeFrom = comeFrom;
        // Overwrites the static report, so creating a second presenter discards whatever the first
        // one had filled in.
        instance = new ReportPackage();
        setView(view);
    }

    /**
     * Binds a (new) view and shows the grid, or the sub tips when a type was already chosen.
     */
    public void setView(ReportNaviMainView view) {
        // A null view is stored as well, so later calls skip their view work until another view is
        // bound.
        this.view = view;
        if (view == null) {
            return;
        }
        this.orientation = view.getOrientation();
        view.setPresenter(this);
        view.updateComeFrom(comeFrom);
        // The grid is always drawn first. If a type is already chosen, the sub tips are drawn from
        // selectedIndex, and any running countdown carries on and updates the new view, because
        // the handler reads the view field.
        view.showGrid();
        showing = true;
        if (selectedIndex >= 0) {
            view.showSubTips(selectedIndex);
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    // ---- grid ----

    @Override
    public int getItemCount() {
        return layout != null ? layout.getMainItemCount() : 0;
    }

    @Override
    public String getItemTitle(int position) {
        return layout != null ? layout.getMainItemName(position) : null;
    }

    @Override
    public void bindItemIcon(int position, ImageView icon) {
        if (icon != null && layout != null) {
            int res = UgcLayoutHelper.getMainIcon(layout.getItemAt(position));
            // When the helper returns -1, the icon keeps whatever image it already had.
            if (res != -1) {
                icon.setImageResource(res);
            }
        }
    }

    /**
     * A type was chosen: its sub tips show and the countdown to the automatic report starts.
     */
    @Override
    public void onItemClick(int position, boolean byVoice) {
        // A position outside the layout, or a click while no view is bound, changes nothing.
        if (layout == null || layout.getModel(position) == null || view == null) {
            return;
        }
        selectedIndex = position;
        // instance is null after closeReport, so it is recreated here before its fields are
        // written.
        if (instance == null) {
            instance = new ReportPackage();
        }
        instance.type = layout.getItemAt(position);
        instance.reportType = instance.type;
        instance.selectedIndex = position;
        instance.source = comeFrom;
        // The statistics event carries the chosen type as a string.
        StatisticsManager.getInstance().onEvent("3.u.1", "1", "" + instance.type, null);
        view.showSubTips(position);
        // Restarting drops any earlier pending tick, so choosing another type resets the count to
        // 10.
        startCountdown();
    }

    /**
     * Road information: the panel shows the list of road problems; choosing one opens its detail,
     * which reports by itself when its countdown ends.
     */
    @Override
    public void onMayiClick(boolean byVoice) {
        if (view == null) {
            return;
        }
        ViewGroup container = view.getContainer();
        if (container == null) {
            return;
        }
        // The grid's countdown is stopped so that it cannot submit while the road list is open.
        stopCountdown();
        if (instance == null) {
            instance = new ReportPackage();
        }
        MayiViewImpl mayiView = new MayiViewImpl(view.getContext(), orientation);
        // When the road page's own countdown ends, the whole panel closes. The page's presenter
        // receives the same package object as instance.
        mayiPresenter = new MayiPresenterImpl(mayiView, new CountdownListener() {
            @Override
            public void onCountdownEnd() {
                closeReport();
            }
        }, UgcLayoutHelper.createThirdLayoutAt(-1), instance, this, new MayiClickCallback() {
            @Override
            public void onMayiItemClick(int index) {
                // The mayi presenter keeps the choice in the shared report package.
            }
        }, null);
        // Removes the grid from the container; backToMainPanel puts it back only when it has no
        // parent.
        container.removeAllViews();
        if (mayiView.getView() != null) {
            container.addView(mayiView.getView());
        }
        mayiPresenter.onReport();
    }

    // ---- sub tips ----

    /**
     * In navigation the details are filled in later; elsewhere the report goes at once.
     */
    @Override
    public boolean isFillLater() {
        // So onFillClick submits with fillLater set only when comeFrom is 2; for any other source
        // it acts like onUploadClick.
        return comeFrom == 2;
    }

    @Override
    public String getSubTitle() {
        UgcDataModel model = layout != null ? layout.getModel(selectedIndex) : null;
        // Returns an empty title rather than null when nothing is chosen, because getModel(-1)
        // returns null.
        return model != null ? model.title : "";
    }

    @Override
    public void bindSubTitleIcon(int index, ImageView icon) {
        // Uses the same lookup as the grid, so index must be a grid position.
        bindItemIcon(index, icon);
    }

    @Override
    public void onUploadClick() {
        submit(false);
    }

    @Override
    public void onFillClick(boolean byVoice) {
        submit(isFillLater());
    }

    private void startCountdown() {
        // Clearing first keeps a single chain of ticks; two chains would each post a message every
        // second.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        if (view != null) {
            view.updateCountdown(COUNTDOWN_SECONDS);
        }
        countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(MSG_COUNTDOWN, COUNTDOWN_SECONDS, 0), 1000);
    }

    private void stopCountdown() {
        countdownHandler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * Uploads the chosen type at the car's place and closes the panel.
     *
     * @param fillLater the place is kept as a mark to add details to later
     */
    private void submit(boolean fillLater) {
        stopCountdown();
        ReportPackage report = instance;
        // With no package or no chosen type, the panel just closes and nothing is uploaded.
        if (report == null || selectedIndex < 0) {
            closeReport();
            return;
        }
        report.reportFlag = fillLater ? 1 : 0;
        UgcReportHelper.beforeUpload(report, fillLater);
        // reportData keeps the package after closeReport sets instance to null.
        reportData = report;
        if (fillLater && report.point != null) {
            // point must be "x,y". For example, "12950000,4820000" gives a mark at x 12950000 and
            // y 4820000. A string without exactly one comma makes no mark, and the upload still
            // goes ahead.
            String[] xy = report.point.split(",");
            if (xy.length == 2) {
                // The id comes from the current time in milliseconds. The same id goes on both the
                // package and the mark, so removeMark can find the mark by the package's id.
                report.eventId = "mark_" + System.currentTimeMillis();
                UgcReportManager.getInstance().addMark(new UgcReportManager.MayiMark(report.type, report.eventId,
                        Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), report.location));
            }
        }
        // The empty subclass keeps UploadCallback's default toasts.
        UgcUploader.upload(report, new UploadCallback(comeFrom) {
        });
        // The panel closes right away, before the upload result arrives.
        closeReport();
    }

    // ---- panel ----

    public void backToMainPanel() {
        // Unlike closeReport, this keeps the panel open, gives it a fresh package instead of null,
        // and does not call the listener.
        stopCountdown();
        selectedIndex = -1;
        instance = new ReportPackage();
        if (view != null) {
            ViewGroup container = view.getContainer();
            View main = view.getView();
            // The grid view is re-added only when it was detached, for example by the
            // removeAllViews call in onMayiClick.
            if (container != null && main != null && main.getParent() == null) {
                container.removeAllViews();
                container.addView(main);
            }
            view.showGrid();
        }
    }

    public void closeReport() {
        // Stops the countdown first, so no tick can submit after closing. It then dismisses the
        // road page, clears the state and calls the listener on every call, including a repeated
        // one.
        stopCountdown();
        if (mayiPresenter != null) {
            mayiPresenter.onDismiss();
            mayiPresenter = null;
        }
        selectedIndex = -1;
        showing = false;
        instance = null;
        if (listener != null) {
            listener.onClose();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Returns the same value as isShowing.
     */
    public boolean isPanelShown() {
        return showing;
    }

    public void hidePanel() {
        closeReport();
    }

    public boolean isRequestHandled(int requestCode) {
        // Only the login check decides this; onActivityResult forwards every result to the road
        // page whatever its request code.
        return LoginUtils.isLoginRequest(requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mayiPresenter != null) {
            mayiPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike closeReport, this neither clears instance nor calls the listener. It only stops the
     * ticks and drops the view, so the handler no longer updates a destroyed view.
     */
    public void onDestroy() {
        stopCountdown();
        showing = false;
        view = null;
    }
}
