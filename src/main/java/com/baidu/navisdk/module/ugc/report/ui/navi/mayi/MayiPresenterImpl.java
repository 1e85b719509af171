/*
 * Runs the mayi report flow. onReport shows the item grid, dims the title bar and starts a
 * ten-second countdown on the main looper. onItemSelected records the chosen item both in the
 * local ReportPackage and in the shared ReportNaviPresenter.instance, then replaces the
 * container's contents with a sub-detail view. After rotation, onConfigChanged uses the shared
 * instance's itemId to decide whether to rebuild that sub-detail view or the grid. Opening the
 * sub-detail view, back presses and dismissal each stop the countdown; when it runs out, the
 * CountdownListener is told.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.mayi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.ugc.report.data.model.ReportPackage;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviPresenter;
import com.baidu.navisdk.module.ugc.report.ui.navi.mayi.MayiContract.MayiPresenter;
import com.baidu.navisdk.module.ugc.report.ui.navi.mayi.MayiContract.MayiView;
import com.baidu.navisdk.module.ugc.report.ui.subdetail.ReportSubDetailPresenter;
import com.baidu.navisdk.module.ugc.report.ui.subdetail.UgcSubDetailView;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.ArrayList;

/**
 * 导航马意上报
 */
public class MayiPresenterImpl implements MayiPresenter {

    private MayiView view = null;
    private ReportSubDetailPresenter subDetailPresenter = null;
    private ReportPackage reportInfo = null; // 存放临时的上报信息
    private ViewGroup container;
    private ReportNaviPresenter.CountdownListener listener;
    private UgcLayout ugcLayout;
    private ReportNaviPresenter parentPresenter;
    private ReportNaviPresenter.MayiClickCallback clickCallback;

    private Handler positionHandler;

    private static final int MSG_COUNTDOWN = 1;
    private static final int COUNTDOWN_SECONDS = 10;
    private Handler countdownHandler;

    private int selectedPosition;

    /**
     * The constructor registers itself with the view, so view must not be null, and the view can
     * call back as soon as construction ends.
     */
    public MayiPresenterImpl(MayiView view, ReportNaviPresenter.CountdownListener listener, UgcLayout ugcLayout, ReportPackage reportInfo, ReportNaviPresenter parentPresenter, ReportNaviPresenter.MayiClickCallback mayiClickCallback, Handler handler) {
        this.view = view;
        this.listener = listener;
        this.ugcLayout = ugcLayout;
        this.reportInfo = reportInfo;
        this.parentPresenter = parentPresenter;
        this.clickCallback = mayiClickCallback;
        this.positionHandler = handler;
        view.setPresenter(this);
    }

    @Override
    public void onItemSelected(int index) {
        // selectedPosition must be set before showSubDetail runs, because that method builds the
        // third-level layout from it.
        this.selectedPosition = index;
        clickCallback.onMayiItemClick(index);
        if (this.reportInfo != null && this.ugcLayout != null) {
            // The item id is taken from the layout at the tapped index. The id and source are then
            // copied into the shared instance below, so state outside this presenter sees the same
            // choice.
            reportInfo.itemId = this.ugcLayout.getItemAt(index);
            reportInfo.source = 1;
        }

        if (ReportNaviPresenter.instance != null) {
            ReportNaviPresenter.instance.selectedIndex = index;
            if (reportInfo != null) {
                ReportNaviPresenter.instance.itemId = reportInfo.itemId;
                ReportNaviPresenter.instance.source = reportInfo.source;
            }
        }

        showSubDetail(false);
    }

    private void showSubDetail(boolean isConfigChange) {

        // The countdown is stopped first so it cannot end the report while the detail view is
        // open.
        stopCountdown();
        // The shared package is created on demand so the needsRefresh write below always has a
        // target.
        if (ReportNaviPresenter.instance == null) {
            ReportNaviPresenter.instance = new ReportPackage();
        }

        ReportNaviPresenter.instance.needsRefresh = false;

        UgcSubDetailView subView = new UgcSubDetailView(view.getContext(), view.getOrientation(), true);
        UgcLayout ugcLayout = UgcLayoutHelper.createThirdLayoutAt(selectedPosition);

        // On rotation, the existing detail presenter is reused and only given the new view;
        // otherwise a new presenter is built for the newly selected layout.
        if (isConfigChange && subDetailPresenter != null) {
            subDetailPresenter.setRootView(subView);
        } else {
            subDetailPresenter = new ReportSubDetailPresenter(
                    view.getContext(),
                    ugcLayout,
                    subView,
                    parentPresenter,
                    this.reportInfo,
                    this.positionHandler,
                    2
            );
        }
        subView.setPresenter(subDetailPresenter);
        View menuView = subView.getContentView();
        // The container is the parent of this presenter's view. If the view is detached it is
        // null, and nothing is added.
        container = view.getContainer();
        if (container != null && menuView != null) {
            container.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(menuView, lp);
            if (isConfigChange) {
                // 切换横竖屏不需要打点
                subDetailPresenter.onConfigurationChanged(null);
            } else {
                // Logged only for a new selection, passing the type of the selected third-level
                // layout as a value.
                StatisticsManager.getInstance().onEvent("3.u.4.2",
                        "2",
                        ""+ ugcLayout.getType(), null);
                subDetailPresenter.onShow();
            }
        }
    }

    @Override
    public ArrayList<UgcDataModel> getItems() {
        // Without a layout an empty list is returned, so callers never get null.
        return ugcLayout != null ? ugcLayout.getItems() : new ArrayList<UgcDataModel>(0);
    }

    @Override
    public void onCountdownEnd() {
        if (listener != null) {
            listener.onCountdownEnd();
        }
    }

    @Override
    public void onReport() {
        if (view != null) {
            view.show();
        }
        if (view != null) {
            view.dimTitleBar();
        }
        // Each call restarts the countdown from the full ten seconds; onConfigChanged relies on
        // this when it rebuilds the grid.
        startCountdown();
    }

    private void startCountdown() {

        if (countdownHandler == null) {
            // The handler is created lazily and dropped by stopCountdown, so a restart after a
            // stop builds a new one.
            countdownHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    // Each message carries the seconds left in arg1. Starting from 10, the first
                    // tick after one second shows 9. The tick that brings the count to 0 calls
                    // onCountdownEnd instead of rescheduling, about ten seconds after the start.
                    if (countdownHandler != null) {
                        // Removing pending ticks first keeps a single countdown chain alive.
                        countdownHandler.removeMessages(MSG_COUNTDOWN);
                        int remainingTime = msg.arg1;
                        remainingTime--;
                        if (remainingTime <= 0) {
                            onCountdownEnd();
                        } else {
                            view.setCountdown(remainingTime);
                            Message message = countdownHandler.obtainMessage(
                                    MSG_COUNTDOWN, remainingTime, 0
                            );
                            countdownHandler.sendMessageDelayed(message, 1000);
                        }
                    }
                }
            };
        }

        // Clearing pending ticks before posting keeps two chains from counting down at once when
        // onReport runs again.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        view.setCountdown(COUNTDOWN_SECONDS);
        Message message = countdownHandler.obtainMessage(MSG_COUNTDOWN, COUNTDOWN_SECONDS, 0);
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void stopCountdown() {
        // 移除倒计时
        if (countdownHandler != null) {
            // Nulling the field also stops a tick that is already being handled, since
            // handleMessage checks the field before doing anything.
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            countdownHandler = null;
        }
    }

    public void setView(MayiViewImpl mayiView) {
        this.view = mayiView;
    }

    /**
     * An itemId of -1 means no item has been chosen, so the grid is shown again with a restarted
     * countdown; any other id rebuilds the detail view.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        if (ReportNaviPresenter.instance != null &&
                ReportNaviPresenter.instance.itemId != -1) {
            // 已进入二级菜单界面时重建该界面
            showSubDetail(true);
        } else {
            onReport();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (subDetailPresenter != null) {
            subDetailPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled after stopping the countdown.
        stopCountdown();
        return true;
    }

    @Override
    public void onDismiss() {
        if (subDetailPresenter != null) {
            subDetailPresenter.onDismiss();
        }

        stopCountdown();
    }

}
