/*
 * Pairs a presenter base and a panel base for the report sub-detail screen, each built on the
 * general report presenter and view classes. The presenter side adds hooks for touches, submit
 * confirmation and countdown expiry. The panel side adds its entry source, countdown text updates
 * and tips visibility. ReportSubDetailPresenter drives the countdown through updateCountdownText
 * and chooses between submitting and closing through isTipsVisible. The abstract methods are
 * package-private, so implementations must be in this package.
 */
package com.baidu.navisdk.module.ugc.report.ui.subdetail;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportPresenter;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportView;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;

public interface SubDetailContract {

    /**
     * Typed on SubDetailPanelBase, so the base presenter works with the panel type declared below.
     */
    abstract class SubDetailViewBase extends BaseReportPresenter<SubDetailPanelBase> {
        public SubDetailViewBase(Context mContext, UgcReportView.ReportRootView mRootView, UgcLayout mUgcLayout, Handler positionAndShotHandler, int comeFrom) {
            super(mContext, mRootView, mUgcLayout, positionAndShotHandler, comeFrom);
        }


        /**
         * Called for touches on the panel; the implementation uses it to stop the countdown.
         */
        abstract void handleTouch(MotionEvent event);

        /**
         * Reached from the panel's confirm action or from the countdown when the tips are showing.
         */
        abstract void onSubmitConfirmed();

        /**
         * 倒计时结束回调
         */
        abstract void onCountdownExpired();
    }

    /**
     * Extra queries and updates the presenter needs from the panel beyond those of the base report
     * view.
     */
    abstract class SubDetailPanelBase extends BaseReportView {
        public SubDetailPanelBase(Context mContext, int orientation, boolean isTipsMayi) {
            super(mContext, orientation, isTipsMayi);
        }

        public SubDetailPanelBase(Context mContext, int mOrientation) {
            super(mContext, mOrientation);
        }

        public SubDetailPanelBase(Context mContext) {
            super(mContext);
        }

        /**
         * 从这个类获取来源
         */
        abstract int getComeFrom();

        /**
         * 更新倒计时
         *
         * @param remainingSeconds 剩余秒数
         */
        abstract void updateCountdownText(int remainingSeconds);

        /**
         * 判断提示语是否显示
         */
        abstract boolean isTipsVisible();
    }
}
