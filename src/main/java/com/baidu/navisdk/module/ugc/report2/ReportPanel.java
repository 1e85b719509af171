/*
 * Shows a reporting board whose detail view comes from UgcController and is placed in a
 * caller-supplied container, with an optional mask view behind it. The constructor wires the mask
 * click and a controller type listener, then moves the detail view into the container. If the
 * container or the detail view is missing, the panel closes at once. show reveals the mask and
 * slides the container in. hide(boolean) notifies the close listener, optionally plays a
 * slide-out, then calls hide(), which empties the container and drops every view reference.
 */
package com.baidu.navisdk.module.ugc.report2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import com.baidu.navisdk.module.pagejump.PageNavigator;
import com.baidu.navisdk.module.ugc.control.UgcController;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.util.common.AnimationUtil;

public class ReportPanel extends BaseBoardView {

    private View reportView = null;

    private View maskView = null;

    private ViewGroup reportParentView = null;

    /**
     * Called at most once per close: hide(boolean) invokes it and then nulls it, so a repeated
     * hide does not report a second close.
     */
    private CloseListener listener2;

    /**
     * Holds the listener this panel registered, so clearTypeListener resets the controller only
     * when this panel installed one.
     */
    private UgcController.TypeListener typeListener = null;

    public ReportPanel(Activity act, ViewGroup reportParentView, View maskView, CloseListener listener) {
        super(act, null);
        this.maskView = maskView;
        this.reportParentView = reportParentView;
        this.listener2 = listener;
        setupViews(act);
    }

    private void setupViews(Activity act) {
        if (maskView != null) {
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide(true);
                }
            });
        }

        if (reportParentView != null) {
            reportParentView.removeAllViews();

            // The assignment inside the call keeps a reference for clearTypeListener to check
            // later.
            UgcController.getInstance().setTypeListener(typeListener = new UgcController.TypeListener() {
                @Override
                public void onTypeChanged(int code) {
                    // Type 13 closes the panel and jumps to page 6.
                    if (code == 13) {
                        hide(false);
                        PageNavigator.getInstance().jumpTo(6, null);
                    }
                }
            });
            reportView = UgcController.getInstance().createDetailView(act, 1);
            if (reportView != null) {
                // The detail view may still sit in an earlier parent, and Android's addView throws
                // IllegalStateException for a view that already has a parent, so it is detached
                // first.
                ViewParent parent = reportView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(reportView);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                reportParentView.addView(reportView, params);
                reportView.setVisibility(View.VISIBLE);
                // Consumes taps on the panel so they are not passed on to the mask, whose click
                // handler would close the panel.
                reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // stub to avoid click through.
                    }
                });
            } else {
                // With no detail view to show, the panel closes without animation, which still
                // fires onClose.
                hide(false);
            }
        } else {
            hide(false);
        }
    }

    public void setListener(CloseListener listener) {
        this.listener2 = listener;
    }

    private void clearTypeListener() {
        if (typeListener != null) {
            UgcController.getInstance().setTypeListener(null);
            typeListener = null;
        }
    }

    @Override
    public boolean show() {
        super.show();
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
        if (reportParentView != null) {
            // The slide-in starts with no delay and runs for 300 ms.
            Animation animation = AnimationUtil.getAnimation(AnimationUtil.AnimType.ANIM_DOWN_IN, 0L, 300L);
            reportParentView.startAnimation(animation);
            reportParentView.setVisibility(View.VISIBLE);
        } else {
            hide(false);
        }

        return true;
    }

    /**
     * Final teardown: after it runs, reportParentView, reportView and maskView are null, so later
     * calls skip their steps.
     */
    @Override
    public void hide() {
        super.hide();
        clearTypeListener();
        if (reportParentView != null) {
            reportParentView.removeAllViews();
            reportParentView.setVisibility(View.GONE);
            reportParentView = null;
        }
        if (reportView != null) {
            reportView.setOnClickListener(null);
            reportView.setVisibility(View.GONE);
            reportView = null;
        }
        if (maskView != null) {
            maskView.setOnClickListener(null);
            maskView.setVisibility(View.GONE);
            maskView = null;
        }
    }

    /**
     * Closing entry point used by the mask, the type listener, closeIfShowing and the failure
     * paths. With anim true and a container present, the view teardown waits until the 300 ms
     * slide-out ends. Otherwise hide() runs at once.
     */
    public void hide(boolean anim) {
        super.hide();
        super.release();
        clearTypeListener();
        if (listener2 != null) {
            listener2.onClose();
            listener2 = null;
        }
        if (reportView != null) {
            reportView.setOnClickListener(null);
        }
        if (anim && reportParentView != null) {
            Animation animation = AnimationUtil.getAnimation(AnimationUtil.AnimType.ANIM_DOWN_OUT, 0L, 300L);
            // Keeps the container at its slid-out position until hide() sets it to GONE, so it
            // does not jump back into view for a frame.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Checked again because hide() may already have run and nulled the container
                    // before the animation ended.
                    if (reportParentView != null) {
                        reportParentView.clearAnimation();
                    }
                    hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (reportParentView != null) {
                reportParentView.startAnimation(animation);
            }
        } else {
            hide();
        }

    }

    /**
     * Returns true only when the panel was showing and an animated close was started, and false
     * when there was nothing to close.
     */
    public boolean closeIfShowing() {
        if (this.isShowing()) {
            this.hide(true);
            return true;
        }
        return false;
    }

    public static interface CloseListener {
        void onClose();
    }
}
