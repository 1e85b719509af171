/*
 * Shows a highway board of up to two stacked panels, driven by the type list from
 * RouteGuideModel.getCanShowTypes(). The first entry fills the top panel either as an
 * exit/entrance row or as a distance, name and icon row, and the second entry fills the bottom
 * panel with a distance and icon. setContainer inflates the stub and binds the views through
 * addToContainer and initViews, then renders once; until that runs the view fields stay null and
 * every update does nothing. After each render or margin change the code re-reads the root height
 * on the next layout pass to move the road condition bar, and onStop posts the board's screen
 * rectangle to RouteGuideSettings under bound id 3, or clears it. mRootOldHeight is shared by
 * these steps and is reset to 0 whenever the board is hidden or emptied.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.NavStatManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideConstants;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeManager;
import com.baidu.navisdk.ui.routeguide.model.EnlargeRoadMapModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 高速连续服务提示板
 */
public class HighwaySimpleBoardView extends BaseBoardView {
    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "RGMMHighwaySimpleBoardView";
    //根View上一次测量的高度
    private int mRootOldHeight;
    //容器
    private ViewGroup mViewContainer = null;
    //根View，包含两个Panel
    private View mRootView = null;
    //上Panel
    private View mTopPanel = null;
    private ImageView mTopIcon = null;
    private TextView mTopName = null;
    private TextView mTopRemainDist = null;
    private TextView mTopUnit = null;
    //下Panel
    private View mBottomPanel = null;
    private ImageView mBottomIcon = null;
    private TextView mBottomRemainDist = null;
    private TextView mBottomUnit = null;

    //Exit panel组件
    private LinearLayout mExitCodeLayout = null;
    //"出口"/"入口"字符串
    private TextView mExitOrEnter = null;
    // 出口号码
    private TextView mExitCode = null;
    //分割线
    private View mSplitLine = null;
    //出入口名
    private TextView mExitName = null;

    private int mSavedHeight;

    private LinearLayout mTopDistLayout = null;
    private LinearLayout mTopTextLayout = null;

    /**
     * Only hands the arguments to BaseBoardView; no views are bound here, that happens when
     * setContainer runs addToContainer.
     */
    public HighwaySimpleBoardView(Context context, ViewGroup container, SubViewEventListener listener) {
        super(context, container, listener);
    }


    /**
     * Every lookup goes through mRootView, so addToContainer must set it first; an id absent from
     * the inflated layout leaves its field null, which the null checks in updateServiceView
     * tolerate.
     */
    private void initViews() {
        mTopPanel = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_top);
        mTopIcon = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_top_icon);
        mTopName = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_top_name);
        mTopRemainDist = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_top_remain_dist);
        mTopUnit = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_top_unit);

        mBottomPanel = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_bottom);
        mBottomIcon = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_bottom_icon);
        mBottomRemainDist = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_bottom_remain_dist);
        mBottomUnit = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_bottom_unit);

        mExitCodeLayout = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_exit_code_ly);
        mExitOrEnter = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_exit_or_enter);
        mExitCode = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_exit_code);
        mSplitLine = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_split_line);
        mExitName = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_exit_name);

        mTopDistLayout = mRootView.findViewById(R.id.bnav_rg_hw_service_panel_top_dist);
        mTopTextLayout = mRootView.findViewById(R.id.bnavi_rg_hw_service_panel_top_text);

        // Renders the current model data as soon as the views are bound, so the board isn't shown
        // empty.
        restoreState();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

        // The bundle is ignored; restoring state means redrawing from the model.
        updateServiceView();

    }

    public void restoreState() {
        // Passes null because onRestoreState never reads its argument.
        onRestoreState(null);
    }

    public void updateServiceView() {
        // Read fresh on every call; only the first two entries are used, index 0 for the top panel
        // and index 1 for the bottom one.
        int[] canShowType = RouteGuideModel.getInstance().getCanShowTypes();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateServiceView -> canShowType = " + (canShowType == null ? "null" : canShowType.length) + ", mRootView = " + mRootView);
            if (canShowType != null) {
                StringBuilder stringBuilder = new StringBuilder("updateServiceView -> canShowType :");
                for (int i : canShowType) {
                    stringBuilder.append(i + " , ");
                }
                LogUtil.e(TAG, stringBuilder.toString());
            }
        }

        // With nothing to show, the root is hidden and mRootOldHeight goes to 0 so the next
        // visible layout counts as a height change; the bar is moved and the published bound
        // cleared. Nothing happens while mRootView is still null.
        if (canShowType == null || canShowType.length == 0) {
            if (mRootView != null) {
                LogUtil.e(TAG, "updateServiceView -> canShowType == null || canShowType.length == 0");
                mRootView.setVisibility(View.GONE);
                mRootOldHeight = 0;
                resetRoadConditionBarTop();
                clearBarRect();
            }
        } else {
            if (mRootView != null) {
                mRootView.setVisibility(View.VISIBLE);
            }

            if (canShowType.length > 0) {
                if (mTopPanel != null) {
                    //如果可以显示
                    mTopPanel.setVisibility(View.VISIBLE);
                    // Type value 2 gets the blue top background; every other value gets green.
                    if (canShowType[0] != 2) {
                        mTopPanel.setBackgroundDrawable(ViewInflater.getResources().getDrawable(R.drawable.nsdk_drawable_rg_hw_bg_green_top));
                    }else {
                        mTopPanel.setBackgroundDrawable(ViewInflater.getResources().getDrawable(R.drawable.nsdk_drawable_rg_hw_bg_blue_top));
                    }
                }
                // Types 4, 0 and 5 use the exit layout: the code line and exit name are shown and
                // the top row's distance, name and icon are hidden. Any other type takes the
                // distance layout below.
                if (canShowType[0] == 4
                        || canShowType[0] == 0
                        || canShowType[0] == 5) {
                    if(mExitCodeLayout != null
                            && (mExitCode != null)
                            && mExitOrEnter != null
                            && mSplitLine != null) {
                        mExitCodeLayout.setVisibility(View.VISIBLE);
                        // Types 4 and 5 both get the "出口" label but read different codes,
                        // getExitCode and getOtherExitCode; the code and its split line appear
                        // only when that code is non-empty, so an empty code leaves the label
                        // alone. Type 0 gets "入口" and never shows a code.
                        if (canShowType[0] == 4) {
                            mExitOrEnter.setText("出口");
                            if (!TextUtils.isEmpty(RouteGuideModel.getInstance().getExitCode())) {
                                mExitCode.setText(RouteGuideModel.getInstance().getExitCode());
                                mExitCode.setVisibility(View.VISIBLE);
                                mSplitLine.setVisibility(View.VISIBLE);
                            } else {
                                mExitCode.setVisibility(View.GONE);
                                mSplitLine.setVisibility(View.GONE);
                            }
                        } else if (canShowType[0] == 5) {
                            mExitOrEnter.setText("出口");
                            if (!TextUtils.isEmpty(RouteGuideModel.getInstance().getOtherExitCode())) {
                                mExitCode.setText(RouteGuideModel.getInstance().getOtherExitCode());
                                mExitCode.setVisibility(View.VISIBLE);
                                mSplitLine.setVisibility(View.VISIBLE);
                            } else {
                                mExitCode.setVisibility(View.GONE);
                                mSplitLine.setVisibility(View.GONE);
                            }

                        } else {
                            mExitOrEnter.setText("入口");
                            mSplitLine.setVisibility(View.GONE);
                            mExitCode.setVisibility(View.GONE);
                        }
                    }

                    if (mExitName != null) {
                        // The name is looked up by the same type value and shortened, e.g. a
                        // 10-character name without spaces becomes its first 8 characters plus
                        // "..".
                        String exitName = RouteGuideModel.getInstance().getName(canShowType[0]);
                        exitName = shortenExitName(exitName);
                        mExitName.setText(exitName);
                        mExitName.setVisibility(View.VISIBLE);
                    }

                    if (mTopRemainDist != null && mTopUnit != null) {
                        mTopRemainDist.setVisibility(View.GONE);
                        mTopUnit.setVisibility(View.GONE);
                    }

                    if (mTopName != null) {
                        mTopName.setVisibility(View.GONE);
                    }

                    if (mTopIcon != null) {
                        mTopIcon.setVisibility(View.GONE);
                    }

                } else {
                    // The distance layout hides both exit rows so that only one layout is visible
                    // in the top panel.
                    if (mExitCodeLayout != null) {
                        mExitCodeLayout.setVisibility(View.GONE);
                    }

                    if (mExitName != null) {
                        mExitName.setVisibility(View.GONE);
                    }

                    if(mTopRemainDist != null && mTopUnit != null) {
                        // formatDistance writes the number into distStr and returns the unit. A
                        // trailing ".0" is cut off, so "3.0" becomes "3" while "2.5" stays; the
                        // length check keeps charAt(length - 2) in range.
                        int dist = RouteGuideModel.getInstance().getRemainDist(canShowType[0]);
                        StringBuffer distStr = new StringBuffer();
                        String unit = StringUtils.formatDistance(dist, distStr);
                        if (distStr.length() > 1 && distStr.charAt(distStr.length() - 1) == '0' && distStr.charAt(distStr.length() - 2) == '.') {
                            mTopRemainDist.setText(distStr.substring(0, distStr.length() - 2));
                            if ("litemap".equals("litemap")) {
                                // NavStatManager gets the same trimmed text that is shown on
                                // screen.
                                NavStatManager.getInstance().setHighwayRemainDist(distStr.substring(0, distStr.length() - 2));
                            }
                        } else {
                            mTopRemainDist.setText(distStr.toString());
                            if ("litemap".equals("litemap")) {
                                NavStatManager.getInstance().setHighwayRemainDist(distStr.toString());
                            }
                        }
                        mTopUnit.setText(unit);
                        mTopRemainDist.setVisibility(View.VISIBLE);
                        mTopUnit.setVisibility(View.VISIBLE);
                    }

                    if (mTopName != null) {
                        String name = RouteGuideModel.getInstance().getName(canShowType[0]);
                        name = shortenExitName(name);
                        mTopName.setText(name);
                        mTopName.setVisibility(View.VISIBLE);
                        if ("litemap".equals("litemap")) {
                            // The statistic receives the shortened name, not the raw model value.
                            NavStatManager.getInstance().setHighwayName(name);
                        }
                    }

                    if (mTopIcon != null) {
                        // The icon comes from the model by type value; the top icon is made
                        // visible here because the exit layout hides it.
                        Drawable icon = RouteGuideModel.getInstance().getIcon(canShowType[0]);
                        mTopIcon.setImageDrawable(icon);
                        mTopIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The bottom background rule differs from the top one: types 2 and 3 are blue here,
            // while at the top only 2 is.
            if (canShowType.length > 1) {
                if (mBottomPanel != null) {
                    mBottomPanel.setVisibility(View.VISIBLE);
                    if (canShowType[1] == 2
                            || canShowType[1] == 3) {
                        mBottomPanel.setBackgroundDrawable(ViewInflater.getResources().getDrawable(R.drawable.nsdk_drawable_rg_hw_bg_blue_bottom));
                    } else {
                        mBottomPanel.setBackgroundDrawable(ViewInflater.getResources().getDrawable(R.drawable.nsdk_drawable_rg_hw_bg_green_bottom));
                    }
                }
                // Same ".0" trimming as the top row; the bottom distance goes to no statistic and
                // its views' visibility is left as the layout set it.
                if(mBottomRemainDist != null && mBottomUnit != null) {
                    int dist = RouteGuideModel.getInstance().getRemainDist(canShowType[1]);
                    StringBuffer distStr = new StringBuffer();
                    String unit = StringUtils.formatDistance(dist, distStr);
                    if (distStr.length() > 1 && distStr.charAt(distStr.length() - 1) == '0' && distStr.charAt(distStr.length() - 2) == '.') {
                        mBottomRemainDist.setText(distStr.substring(0, distStr.length() - 2));
                    } else {
                        mBottomRemainDist.setText(distStr.toString());
                    }
                    mBottomUnit.setText(unit);
                }
                if (mBottomIcon != null) {
                    Drawable icon = RouteGuideModel.getInstance().getIcon(canShowType[1]);
                    mBottomIcon.setImageDrawable(icon);
                }
            } else {
                if (mBottomPanel != null) {
                    // With a single entry the bottom panel is gone, so getPanelHeight counts only
                    // the top panel.
                    mBottomPanel.setVisibility(View.GONE);
                }
            }

            // Texts and visibilities may have changed the board's height, so the bar position is
            // checked after the next layout.
            updateServiceViewSize();

            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "updateServiceView ->, mRootView.isShown()="
                        + (mRootView == null ? "null" : mRootView.isShown())
                        + ", mRootView = " + (mRootView == null ? "null" : mRootView.getVisibility())
                        + ", mViewContainer = " + (mViewContainer == null ? "null" : mViewContainer.getVisibility()));
            }
        }
    }

    /**
     * 布局完成后，若根View高度变化则重新设置路况条位置
     */
     private void updateServiceViewSize() {
         // Height changes are only known after layout, so the check is deferred to a global layout
         // callback instead of reading the height now.
         LogUtil.e(TAG, "updateServiceViewSize -> mRootView = " + mRootView);
        if (mRootView != null) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mRootView != null) {
                        // The listener removes itself on its first callback, so each call measures
                        // exactly once and listeners don't build up over repeated updates.
                        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int curHeight = mRootView.getMeasuredHeight();
                        LogUtil.e(TAG, "updateServiceViewSize -> curHeight = " + curHeight + ", mRootOldHeight = " + mRootOldHeight);
                        // Only a real change moves the bar: showing the bottom panel grows the
                        // height and triggers resetRoadConditionBarTop, while redrawing the same
                        // content gives an equal height and no call.
                        if (curHeight != mRootOldHeight) {
                            mRootOldHeight = curHeight;
                            resetRoadConditionBarTop();
                        }
                    }
                }
            });
            // Republishes the board rectangle; onStop posts to the root, so the rectangle is taken
            // after the pending layout.
            onStop();
        }

    }

    @Override
    public void onCreate() {
        // Only publishes or clears the bound; onStop does nothing until setContainer has bound the
        // root and container.
        onStop();
    }

    /**
     * 设置面板右边距
     */
    public void setViewMarginRight(boolean showExtend) {
        // Without both views there are no layout params to edit, so the call is dropped.
        if (mViewContainer == null || mRootView == null) {
            LogUtil.e(TAG, "setViewMarginRight return container rootview is null");
            return;
        }

        int width = 0;
        // With showExtend the right margin is the road condition bar width plus 2dp, putting the
        // board just left of the bar; otherwise it is a fixed 4.7dp.
        if (showExtend) {
            width = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_road_condition_bar_width)
                + ScreenUtils2.getInstance().dip2px(2.0f);
        } else {
            width = ScreenUtils2.getInstance().dip2px(4.7f);
        }

        RelativeLayout.LayoutParams lp;
        if (mRootView.getLayoutParams() != null) {
            // Existing params keep their rules and other margins and only rightMargin changes; the
            // cast assumes the root sits in a RelativeLayout.
            lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            lp.rightMargin = width;
        } else {
            //默认值
            int defaultMarginRightPx =  ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_simple_board_margin_right);
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // New params are right-aligned and use the default dimen on the left, top and bottom.
            lp.setMargins(defaultMarginRightPx,defaultMarginRightPx, width, defaultMarginRightPx);
        }
        mRootView.setLayoutParams(lp);
        mViewContainer.invalidate();
    }

    /**
     * 缩短过长的出入口名称
     */
    private String shortenExitName(String exitName) {
        // Returns the name unchanged when mExitName isn't bound or the name is empty, so before
        // initViews neither the exit name nor the top name is shortened.
        if (mExitName == null || StringUtils.isEmpty(exitName)) {
            //exitName为空或者不显示
            return exitName;
        }

        exitName = exitName.trim();
        // Example without spaces: a 10-character name keeps its first 8 characters and gets ".."
        // appended; names of 8 or fewer come back trimmed but unchanged.
        if (!exitName.contains(" ")) {
            //exitName中间无空格
            if (exitName.length() > 8) {
                exitName = exitName.substring(0, 8);
                exitName += "..";
            }
            return exitName;
        }

        //exitName中间有空格
        if (exitName.length() > 8) {
            // Longer names with spaces lose their last space-separated word and are checked again:
            // "AAAA BBBB CCCC" (14) becomes "AAAA BBBB" (9), still over 8, then "AAAA", which is
            // returned. Names of 8 or fewer with spaces are kept whole.
            int spaceIndex = exitName.lastIndexOf(" ");
            if (spaceIndex < 0) {
                return exitName;
            } else {
                return shortenExitName(exitName.substring(0, spaceIndex));
            }
        }

        return exitName;
    }

    /**
     * 加载容器与根View并设置初始边距
     */
    private void addToContainer() {
        // The stub is inflated only on the first call; afterwards it is no longer in the
        // hierarchy, this lookup returns null and the inflated container is found by its own id
        // below.
        ViewStub viewStub = (ViewStub) parent.findViewById(R.id.bnav_rg_highway_service_container_stub);
        if (viewStub != null) {
            viewStub.inflate();
        }

        mViewContainer = (ViewGroup) parent.findViewById(R.id.bnav_rg_highway_service_container);
        // An early return here leaves mRootView and the panel fields null, so later updates and
        // margin calls do nothing.
        if (mViewContainer == null) {
            LogUtil.e(TAG, "addToContainner mViewContainer is null");
            return;
        }

        mRootView = mViewContainer.findViewById(R.id.bnav_rg_hw_service_panel_layout);
        if (mRootView == null) {
            LogUtil.e(TAG, "addToContainner mRootView is null");
            return;
        }

        // Binding and the first render happen before the margins are set.
        initViews();

        // The flag is false only when currentMode equals 2.
        boolean isGuideCarLogoShowing = RouteGuideConstants.currentMode == 2 ? false : true;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //默认值
        int defaultMarginRightPx =  ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_simple_board_margin_right);
        int rightMargin = defaultMarginRightPx;
        int topMargin = 0;
        // The wider 30dp right margin applies only when the map switch setting is 1, the flag
        // above is true, map mode is 2 and RouteGuideFlags is disabled; otherwise the default
        // dimen is used.
        if (BNSettingManager.getIsShowMapSwitch() == 1 && isGuideCarLogoShowing && RouteGuideSettings.getInstance().getMapMode() ==
                2 && !RouteGuideFlags.getInstance().isEnabled()) {
            rightMargin = ScreenUtils2.getInstance().dip2px(30.0f);
        }

        // A top margin is added when simple guide mode is 1 or map mode is 2; left and bottom
        // always use the default dimen. setViewMarginRight and updateMarginTop may later overwrite
        // the right and top values.
        if (BNSettingManager.getSimpleGuideMode() == 1 || RouteGuideSettings.getInstance().getMapMode() ==
                2) {
            topMargin = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_simple_board_margin_top);
        }
        lp.setMargins(defaultMarginRightPx, topMargin, rightMargin, defaultMarginRightPx);
        mRootView.setLayoutParams(lp);
        mViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContainer(ViewGroup container,int orientation) {
        // Order matters: the container must be set before addToContainer searches parent, the
        // portrait right margin overrides the one just computed, and the top margin is applied
        // last in a posted task.
        super.setContainer(container,orientation);

        addToContainer();
        // In landscape the right margin chosen in addToContainer is kept.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setViewMarginRight(false);
        }
        LogUtil.i(TAG,"orientationChanged, orien="+orientation);
        updateMarginTop();
    }

    /**
     * 显示
     */
    @Override
    public boolean show() {
        // Returns true without changing any visibility; the board appears through addToContainer
        // and updateServiceView.
        return true;
    }


    @Override
    public void hide() {
        // Only the container is hidden, the root keeps its visibility; the height reset makes the
        // next layout after showing count as a change, and the bar and bound are updated at once.
        super.hide();
        LogUtil.e(TAG, "hide");
        if (mViewContainer != null) {
            mRootOldHeight = 0;
            mViewContainer.setVisibility(View.GONE);
            resetRoadConditionBarTop();
            clearBarRect();
        }
    }

    /**
     * 获取panel的高度
     */
    public int getPanelHeight() {
        // isShown also requires every ancestor to be visible, so with the container gone both
        // panels are skipped. Example: both panels shown gives top height plus bottom height; only
        // the top gives the top height alone.
        int height = 0;
        if (mTopPanel != null && mTopPanel.isShown()) {
            height += ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_service_area_panel_top_height);
        }
        if (mBottomPanel != null && mBottomPanel.isShown()) {
            height += ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_service_area_panel_bottom_height);
        }
        //面板均不可见时使用上一次记录的高度
        if (height == 0) {
            // Falls back to the last measured root height, which hide and an empty update set to
            // 0.
            height = mRootOldHeight;
        }
        return height;
    }

    public void updateMarginTop(){
        if(mRootView != null && mViewContainer != null) {
            // Posted to the container so the settings are read and the margin applied after
            // pending layout work.
            mViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int marginTop = 0;

                        // The base top margin is the board dimen when the guide panel shows or in
                        // landscape, else 0.
                        if (RouteGuideSettings.getInstance().isGuidePanelShowing() || !RouteGuideSettings.getInstance().isPortrait()) {
                            marginTop = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_simple_board_margin_top);
                        }

                        LogUtil.e(TAG, "showMarginTop -> isLaneLineViewVisible : " + RouteGuideSettings.getInstance().isLaneLineViewVisible()
                                + ",isAnyEnlargeRoadMapShowing: " + EnlargeRoadMapModel.getInstance().isAnyEnlargeRoadMapShowing() + ", isShowEnlargeRoadMap : " + RouteGuideSettings.getInstance().isShowEnlargeRoadMap());

                        //车道线可见，且放大图未显示
                        if (RouteGuideSettings.getInstance().isLaneLineViewVisible() && (!EnlargeRoadMapModel.getInstance().isAnyEnlargeRoadMapShowing() || !RouteGuideSettings.getInstance().isShowEnlargeRoadMap())) {

                            // Portrait with the guide panel always takes the extra room; otherwise
                            // only a flagged lane line collision does. Example: portrait, guide
                            // panel and lane lines showing, no enlarged map gives margin = 2 ×
                            // dimen + lane line height.
                            boolean needCalcCollision = RouteGuideSettings.getInstance().isPortrait()
                                    &&RouteGuideSettings.getInstance().isGuidePanelShowing();

                            if (needCalcCollision || RouteGuideSettings.getInstance().isLaneLineCollided()) {
                                LogUtil.e(TAG, "高速面板出现，与车道线发生碰撞！needCalcCollision : " + needCalcCollision);
                                marginTop += ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_hw_simple_board_margin_top);
                                marginTop += RouteGuideSettings.getInstance().getLaneLineHeight();

                            } else {
                                LogUtil.e(TAG, "高速面板出现，未发生碰撞！");
                            }
                        }

                        LogUtil.e(TAG, "显示高速看板时设置高速看板的HighwaySimpleBoardTop setMarginTop --> " + marginTop);
                        ViewGroup.LayoutParams obj = mRootView.getLayoutParams();
                        // Only margin-capable params are changed; the bar is moved right after
                        // because the board's bottom edge shifts.
                        if (obj != null && obj instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) obj).topMargin = marginTop;
                            mRootView.setLayoutParams(obj);

                            resetRoadConditionBarTop();
                        }
                        // Republishes the rectangle at its new position.
                        onStop();
                    } catch (Exception e) {
                        // Any exception inside the task is logged and swallowed, so the margin may
                        // stay unchanged.
                        LogUtil.e(TAG, "Crash ! setShowMarginTop(), " + e.toString());
                    }
                }

            });
        }
    }
    /**
     * 重新设置路况条高度
     */
    private void resetRoadConditionBarTop(){
        // Only acts in portrait with map switch setting 1 and simple guide mode 0; in every other
        // case the bar is left where it is.
        if(BNSettingManager.getIsShowMapSwitch() == 1 && RouteGuideSettings.getInstance().isPortrait() &&BNSettingManager.getSimpleGuideMode() == 0) {
            MapModeManager.getInstance().getMapModeView().resetRoadConditionBarTop();
            LogUtil.e(TAG, "显示高速看板时设置路况条的高度 resetRoadConditionBarTop --> ");
        }
    }

    /**
     * 获取左侧被面板挡住的位置
     */
    public int getLeftPosition() {
        // Gives the x coordinate of the board's left edge, or 0 when the root is missing or its
        // params aren't RelativeLayout params.
        int left = 0;
        if (mRootView != null) {
            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) lp;
                int right = relativeLayoutParams.rightMargin;
                // Measured width plus right margin is the span from the board's left edge to the
                // parent's right; before the first measure the width is 0.
                int width =  mRootView.getMeasuredWidth() + right;
                if (RouteGuideSettings.getInstance().isPortrait()) {
                    int widthScreen = ScreenUtils2.getInstance().getWidthPixels();
                    // Portrait example: 1080 screen width − (300 width + 20 margin) = 760.
                    left = widthScreen - width;
                } else {
                    if (HeteromorphismPaddingManager.getInstance().isHeteromorphismEnabled()) {
                        // In landscape the span is taken from the landscape map width, widened by
                        // the status bar height when heteromorphism padding is enabled.
                        width += ScreenUtils2.getInstance().getStatusBarHeight();
                    }
                    int marginLeft = RouteGuideSettings.getInstance().getLandscapeMapWidth();
                    left = marginLeft - width;
                }
            }
        }

        LogUtil.e(TAG, "left = " + left);
        return left;
    }


    @Override
    public void onStop() {
        if (mRootView != null&& mViewContainer != null) {
            // Posted to the root so the rectangle is read after the pending layout has placed the
            // board.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "notifyUIViewBound isAssistViewVisibility() = " + RouteGuideSettings.getInstance().getAssistViewController().isAssistViewVisibility()
                                + ", isSimpleBoardCanShow()= " + RouteGuideModel.getInstance().isSimpleBoardCanShow()
                                +", mRootView.getVisibility() != View.VISIBLE : " + (mRootView.getVisibility() != View.VISIBLE)
                                +", mViewContainer.getVisibility() != View.VISIBLE : " + (mViewContainer.getVisibility() != View.VISIBLE));
                    }

                    // A rectangle is published only when the assist view is visible, the model
                    // allows the board and both root and container are VISIBLE; any other state
                    // clears the bound.
                    if (RouteGuideSettings.getInstance().getAssistViewController().isAssistViewVisibility() && RouteGuideModel.getInstance().isSimpleBoardCanShow()&& mRootView.getVisibility() == View.VISIBLE&& mViewContainer.getVisibility() == View.VISIBLE) {
                        Rect rect = getVisibleRect();//把高速数据面板的区域传过去
                        // In landscape the horizontal edges come from the root's position in its
                        // parent plus the landscape left margin, with the status bar height added
                        // when heteromorphism padding is enabled; the vertical edges stay global.
                        if (!RouteGuideSettings.getInstance().isPortrait()) {
                            int leftMargin = RouteGuideSettings.getInstance().getLandscapeLeftMargin();
                            rect.left = mRootView.getLeft() + leftMargin;
                            rect.right = mRootView.getRight() + leftMargin;
                            if (HeteromorphismPaddingManager.getInstance().isHeteromorphismEnabled()) {
                                rect.left += ScreenUtils2.getInstance().getStatusBarHeight();
                                rect.right += ScreenUtils2.getInstance().getStatusBarHeight();
                            }
                        }
                        // Outside full screen the rectangle is moved up by the status bar height.
                        if (!RouteGuideController.getInstance().isFullScreen()) {
                            rect.top -= ScreenUtils2.getInstance().getStatusBarHeight();
                            rect.bottom -= ScreenUtils2.getInstance().getStatusBarHeight();
                        }
                        RouteGuideSettings.getInstance().updateViewBound(3, rect);
                    } else {
                        clearBarRect();
                    }
                }
            });
        }
    }

    /**
     * 获取可视区域
     */
    public Rect getVisibleRect() {
        // A new rectangle is returned on each call and stays all zero when the root is null;
        // getGlobalVisibleRect fills in only the visible part.
        final Rect rect = new Rect();
        if (mRootView != null) {
            mRootView.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    private void clearBarRect() {
        // A null rectangle removes the board's entry under the same id 3 that onStop publishes to.
        RouteGuideSettings.getInstance().updateViewBound(3, null);
    }

    /**
     * 恢复显示
     */
    @Override
    public void onResume() {
        super.onResume();

        // The top margin is reapplied on resume only when the board is showing and the model
        // allows it.
        if (isShowing() && RouteGuideModel.getInstance().isSimpleBoardCanShow()) {
            updateMarginTop();
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * 根布局是否可见
     */
    public boolean isRootVisible() {
        // Stricter than isShowing: it also needs the root bound and VISIBLE, though the
        // container's visibility isn't checked.
        return super.isShowing()
                && mRootView != null
                && mRootView.getVisibility() == View.VISIBLE;
    }

}
