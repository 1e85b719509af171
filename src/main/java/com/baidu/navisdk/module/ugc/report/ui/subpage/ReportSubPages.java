/*
 * Declares the abstract view and presenter pair for report sub-pages: SubPageView fixes the base
 * view's constructor arguments and adds the map-layer, overlay and status operations the presenter
 * drives, while SubPagePresenter fixes the base presenter's extra argument and adds the submit,
 * close, position and scroll hooks the view calls back. The abstract methods are package-private,
 * so implementations must sit in this package.
 */
package com.baidu.navisdk.module.ugc.report.ui.subpage;

import android.content.Context;

import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportPresenter;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportView;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;

public class ReportSubPages {


    public static abstract class SubPageView extends BaseReportView{
        public SubPageView(Context context) {
            super(context,1,true);
        }
        abstract void setPositionLayerVisible(boolean visible);
        abstract void expandMapLayer();
        abstract void collapseMapLayer();
        abstract void setScrollListener();
        abstract boolean isScrollExpanded();
        abstract void setOverlayVisible(boolean flag);
        abstract void setStatus(int status);
    }

    public static abstract class SubPagePresenter extends BaseReportPresenter{

        public SubPagePresenter(Context context, UgcReportView.ReportRootView rootView, UgcLayout layout) {
            super(context, rootView, layout,5);
        }
        abstract void closeSubPage();
        abstract void changePosition();
        abstract void onFirstDisplay();
        abstract void expandPanel();
        abstract void notifyExpanded();
        abstract void onCollapsed();
        abstract void submitReport();
        abstract boolean isSpecialMode();
    }

}
