/*
 * Shows a report sub-page built from a scrollable content panel over a map container, with a
 * dimmed fade layer, a change-position row, a tips line and an upload button, and sends user input
 * to its SubPagePresenter. The panel has two scroll states, 1 for expanded with the map container
 * shown and 0 for collapsed with the position row shown, and expandMapLayer, collapseMapLayer, the
 * scroll listener and setStatus all switch between them. Expand and collapse are ignored until
 * prepareFirstShow has run with both a fade layer and a presenter present; that call also fires
 * the presenter's first-display hook. One static discard dialog is built on demand and shared by
 * every instance.
 */
package com.baidu.navisdk.module.ugc.report.ui.subpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.model.UgcReportManager;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;
import com.baidu.navisdk.module.ugc.report.ui.widget.UgcCustomLinearScrollView;
import com.baidu.navisdk.ui.widget.CommonDialog;

public class ReportSubPageView extends ReportSubPages.SubPageView {
    private ReportSubPages.SubPagePresenter presenter;
    private UgcCustomLinearScrollView scrollView = null;
    private ViewGroup fadeLayer = null;
    private Button uploadButton = null;
    /**
     * Mirrors the scroll view: 1 after a successful expand or a listener status of 1, 0 after a
     * successful collapse; a failed expand leaves it 0 and a failed collapse sets it to 1.
     */
    private int scrollState = 0;
    /**
     * Static, so one dialog is shared across instances and activities; dismissDiscardDialog clears
     * it and the next showDiscardDialog builds a new one.
     */
    private static CommonDialog confirmDialog = null;
    private View backButton = null;
    /**
     * Shared by the change-position row and the upload button, which are told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (presenter == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.ugc_sub_title_change_position_layout) {
                presenter.changePosition();
            } else if (id == R.id.ugc_sub_upload_btn) {
                presenter.submitReport();
            }
        }
    };

    public ReportSubPageView(Context context) {
        super(context);
        // Views are looked up before listeners are attached, because bindListeners uses the fields
        // that bindViews fills.
        bindViews();
        bindListeners();
    }

    @Override
    public void setPresenter(UgcReportView.UgcReportPresenter presenter) {
        super.setPresenter(presenter);
        // Kept as a SubPagePresenter so sub-page calls such as submitReport and changePosition
        // need no cast each time.
        this.presenter = (ReportSubPages.SubPagePresenter) presenter;
    }

    public ViewGroup getFadeLayer() {
        return fadeLayer;
    }

    public ViewGroup getMapContainer() {
        return mapContainer;
    }

    private View changePositionLayout = null;
    private View scrollLayout = null;
    private TextView positionInfoView = null;
    private ViewGroup mapContainer = null;
    private TextView resultTipsView;

    private void bindViews() {
        if (rootView != null) {
            scrollLayout = rootView.findViewById(R.id.ugc_sub_scroll_layout);
            scrollView = (UgcCustomLinearScrollView) rootView.findViewById(R.id.ugc_sub_main_content_layout);
            positionInfoView = (TextView) rootView.findViewById(R.id.ugc_sub_title_position_info_tv);
            fadeLayer = (ViewGroup) rootView.findViewById(R.id.ugc_sub_fade_layer);
            mapContainer = (ViewGroup) rootView.findViewById(R.id.ugc_sub_map_container_layer);
            uploadButton = (Button) rootView.findViewById(R.id.ugc_sub_upload_btn);
            changePositionLayout = rootView.findViewById(R.id.ugc_sub_title_change_position_layout);
            resultTipsView = (TextView) rootView.findViewById(R.id.ugc_sub_title_result_info_tips_tv);
            backButton = rootView.findViewById(R.id.goback_iv);
            if (fadeLayer != null) {
                fadeLayer.setVisibility(View.VISIBLE);
            }
            // Black at alpha 66 out of 255 gives the layer about 26 percent opacity; setStatus(0)
            // later drops the alpha to 0.
            if (fadeLayer != null) {
                fadeLayer.setBackgroundColor(Color.BLACK);
                fadeLayer.getBackground().setAlpha(66);
            }
            if (uploadButton != null) {
                uploadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    //设置是否允许点击重新定位
    @Override
    public void setPositionLayerVisible(boolean visible) {
        if (changePositionLayout != null) {
            if (visible) {
                changePositionLayout.setVisibility(View.VISIBLE);
            } else {
                changePositionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The map container and the change-position row are kept opposite: this shows the map and
     * hides the row, and showPositionLayer does the reverse.
     */
    private void showMapContainer() {
        if (changePositionLayout != null) {
            changePositionLayout.setVisibility(View.GONE);
        }
        if (mapContainer != null) {
            mapContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showPositionLayer() {
        if (changePositionLayout != null) {
            changePositionLayout.setVisibility(View.VISIBLE);
        }
        if (mapContainer != null) {
            // INVISIBLE keeps the container's layout space, while setStatus 2 and 3 use GONE,
            // which removes it.
            mapContainer.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void expandMapLayer() {
        // Returns early until prepareFirstShow sets readyToShow; the map container is shown only
        // when the scroll view reports that expand succeeded.
        if (!readyToShow) {
            return;
        }
        if (scrollView != null) {
            if (scrollView.expand()) {
                scrollState = 1;
                showMapContainer();
            } else {
                scrollState = 0;
            }
        }
    }

    @Override
    public void collapseMapLayer() {
        if (!readyToShow) {
            return;
        }
        if (scrollView != null) {
            if (scrollView.collapse()) {
                scrollState = 0;
                showPositionLayer();
            } else {
                scrollState = 1;
            }
        }
    }

    @Override
    public void setScrollListener() {
        if (scrollView != null) {
            // Scrolling is enabled here, which the presenter does only in special mode; each
            // status change updates scrollState and swaps the map container and position row, with
            // status 1 calling the presenter's onCollapsed and any other status calling
            // notifyExpanded.
            scrollView.setScrollSupport(true);
            scrollView.setOnStatusChangeListener(new UgcCustomLinearScrollView.ScrollStatusListener() {

                @Override
                public void onStatusChanged(int status) {
                    scrollState = status;
                    if (scrollState == 1) {
                        showMapContainer();
                        if (presenter != null) {
                            presenter.onCollapsed();
                        }
                    } else {
                        showPositionLayer();
                        if (presenter != null) {
                            presenter.notifyExpanded();
                        }

                    }
                }

            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    private void bindListeners() {
        if (changePositionLayout != null) {
            changePositionLayout.setOnClickListener(clickListener);
        }
        if (uploadButton != null) {
            uploadButton.setOnClickListener(clickListener);
        }
        // Only a press while the panel is not expanded is consumed: special mode asks for a new
        // position, otherwise the sub-page closes; when the panel is expanded the touch is passed
        // on.
        fadeLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (!isScrollExpanded()) {
                        if (presenter != null && presenter.isSpecialMode()) {
                            presenter.changePosition();
                        } else {
                            if (presenter != null) {
                                presenter.closeSubPage();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        if (backButton != null) {
            // Every touch on the back button is consumed, but only ACTION_DOWN acts: the presenter
            // may handle the back press itself, and if it does not, the page closes.
            backButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (presenter != null) {
                            if (!presenter.handleBackPress()) {
                                presenter.closeSubPage();
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean isScrollExpanded() {
        if (scrollView != null) {
            // Scroll view status 1 counts as expanded; a missing scroll view counts as collapsed.
            if (scrollView.getCurStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized on the class, like dismissDiscardDialog, since both change the static dialog. A
     * null or finishing activity shows nothing, and an existing dialog is shown again as it is,
     * keeping the activity and callback it was built with.
     */
    public static synchronized void showDiscardDialog(final Activity activity, final ReportSubPageView.DiscardCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(activity)
                    .setTitleText((String) null)
                    .setMessageText("您有未补充的上报\n是否放弃?")
                    .centerMessage()
                    .setFirstButtonSpanned(Html.fromHtml("<font color=\"#333333\">放弃补充</font>"))
                    .setFirstListener(new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClick() {
                            // The dialog is dismissed and the static field cleared first, then the
                            // callback runs and every mark is cleared from UgcReportManager.
                            dismissDiscardDialog(activity);
                            if (callback != null) {
                                callback.onConfirmDiscard();
                            }
                            UgcReportManager.getInstance().clearMarks();
                        }
                    })
                    .setSecondButtonSpanned(Html.fromHtml("<font color=\"#333333\">取消</font>"))
                    .setSecondListener(new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClick() {
                            dismissDiscardDialog(activity);
                        }
                    });
        }
        confirmDialog.show();
    }

    public static synchronized void dismissDiscardDialog(Activity activity) {
        // The field is set to null on every path, so even when the activity is gone the next show
        // builds a fresh dialog.
        if (confirmDialog == null || activity == null || activity.isFinishing()) {
            confirmDialog = null;
            return;
        }
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }


    @Override
    public void setPositionInfo(String address, String addressDescription) {
        if (positionInfoView != null) {
            // A null or empty address shows the default map-point label instead.
            positionInfoView.setText(TextUtils.isEmpty(address) ? "地图上的点" : address);
        }
    }

    @Override
    public void setOverlayVisible(boolean flag) {

        // Showing the overlay also reveals the back button; hiding it only hides the position row
        // and leaves the back button as it was.
        if (flag) {
            setPositionLayerVisible(true);
            backButton.setVisibility(View.VISIBLE);
        } else {
            setPositionLayerVisible(false);
        }
    }

    @Override
    public void setStatus(int status) {
        // Status 0 clears the dim, expands the panel and shows the map and tip while hiding the
        // position text; 1 only shows the tip; 2 and 3 hide map and tip, show the position text
        // and collapse. Other values do nothing, and expand and collapse still wait for
        // readyToShow.
        switch (status) {
            case 0:
                if (fadeLayer != null) {
                    fadeLayer.getBackground().setAlpha(0);
                }
                expandMapLayer();
                if (mapContainer != null) {
                    mapContainer.setVisibility(View.VISIBLE);
                }
                if (resultTipsView != null) {
                    resultTipsView.setVisibility(View.VISIBLE);
                    resultTipsView.setText("在图区确定问题位置");
                }
                if (positionInfoView != null) {

                    positionInfoView.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (resultTipsView != null) {
                    resultTipsView.setVisibility(View.VISIBLE);
                    resultTipsView.setText("在图区确定问题位置");
                }
                break;
            case 2:
            case 3:
                if (mapContainer != null) {
                    mapContainer.setVisibility(View.GONE);
                }
                if (resultTipsView != null) {
                    resultTipsView.setVisibility(View.GONE);
                }
                if (positionInfoView != null) {

                    positionInfoView.setVisibility(View.VISIBLE);
                }
                collapseMapLayer();
                break;
            default:
                break;
        }
    }

    @Override
    public void prepareFirstShow() {
        // Both the fade layer and the presenter must exist; otherwise readyToShow stays false and
        // expand and collapse keep returning early.
        if (fadeLayer == null || presenter == null) {
            return;
        }
        readyToShow = true;
        presenter.onFirstDisplay();
    }

    /**
     * Set only by prepareFirstShow and never cleared in this class.
     */
    private boolean readyToShow = false;

    public interface DiscardCallback {
        void onConfirmDiscard();
    }
}
