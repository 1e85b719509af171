/*
 * Binds the sub-detail panel's countdown label, tips layout and upload button from the base
 * class's rootView, and forwards both the button click and touches on the root to the presenter
 * when it implements SubDetailContract.SubDetailViewBase. The methods marked @Override supply the
 * comeFrom value, the countdown text and the tips visibility, and each one does nothing or answers
 * false when its view is missing.
 */
package com.baidu.navisdk.module.ugc.report.ui.subdetail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;

/**
 * 上报详情（导航中"马意"二级页）：显示上报位置、倒计时提示（到时自动上报）与"上报"按钮；
 * 触摸页面即停止倒计时。
 */
public class UgcSubDetailView extends SubDetailContract.SubDetailPanelBase {
    private final TextView countdownText;
    private final View tipsLayout;
    /**
     * Value that getComeFrom returns until setComeFrom replaces it.
     */
    private int comeFrom = 2;

    public UgcSubDetailView(Context context, int orientation, boolean isTipsMayi) {
        super(context, orientation, isTipsMayi);
        // Each lookup is guarded because rootView can be null; a null field then turns the
        // countdown and tips methods into no-ops.
        countdownText = rootView != null ? (TextView) rootView.findViewById(R.id.ugc_sub_countdown_tv) : null;
        tipsLayout = rootView != null ? rootView.findViewById(R.id.ugc_sub_tips_layout) : null;
        View upload = rootView != null ? rootView.findViewById(R.id.ugc_sub_upload_btn) : null;
        if (upload != null) {
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is reached only through the SubDetailViewBase type, so with
                    // any other presenter, or none, the button does nothing.
                    if (presenter instanceof SubDetailContract.SubDetailViewBase) {
                        ((SubDetailContract.SubDetailViewBase) presenter).onSubmitConfirmed();
                    }
                }
            });
        }
        if (rootView != null) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (presenter instanceof SubDetailContract.SubDetailViewBase) {
                        ((SubDetailContract.SubDetailViewBase) presenter).handleTouch(event);
                    }
                    // Returning false leaves the event unconsumed, so the root view's own touch
                    // handling still runs after the presenter has seen the event.
                    return false;
                }
            });
        }
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    int getComeFrom() {
        return comeFrom;
    }

    /**
     * 0 or less hides the countdown (the report was made or the user took over).
     */
    @Override
    void updateCountdownText(int remainingSeconds) {
        if (countdownText == null) {
            return;
        }
        if (remainingSeconds <= 0) {
            countdownText.setVisibility(View.GONE);
        } else {
            // The label is made visible again on every positive value, so a countdown restarted
            // after being hidden shows up again.
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(context.getString(R.string.nsdk_ugc_report_countdown, remainingSeconds));
        }
    }

    @Override
    boolean isTipsVisible() {
        // Reads the layout's current visibility rather than a stored flag, and answers false when
        // the layout is absent.
        return tipsLayout != null && tipsLayout.getVisibility() == View.VISIBLE;
    }
}
