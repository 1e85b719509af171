/*
 * Builds and drives the main navigation report panel. It inflates a portrait or landscape layout,
 * fills a grid with report categories supplied by the presenter, and on showSubTips replaces
 * everything in the panel's parent with a second-level tips view that holds upload and fill
 * buttons. The presenter set through setPresenter supplies item counts, titles and icons and
 * receives the clicks; the grid, the button clicks and showSubTips wait until it is set. The
 * orientation fixed at construction picks every layout. showSubTips chooses fillButtonText, and
 * updateCountdown then uses it to label the upload button, so showSubTips has to run first for the
 * chosen text to appear.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.main;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviMainContract.ReportMainViewContract;
import com.baidu.navisdk.module.ugc.report.ui.navi.main.ReportNaviMainContract.ReportSubTipsPresenter;
import com.baidu.navisdk.module.ugc.support.UgcViewUtils;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.util.context.ViewInflater;

public class ReportNaviMainView implements View.OnClickListener, ReportMainViewContract {
    private Context context = null; // 上下文
    private View mainView = null; // 导航章鱼主界面
    private View contentView = null; // 主内容区域
    private ReportSubTipsPresenter presenter = null;
    private GridView gridView = null; // 子类目排列展示
    private View mayiButton = null; // 马意模块按钮
    private Button uploadButton = null; // 跳转上传按钮
    private Button fillButton = null; // 补充内容按钮
    private ImageView subTitleIcon = null; // 二级交互界面-上部子标题
                                           // ICON
    private TextView subTitleType = null; // 二级交互界面-上部子标题
                                          // 类型名称

    private View subTitleBar = null; // 二级交互界面-标题

    private View contentPanel = null; // 上报成功后隐藏的界面
    private View successPanel = null; // 上报成功后展示的界面
    /**
     * Compared against Configuration.ORIENTATION_PORTRAIT (value 1), so any other value, landscape
     * included, selects the _land layouts.
     */
    private int orientation = 1;

    private ImageView hintIcon = null;
    private TextView hintText = null;
    private ViewGroup subTipsContainer = null; // 二级交互容器
    private View titleBar = null;

    /**
     * Prefix for the countdown label. It starts as 关闭, and showSubTips replaces it depending on
     * presenter.isFillLater().
     */
    private String fillButtonText = "关闭";

    /**
     * Inflation comes before binding because bindListeners only attaches to views that
     * initMainView found. With a null context nothing is inflated and every view stays null.
     */
    public ReportNaviMainView(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        initMainView(context, orientation);
        bindListeners();
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    private void initMainView(Context context, int orientation) {

        // A null context leaves mainView null, so getView returns null and all later view lookups
        // are skipped.
        if (context != null) {
            this.context = context;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mainView = ViewInflater.inflate(context,
                        R.layout.nsdk_layout_ugc_report_navi_main_view, null);
            } else {
                mainView = ViewInflater.inflate(context,
                        R.layout.nsdk_layout_ugc_report_navi_main_view_land, null);
            }
        } else {
            return;
        }

        if (mainView != null) {
            contentView = mainView.findViewById(R.id.ugc_map_navi_content);
            // The content view's layout params are cast to LinearLayout.LayoutParams, so in both
            // layouts its parent must be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            if (lp != null) {
                int margin = ViewInflater.getResources().getDimensionPixelOffset(
                        R.dimen.nsdk_rg_toolbox_margin_left);
                // The left margin is dropped when the route guide settings need no left gap. For
                // example, a margin of 12px gives (12,12,12,12) or (0,12,12,12).
                if (RouteGuideSettings.getInstance().isLeftMarginNeeded()) {
                    lp.setMargins(margin, margin, margin, margin);
                } else {
                    lp.setMargins(0, margin, margin, margin);
                }
            }
            gridView = (GridView) mainView.findViewById(R.id.ugc_map_navi_allitems_gv);
            // Only the click listener and visibility are used on this view, so it is kept as a
            // plain View.
            mayiButton = (TextView) mainView.findViewById(R.id.ugc_map_navi_mayi_btn);
            titleBar = mainView.findViewById(R.id.ugc_map_navi_title_common_bar);
        }
    }

    private void bindListeners() {
        if (mayiButton != null) {
            mayiButton.setOnClickListener(this);
            UgcViewUtils.applyOverlay(mayiButton, 872415231);
        }

        // The touch interceptor is only installed when the grid was also found, that is, when the
        // layout inflated as expected.
        if (contentView != null && gridView != null) {
            // 拦截触摸事件，避免穿透到下层
            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
        }
    }

    @Override
    public ViewGroup getContainer() {
        // Prefers the container captured by showSubTips, so callers still get that parent after
        // the sub-tips view has replaced mainView in it. Before that, it falls back to mainView's
        // current parent, or returns null when mainView is missing or detached.
        return subTipsContainer != null ? subTipsContainer
                : mainView != null && mainView.getParent() != null ? (ViewGroup) mainView.getParent()
                        : null;
    }

    @Override
    public View getView() {
        return mainView;
    }

    @Override
    public void setPresenter(ReportSubTipsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGrid() {
        if (presenter != null) {
            if (gridView != null) {
                // A new adapter is built on each call, so calling showGrid again re-reads the
                // presenter's item count, titles and icons.
                gridView.setAdapter(new ReportGridAdapter(presenter, context, orientation));
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // -1 is treated as no selection. Other positions are forwarded with the same false flag
        // that the grid's own clicks use.
        if (position != -1) {
            presenter.onItemClick(position, false);
        }

    }

    public void showSuccessPanel() {
        if (contentPanel != null) {
            contentPanel.setVisibility(View.GONE);
        }
        if (successPanel != null) {
            successPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCountdown(int countdown) {

        if (uploadButton != null) {
            // With fillButtonText 稍后补充 and a countdown of 5, the button reads 稍后补充(5s).
            uploadButton
                    .setText(String.format("%s(%ds)", fillButtonText, countdown));
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            int id = v.getId();
            // bindListeners registers this listener only on the mayi button, so other ids fall
            // through.
            if (id == R.id.ugc_map_navi_mayi_btn) {
                presenter.onMayiClick(false);
            }
        }

    }

    /**
     * Grid adapter whose data lives in the presenter: count, icon and title are requested by
     * position. getItem and getItemId return placeholders because clicks carry the position
     * through each row's ItemHolder tag instead.
     */
    class ReportGridAdapter extends BaseAdapter implements View.OnClickListener {

        private Context context = null;
        private ReportSubTipsPresenter presenter = null;
        private int orientation = 1;

        public ReportGridAdapter(ReportSubTipsPresenter presenter, Context context, int orient) {
            this.context = context;
            this.presenter = presenter;
            this.orientation = orient;
        }

        @Override
        public int getCount() {
            // Without a presenter the grid is empty rather than failing.
            return this.presenter == null ? 0 : this.presenter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemHolder mViewHolder = null;
            if (convertView == null) {
                // Here the literal 1 stands for portrait, matching
                // Configuration.ORIENTATION_PORTRAIT used elsewhere in the class.
                if (orientation == 1) {
                    convertView = ViewInflater.inflate(context,
                            R.layout.nsdk_layout_ugc_report_child_gride_item, null);
                } else {
                    convertView = ViewInflater.inflate(context,
                            R.layout.nsdk_layout_ugc_report_child_gride_item_land, null);
                }

                if (convertView == null) {
                    return null;
                }
                mViewHolder = new ItemHolder();
                mViewHolder.icon = (ImageView) convertView.findViewById(R.id.ugc_report_child_iview);
                mViewHolder.label = (TextView) convertView.findViewById(R.id.ugc_report_child_tview);

                // The holder is stored as the tag both for row recycling and for onClick, which
                // reads the position back from it.
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ItemHolder) convertView.getTag();
            }

            // The position is rewritten on every bind because recycled rows move to new positions;
            // without this, a click would report the row's old position.
            mViewHolder.position = position;
            UgcViewUtils.applyOverlay(convertView, mViewHolder.icon, 872415231);
            // Every row shares this adapter as its listener; the row identifies its item through
            // its tag.
            convertView.setOnClickListener(this);

            presenter.bindItemIcon(position, mViewHolder.icon);
            mViewHolder.label.setText(presenter.getItemTitle(position));
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Any exception, such as a view without an ItemHolder tag, is caught and ignored, so a
            // click never throws from here.
            try {
                ItemHolder mViewHolder = (ItemHolder) v.getTag();
                if (presenter != null) {
                    presenter.onItemClick(mViewHolder.position, false);
                }
            } catch (Exception ex) {

            }
        }

        class ItemHolder {
            public int position;
            public ImageView icon;
            TextView label;

            ItemHolder() {

            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showSubTips(int index) {

        if (mainView != null && context != null && presenter != null) {

            // mainView's parent becomes the sub-tips container. It is remembered so that
            // getContainer keeps returning it after mainView has been removed from it.
            subTipsContainer = (ViewGroup) mainView.getParent();
            View subTipsView;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                subTipsView = ViewInflater.inflate(context,
                        R.layout.nsdk_layout_ugc_report_sub_tips_view, null);
            } else {
                subTipsView = ViewInflater.inflate(context,
                        R.layout.nsdk_layout_ugc_report_sub_tips_view_land, null);
            }

            // 将选择的view添加到container中
            if (subTipsContainer != null && subTipsView != null) {
                // All children, mainView included, are removed so the sub-tips view fills the
                // container alone.
                subTipsContainer.removeAllViews();
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                subTipsContainer.addView(subTipsView, lp);
            }
            uploadButton = (Button) subTipsView.findViewById(R.id.ugc_navi_button_upload_bn);
            fillButton = (Button) subTipsView.findViewById(R.id.ugc_navi_button_content_fill_bn);
            subTitleIcon = (ImageView) subTipsView.findViewById(R.id.ugc_sub_title_iv);
            subTitleType = (TextView) subTipsView.findViewById(R.id.ugc_sub_title_type_tv);

            if (uploadButton != null && fillButton != null) {
                uploadButton.setOnClickListener(clickListener);
                fillButton.setOnClickListener(clickListener);
                // The fill button also gets a touch listener, used only to recolour its text while
                // pressed.
                fillButton.setOnTouchListener(touchListener);

                // This choice sets the prefix that updateCountdown later writes on the upload
                // button.
                if (presenter.isFillLater()) {
                    fillButtonText = "稍后补充";
                } else {
                    fillButtonText = "立即上报";
                }
            }

            if (subTitleType != null && subTitleIcon != null) {
                // 加载点类型名称
                subTitleType.setText(presenter.getSubTitle());
                // 加载点类型图标
                presenter.bindSubTitleIcon(index, subTitleIcon);

            }

        }
    }

    @Override
    public void hideSubTitleIcon() {
        if (subTitleIcon != null) {
            subTitleIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateComeFrom(int comeFrom) {
        if (mayiButton != null) {
            // The mayi button is hidden for any source other than 2; a value of 2 leaves its
            // current visibility unchanged.
            if (comeFrom != 2) {
                mayiButton.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            int id = arg0.getId();
            if (id == R.id.ugc_navi_button_upload_bn) {
                if (presenter != null) {
                    presenter.onUploadClick();
                }
            } else if (id == R.id.ugc_navi_button_content_fill_bn) {
                if (presenter != null) {
                    presenter.onFillClick(false);
                }
            }
        }
    };

    /**
     * Reset on each ACTION_DOWN and set once a move leaves the button. A drag that has left
     * therefore keeps the normal colour even if it comes back inside.
     */
    private boolean touchMoved = false;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int id = view.getId();
            if (id == R.id.ugc_navi_button_content_fill_bn) {
                updateTextColor("3385ff", view, motionEvent);
            }
            // Returning false leaves the event to the button's normal handling, so its click
            // listener still fires.
            return false;
        }
    };

    /**
     * Pressed colour handling. ACTION_DOWN, and moves that stay inside, use the colour with a "66"
     * alpha prefix. A move outside sets touchMoved and restores the plain colour, and up or cancel
     * always restore it. For example, down, move inside, move outside, move inside gives pressed,
     * pressed, normal, normal.
     */
    private void updateTextColor(String unPressColor, View targetView, MotionEvent motionEvent) {

        if (targetView instanceof TextView) {
            // The rectangle is in screen coordinates to match the getRawX and getRawY values
            // tested in isTouchInside.
            RectF targetRect = getViewRect(targetView);
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchMoved = false;
                ((TextView) targetView).setTextColor(Color.parseColor("#66" + unPressColor));
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (isTouchInside(targetRect, motionEvent) && !touchMoved) {
                    ((TextView) targetView).setTextColor(Color.parseColor("#66" + unPressColor));
                } else {
                    touchMoved = true;
                    ((TextView) targetView).setTextColor(Color.parseColor("#" + unPressColor));
                }
            } else {
                ((TextView) targetView).setTextColor(Color.parseColor("#" + unPressColor));
            }
        }
    }

    private boolean isTouchInside(RectF rectF, MotionEvent motionEvent) {
        if (motionEvent != null && rectF.contains(motionEvent.getRawX(), motionEvent.getRawY())) {
            return true;
        }
        return false;
    }

    /**
     * Builds the view's bounds from its on-screen position and its size. A null view yields an
     * empty RectF, which contains no point.
     */
    private RectF getViewRect(View target) {
        int[] location = new int[2];
        RectF rectF;
        if (target == null) {
            rectF = new RectF();
        } else {
            target.getLocationOnScreen(location);
            rectF = new RectF(location[0], location[1], location[0] + target.getWidth(),
                    location[1] + target.getHeight());
        }
        return rectF;
    }

}
