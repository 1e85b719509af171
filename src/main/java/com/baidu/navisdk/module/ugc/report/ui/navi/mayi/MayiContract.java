/*
 * Pairs the mayi report view with its presenter. The view exposes its context, orientation, root
 * view and parent container, and it accepts countdown and title-bar updates. The presenter
 * receives item selections, rotations, back presses, activity results and dismissal.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.mayi;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.report.ReportListener;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;

import java.util.ArrayList;

public interface MayiContract {

    interface MayiView extends UgcReportView<MayiPresenter> {

        public int getOrientation();

        public Context getContext();

        public View getView();

        public ViewGroup getContainer();

        /**
         * 设置倒计时
         *
         * @param countdownTime 剩余秒数
         */
        public void setCountdown(int countdownTime);

        /**
         * 对标题栏做变暗操作
         */
        void dimTitleBar();

    }

    interface MayiPresenter extends ReportListener{

        /**
         * 屏幕方向改变
         * @param newConfig
         */
        void onConfigChanged(Configuration newConfig);

        /**
         * 其他模块回调结果
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Items for the grid; MayiViewImpl reads them when it first builds its adapter.
         */
        public ArrayList<UgcDataModel> getItems();

        public void onItemSelected(int index);

        public boolean onBackPressed();

        public void stopCountdown();

        public void onCountdownEnd();

        public void onDismiss();

    }

}
