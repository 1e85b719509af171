/*
 * Runs the detail step of a user traffic report, which submits itself or closes unless the user
 * acts within a ten-second countdown. start() shows the countdown, posts a listener to the
 * position handler, and routes the resolved address to the panel and to
 * ReportNaviPresenter.reportData. Timer ticks arrive on the main looper and end in
 * onSubmitConfirmed or onCountdownExpired. A touch, a back press or a confirmed submit cancels the
 * timer for good. Submitting prepares the shared reportPackage, uploads it, and deletes its photo,
 * voice and screenshot files whether the upload succeeds or fails.
 */
package com.baidu.navisdk.module.ugc.report.ui.subdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.report.data.model.ReportPackage;
import com.baidu.navisdk.module.ugc.report.ui.navi.UploadCallback;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviPresenter;
import com.baidu.navisdk.module.ugc.upload.UgcReportHelper;
import com.baidu.navisdk.module.ugc.upload.UgcUploader;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.FileUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;

import java.io.IOException;

import org.json.JSONObject;

public class ReportSubDetailPresenter extends SubDetailContract.SubDetailViewBase {


    /**
     * Same handler given to the base class; start() uses it to request an address for this panel.
     */
    private Handler positionHandler;


    public interface PointSelectListener {
        void onPointSelected(String point, String address);
    }

    private Handler countdownHandler = null;
    /**
     * Once true, startCountdown returns at once, so a presenter runs at most one countdown in its
     * lifetime.
     */
    private boolean countdownCancelled = false;
    private static final int MSG_COUNTDOWN = 256;
    private static final int COUNTDOWN_SECONDS = 10;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    private SubDetailContract.SubDetailPanelBase subDetailView;
    private ReportNaviPresenter parentPresenter;
    /**
     * Entry source; 2 also gates the route-guidance notice in submitReport, and 4 selects a
     * different upload source type.
     */
    private int comeFrom = 2;

    public ReportSubDetailPresenter(Context context, UgcLayout mUgcLayout, SubDetailContract.SubDetailPanelBase mUgcReportNaviSubDetailView,
                                    ReportNaviPresenter parPresenter, ReportPackage parPackage, Handler positionHandler, int comeFrom) {
        super(context, mUgcReportNaviSubDetailView, mUgcLayout, positionHandler, comeFrom);
        this.subDetailView = mUgcReportNaviSubDetailView;
        this.parentPresenter = parPresenter;
        this.positionHandler = positionHandler;
        this.comeFrom = comeFrom;
        // The panel calls back into this presenter for touches, confirmation and countdown text,
        // so it must be linked before start().
        this.subDetailView.setPresenter(this);
        if (parPackage != null && reportPackage != null) {
            // The copy is made only when both the parent's package and the base's package are
            // non-null.
            this.reportPackage = ReportPackage.copy(parPackage);
        }
    }

    @Override
    public void start() {
        super.start();
        if (subDetailView != null) {
            subDetailView.onStart();
        }
        startCountdown();
        if (this.positionHandler != null) {
            Message msg = positionHandler.obtainMessage();
            msg.what = 2000;
            // The listener forwards the resolved point and address to onAddressResolved, which
            // updates the panel and the shared report data.
            msg.obj = (PointSelectListener) (point, address) -> onAddressResolved(point, address);
            msg.sendToTarget();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Returns when a timer is already running or was cancelled, so repeat start() calls
        // neither restart nor double the ticks.
        if (countdownHandler != null || countdownCancelled) {
            return;
        }

        // 创建倒计时Handler
        if (countdownHandler == null) {
            countdownHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_COUNTDOWN) {
                        // Rechecked because cancelCountdown nulls the field; a tick handled after
                        // cancellation does nothing.
                        if (countdownHandler != null) {
                            countdownHandler.removeMessages(MSG_COUNTDOWN);
                            // 更新倒计时文字
                            int remainingSeconds = msg.arg1;
                            // Each message carries the previous count in arg1; the first carries
                            // 10, so the first tick shows 9 and a tick carrying 1 reaches 0.
                            remainingSeconds -= 1;
                            if (remainingSeconds <= 0) {
                                subDetailView.updateCountdownText(remainingSeconds);
                                // 倒计时结束，自动提交
                                if (subDetailView.isTipsVisible()) {
                                    // With the tips showing, expiry submits the report; otherwise
                                    // onCountdownExpired leaves the panel.
                                    onSubmitConfirmed();
                                } else {
                                    onCountdownExpired();
                                }
                            } else {
                                subDetailView.updateCountdownText(remainingSeconds);
                                // 继续倒计时
                                Message nextMsg = countdownHandler.obtainMessage(MSG_COUNTDOWN, remainingSeconds, 0);
                                countdownHandler.sendMessageDelayed(nextMsg, COUNTDOWN_INTERVAL_MS);
                            }
                        }
                    }
                }
            };
        }

        // 同步显示初始状态（10秒）
        subDetailView.updateCountdownText(COUNTDOWN_SECONDS);
        // 发起倒计时（从9开始）
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        // Ten messages one second apart, so the end branch runs about ten seconds after start.
        countdownHandler.sendMessageDelayed(
                countdownHandler.obtainMessage(MSG_COUNTDOWN, COUNTDOWN_SECONDS, 0),
                COUNTDOWN_INTERVAL_MS
        );
    }

    @Override
    public void onCountdownExpired() {
        cancelCountdown();
        // 倒计时结束
        if (parentPresenter != null) {
            // When reached from the timer this branch is false, because the timer submits instead
            // when tips are visible.
            if (subDetailView.isTipsVisible()) {
                parentPresenter.closeReport();
            } else {
                parentPresenter.backToMainPanel();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        cancelCountdown();
    }

    private void submitReport() {
        // With tips visible and a parent present, the detail step goes back to the main panel and
        // nothing is uploaded.
        if (this.shouldShowDetail()) {
            reportPackage.reportFlag = 1;
            if (parentPresenter != null) {
                if (subDetailView.isTipsVisible()) {
                    parentPresenter.backToMainPanel();
                    return;
                }
            }
        }
        // The flag is read here before being reset to 0 two lines below, so only this call sees
        // the value 1.
        UgcReportHelper.beforeUpload(reportPackage, (reportPackage.reportFlag == 1));
        // A source set earlier is kept; only a zero or negative value is replaced from
        // getSourceType.
        if (reportPackage.source <= 0) {
            reportPackage.source = getSourceType();
        }
        reportPackage.reportFlag = 0;
        // The statistics event is sent only when the tips are hidden.
        if (subDetailView != null && !subDetailView.isTipsVisible()) {
            StatisticsManager.getInstance().onEvent("3.u.1", "5", "" + reportPackage.reportType, null);
        }


        if (comeFrom == 2 && RouteGuideController.isActive()) {
            RouteGuideController.getInstance().getUgcReportModule().onReportSubmitted();
        }

        UgcUploader.upload(reportPackage, new UploadCallback(comeFrom) {
            @Override
            public void onSuccess(final JSONObject response) {
                super.onSuccess(response);
                // Temp files are deleted in both outcomes, after the base callback has handled the
                // response.
                deleteTempFiles();
            }

            @Override
            public void onFailure(final String failResult) {
                super.onFailure(failResult);
                deleteTempFiles();
            }

        });
    }

    private int getSourceType() {
        // Source 9 for comeFrom 4, source 1 for every other entry.
        if (comeFrom == 4) {
            return 9;
        }
        return 1;
    }


    private void deleteTempFiles() {
        if (reportPackage.photoPath != null) {
            // Each of the three paths is deleted in its own try block, so a failure on one still
            // lets the other two be deleted.
            try {
                FileUtils.deleteFile(reportPackage.photoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reportPackage.voicePath != null) {
            try {
                FileUtils.deleteFile(reportPackage.voicePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reportPackage.screenshotPath != null) {
            try {
                FileUtils.deleteFile(reportPackage.screenshotPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (reportPackage.hasExtraData()) {
            reportPackage.extraData.clear();
        }
    }

    @Override
    public void onSubmitConfirmed() {
        if (subDetailView == null || reportPackage == null) {
            return;
        }
        // Without a network a toast is shown and the timer is left as it is, so the user can
        // retry.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            Context context = AppContextHolder.getInstance().getContext();
            String tiptext = ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_fail_badwet);
            ToastUtil.showToast(context, tiptext);
            return;
        }
        // Cancelled before submitting so a pending tick cannot trigger a second submit while the
        // report is closing.
        cancelCountdown();
        submitReport();
        if (parentPresenter != null) {
            parentPresenter.closeReport();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Any touch event, of any action, stops the countdown, so a user who interacts is never
        // auto-submitted.
        cancelCountdown();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            // Nulling the handler lets a message already being handled see the cancel and stop.
            countdownHandler = null;
        }
        countdownCancelled = true;
    }

    @Override
    public void onAddressResolved(String point, String address) {
        subDetailView.showAddress(address, null);
        if (ReportNaviPresenter.reportData != null) {
            // The address is written into the static report data shared with ReportNaviPresenter,
            // so it survives this presenter.
            ReportNaviPresenter.reportData.address = address;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setRootView(SubDetailContract.SubDetailPanelBase mRootView) {
        super.setRootView(mRootView);
        // Keeps the typed panel field in step with the base class, so countdown and tips calls
        // reach the new panel.
        this.subDetailView = mRootView;
    }

    public boolean handleBackPressed() {
        // Cancels the timer and returns false in every case.
        cancelCountdown();
        return false;
    }

    @Override
    public int getComeFrom() {
        return comeFrom;
    }

    /**
     * 设置入口来源
     */
    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }
}
