/*
 * Builds a route-guidance panel that explains Bluetooth or USB audio problems and shows or hides
 * it on request. The constructor finds the container views in the parent, inflates the guide
 * layout into the container and wires the back button. show() first fills the title and texts from
 * the static guideType and then makes the three panels visible; hide() sets them to GONE.
 * guideType is read only when show() runs, so it must be set before that call.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.widget.BNCommonTitleBar;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.util.context.ViewInflater;

public class BluetoothUsbGuideView extends BaseBoardView implements View.OnClickListener {

    private static final String TAG = BluetoothUsbGuideView.class.getSimpleName();

    public static final int TYPE_BLUETOOTH = 1;

    public static final int TYPE_USB = 2;

    // Which guide is shown on the next show(): TYPE_BLUETOOTH or TYPE_USB
    public static int guideType = 0;

    private ViewGroup usbPanel;

    private ViewGroup panelContainer;

    private ViewGroup guideView;

    private ViewGroup guidePanel;

    private BNCommonTitleBar titleBar = null;

    private TextView problemTextView;

    private TextView fixTextView;

    private TextView stillNoVolumeTextView;

    private LinearLayout stillNoVolumeLayout;

    public BluetoothUsbGuideView(Context context, ViewGroup parent, SubViewEventListener eventListener) {
        super(context, parent, eventListener);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        if (parent != null) {
            try {
                // Both panels come from the existing parent layout. Clearing the container first
                // means that building this view again replaces the guide layout instead of
                // stacking a second copy.
                usbPanel = (ViewGroup) parent.findViewById(R.id.bnav_rg_bluetooth_usb_panel);
                panelContainer = (ViewGroup) parent.findViewById(R.id.bnav_rg_bluetooth_usb_panel_container);
                if (panelContainer != null) {
                    panelContainer.removeAllViews();
                }
                // Inflated with no root, so the layout params passed to addView below decide its
                // size, which is to fill the container.
                guideView = (ViewGroup) ViewInflater.inflate(context, R.layout.nsdk_layout_rg_mapmode_bluetooth_usb_guide, null);
                if (panelContainer != null && guideView != null) {
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    panelContainer.addView(guideView, lp);
                    // 顶部bar
                    titleBar = (BNCommonTitleBar) guideView.findViewById(R.id.title_bar);
                    if (titleBar != null) {
                        titleBar.setMiddleTextVisible(true);
                        titleBar.setMiddleTextSize(18.0F);
                        titleBar.setRightTextVisible(false);
                    }
                    guidePanel = (ViewGroup) guideView.findViewById(R.id.nav_view_bluetooth_usb_guide_panel);
                    // These text views are looked up through parent rather than guideView. They
                    // resolve only because the addView above has already placed guideView under
                    // panelContainer, which lies in parent's tree.
                    problemTextView = (TextView) parent.findViewById(R.id.bnav_rg_bluetooth_usb_guide_problem_discription_tv);
                    fixTextView = (TextView) parent.findViewById(R.id.bnav_rg_bluetooth_usb_guide_fix_discription_tv);
                    stillNoVolumeTextView = (TextView) parent.findViewById(R.id.bnav_rg_bluetooth_usb_guide_still_no_volum_discription_tv);
                    stillNoVolumeLayout = (LinearLayout) parent.findViewById(R.id.bnav_rg_bluetooth_usb_guide_still_no_volum_ll);
                }
            } catch (Exception e) {
            }
        }
    }

    private void bindClickListeners() {
        if (guidePanel != null) {
            // The back button is found inside guidePanel. Making the panel clickable lets it
            // consume touches, so taps on empty areas of the guide do not reach the views beneath
            // it.
            guidePanel.findViewById(R.id.left_imageview).setOnClickListener(this);
            guidePanel.setClickable(true);
        }
    }

    /**
     * 界面显示
     */
    @Override
    public boolean show() {
        super.show();
        // Text is filled before the panels become visible, so the previous type's content is not
        // shown. For example, with guideType set to TYPE_USB the still-no-volume section is hidden
        // before display.
        updateContent();
        if (panelContainer != null) {
            panelContainer.setVisibility(View.VISIBLE);
        }
        if (usbPanel != null) {
            usbPanel.setVisibility(View.VISIBLE);
        }
        if (guidePanel != null) {
            guidePanel.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * 界面隐藏
     */
    @Override
    public void hide() {
        super.hide();
        if (panelContainer != null) {
            panelContainer.setVisibility(View.GONE);
        }
        if (usbPanel != null) {
            usbPanel.setVisibility(View.GONE);
        }
        if (guidePanel != null) {
            guidePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        try {
            int id = v.getId();
            // Only the back button is handled. Closing is requested from RouteGuideSettings rather
            // than by calling hide() here.
            if (id == R.id.left_imageview) {
                RouteGuideSettings.getInstance().closeBluetoothUsbGuide();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setDayMode(boolean isDayMode) {
        super.setDayMode(isDayMode);
    }

    private void updateContent() {
        // If any text target is missing, nothing is changed and the panel keeps whatever text it
        // last held.
        if (titleBar == null || problemTextView == null || fixTextView == null || stillNoVolumeTextView == null) {
            return;
        }
        // The default guideType of 0 matches neither branch, so the title and texts stay as they
        // were.
        if (guideType == TYPE_BLUETOOTH) {
            // The views are reused across show calls. The Bluetooth branch must make this section
            // visible again because an earlier USB show may have hidden it.
            stillNoVolumeLayout.setVisibility(View.VISIBLE);
            stillNoVolumeTextView.setVisibility(View.VISIBLE);
            titleBar.setMiddleText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_bluetooth_guide));
            problemTextView.setText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_bluetooth_guide_problem_discription));
            fixTextView.setText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_bluetooth_guide_fix_discription));
            stillNoVolumeTextView.setText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_bluetooth_guide_still_no_volum_discription));
        } else if (guideType == TYPE_USB) {
            // The USB guide has no still-no-volume section, so both its layout and its text are
            // set to GONE.
            stillNoVolumeLayout.setVisibility(View.GONE);
            stillNoVolumeTextView.setVisibility(View.GONE);
            titleBar.setMiddleText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_usb_guide));
            problemTextView.setText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_usb_guide_problem_discription));
            fixTextView.setText(ViewInflater.getResources().getString(R.string.nsdk_string_rg_usb_guide_fix_discription));
        }
    }
}
