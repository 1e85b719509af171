/*
 * Splits the navigation report panel into a view that draws the grid, the countdown and the sub
 * tips, and a presenter that supplies item titles and icons and handles clicks. The view holds its
 * presenter through setPresenter. The presenter asks the view for its container and context when
 * it must swap in another page.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 导航中上报面板的View与Presenter约定：先是类型宫格，选中后换成带倒计时的二级提示。
 */
public interface ReportNaviMainContract {

    interface ReportMainViewContract {
        int getOrientation();

        ViewGroup getContainer();

        View getView();

        Context getContext();

        void setPresenter(ReportSubTipsPresenter presenter);

        void showGrid();

        void onItemSelected(int position);

        void updateCountdown(int countdown);

        void showSubTips(int index);

        void hideSubTitleIcon();

        void updateComeFrom(int comeFrom);
    }

    interface ReportSubTipsPresenter {
        int getItemCount();

        String getItemTitle(int position);

        void bindItemIcon(int position, ImageView icon);

        void onItemClick(int position, boolean byVoice);

        void onMayiClick(boolean byVoice);

        boolean isFillLater();

        String getSubTitle();

        void bindSubTitleIcon(int index, ImageView icon);

        void onUploadClick();

        void onFillClick(boolean byVoice);
    }
}
