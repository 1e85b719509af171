/*
 * Builds and drives the report panel. It inflates one layout, keeps references to its views, and
 * fills them from the presenter and ReportConfig each time onReport is called. Up to three
 * first-level entries come from ReportConfig: tapping the first or second opens an overlay list of
 * that entry's children, and tapping the third opens its link directly. GridItemAdapter serves the
 * main grid, asking the presenter for count, icons and names and reporting taps through
 * onItemSelected. setPresenter must be called first, because the view's own onClick and list taps
 * do nothing while the presenter is null, and the grid then has no cells.
 */
package com.baidu.navisdk.module.ugc.report.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;
import com.baidu.navisdk.module.ugc.report.data.model.ReportConfig;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;
import com.baidu.navisdk.module.ugc.support.ImageLoader;
import com.baidu.navisdk.module.ugc.support.UgcViewUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * One object acts as click listener for the bottom buttons, the three slot icons, the overlay
 * frame and its cancel button, and dispatches on the view id in onClick.
 */
public class MapReportView implements View.OnClickListener, UgcReportView<ReportContract.Presenter> {

    /**
     * Inflated once in initViews and stays null when no context was given, in which case every
     * view field below also stays null.
     */
    private View rootView = null;

    private Context context = null;

    private ReportContract.Presenter presenter = null;

    private GridView gridView = null;

    private ViewGroup titleBar = null;

    private View actTipBar = null;

    private ImageView actTipIcon = null;

    private TextView actTipText = null;

    private View actTipClose = null;

    private LinearLayout newPositionLayout = null;

    private LinearLayout errPositionLayout = null;

    private LinearLayout checkLayout = null;

    private ImageView newPositionIv = null;

    private ImageView errPositionIv = null;

    private ImageView checkIv = null;

    private TextView newPositionTv = null;

    private TextView errPositionTv = null;

    private TextView checkTv = null;

    private View subitemFrame = null;

    private ListView subitemListView = null;

    private SubItemAdapter subitemAdapter = null;

    /**
     * Slot selectors for getSubItems, not configured item types.
     */
    private static final int TYPE_NEW_POSITION = 1;

    private static final int TYPE_ERR_POSITION = 2;

    /**
     * The same list object backs subitemAdapter, so getSubItems refills it in place rather than
     * replacing it, and notifyDataSetChanged then shows the new children.
     */
    private ArrayList subItems = new ArrayList();

    /**
     * Replaced by ReportConfig's list on each onReport and empty before that, so getItemType
     * returns -1 for clicks handled before the first report.
     */
    private ArrayList<UgcDataModel> items = new ArrayList<UgcDataModel>();

    /**
     * Order matters: the context must be set before initViews inflates the layout, and initViews
     * must have filled the view fields before bindClickListeners reads them.
     */
    public MapReportView(Context context) {
        setContext(context);
        initViews();
        bindClickListeners();
    }

    /**
     * Applies the same overlay value to each clickable view it binds; the three slot icons are
     * null-checked, while the two bottom views are looked up directly from rootView.
     */
    private void bindClickListeners() {
        if (rootView != null) {
            View feedbackView = rootView.findViewById(R.id.ugc_map_main_bottom_feedback);
            feedbackView.setOnClickListener(this);
            UgcViewUtils.applyOverlay(feedbackView, 872415231);
            View contributeView = rootView.findViewById(R.id.ugc_map_main_bottom_contribute);
            contributeView.setOnClickListener(this);
            UgcViewUtils.applyOverlay(contributeView, 872415231);
        }
        if (newPositionIv != null) {
            newPositionIv.setOnClickListener(this);
            UgcViewUtils.applyOverlay(newPositionIv, 872415231);
        }
        if (errPositionIv != null) {
            errPositionIv.setOnClickListener(this);
            UgcViewUtils.applyOverlay(errPositionIv, 872415231);
        }
        if (checkIv != null) {
            checkIv.setOnClickListener(this);
            UgcViewUtils.applyOverlay(checkIv, 872415231);
        }
    }

    public ViewGroup getTitleBar() {
        return titleBar;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Refreshes all content from the current config; it can run repeatedly and overwrites texts,
     * icons, tags and visibility each time.
     */
    @Override
    public void onReport() {
        UgcDataModel mapUgcActTipModel = ReportConfig.getInstance().getActTipModel();

        // 活动入口弹框
        if (mapUgcActTipModel != null
                && actTipBar != null
                && !TextUtils.isEmpty(mapUgcActTipModel.iconUrl)
                && !TextUtils.isEmpty(mapUgcActTipModel.link)
                && !TextUtils.isEmpty(mapUgcActTipModel.title)
        ) {
            // The activity bar is shown only when icon URL, link and title are all non-empty;
            // otherwise its visibility is left as it was.
            ImageLoader.loadIconFromUrl(0, actTipIcon, mapUgcActTipModel.iconUrl);
            // Captured in a final local so the listener opens the link read during this call, even
            // if the config changes later.
            final String link = mapUgcActTipModel.link;
            // The title is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            actTipText.setText(Html.fromHtml(mapUgcActTipModel.title));
            actTipBar.setVisibility(View.VISIBLE);
            actTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        // Opens with FLAG_BIT_1 alone, whereas slot and sub-item links also set
                        // FLAG_BIT_4.
                        presenter.openUrlWithFlags(link, PresenterImpl.FLAG_BIT_1);
                        StatisticsManager.getInstance()
                                .onEvent("3.u.9.2");
                    }
                }
            });
            actTipClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only hides the bar; the next onReport shows it again if the config still
                    // qualifies.
                    actTipBar.setVisibility(View.GONE);
                }
            });
            StatisticsManager.getInstance()
                    .onEvent("3.u.9.1");
        }

        // 上报默认
        if (gridView != null) {
            // A new adapter is set on every report, so the grid re-reads its count and items from
            // the presenter.
            gridView.setAdapter(new GridItemAdapter(presenter, context));
        }

        // All six slot views are required; if any is missing, the slots are left untouched.
        if (newPositionLayout != null
                && errPositionLayout != null
                && checkLayout != null
                && newPositionTv != null
                && errPositionTv != null
                && checkTv != null) {
            // The field is replaced here, and later clicks and getSubItems read this list.
            items = ReportConfig.getInstance().getItems();
            if (items != null && items.size() > 0) {
                // Sizes above three match no branch, so slot visibility and texts stay as they
                // were.
                if (items.size() == 1) {
                    // 显示1个一级模块
                    newPositionLayout.setVisibility(View.VISIBLE);
                    errPositionLayout.setVisibility(View.GONE);
                    checkLayout.setVisibility(View.GONE);
                    newPositionTv.setText(items.get(0).title);
                    // The icon type passed on is offset by encodeType; a configured type of 3
                    // becomes 61443.
                    presenter.loadImageOfType(encodeType(items.get(0).type), newPositionIv, items.get(0).iconUrl);

                    newPositionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (items.size() == 2) {
                    // 显示2个一级模块
                    newPositionLayout.setVisibility(View.VISIBLE);
                    errPositionLayout.setVisibility(View.VISIBLE);
                    checkLayout.setVisibility(View.GONE);
                    newPositionTv.setText(items.get(0).title);
                    errPositionTv.setText(items.get(1).title);

                    presenter.loadImageOfType(encodeType(items.get(0).type), newPositionIv, items.get(0).iconUrl);
                    presenter.loadImageOfType(encodeType(items.get(1).type), errPositionIv, items.get(1).iconUrl);

                    newPositionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    errPositionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (items.size() == 3) {
                    // 显示3个一级模块
                    newPositionLayout.setVisibility(View.VISIBLE);
                    errPositionLayout.setVisibility(View.VISIBLE);
                    checkLayout.setVisibility(View.VISIBLE);
                    newPositionTv.setText(items.get(0).title);
                    errPositionTv.setText(items.get(1).title);
                    checkTv.setText(items.get(2).title);

                    presenter.loadImageOfType(encodeType(items.get(0).type), newPositionIv, items.get(0).iconUrl);
                    presenter.loadImageOfType(encodeType(items.get(1).type), errPositionIv, items.get(1).iconUrl);
                    presenter.loadImageOfType(encodeType(items.get(2).type), checkIv, items.get(2).iconUrl);
                    // Only the third slot is tagged; onClick reads this tag to open the entry's
                    // link directly instead of showing a sub-list.
                    checkIv.setTag(items.get(2));

                    // With three slots, left, centre and right gravity spread the icons across the
                    // row.
                    newPositionLayout.setGravity(Gravity.LEFT);
                    errPositionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    checkLayout.setGravity(Gravity.RIGHT);
                }
            } else {
                // A null or empty list hides all three slots.
                newPositionLayout.setVisibility(View.GONE);
                errPositionLayout.setVisibility(View.GONE);
                checkLayout.setVisibility(View.GONE);
            }
        }

        // Queued after the content is set, so the check runs once the new grid has been laid out.
        hideTitleOnIdle();
    }

    // 一级模块图标类型 = 0xF000 + 模块类型
    private int encodeType(int type) {
        // For example, type 2 gives 61442, which loadImageOfType passes to ImageLoader as the icon
        // type.
        return 61440 + type;
    }

    /**
     * All view lookups happen here, once; with a null context nothing is inflated and the null
     * checks elsewhere skip the work.
     */
    private void initViews() {
        if (context != null) {
            rootView = ViewInflater.inflate(context, R.layout.nsdk_layout_ugc_report_map_main_view,
                    null);
            if (rootView != null) {
                gridView = (GridView) rootView.findViewById(R.id.ugc_map_main_allitems_gv);
                titleBar = (ViewGroup) rootView.findViewById(R.id.ugc_map_main_title_common_bar);
                actTipBar = rootView.findViewById(R.id.ugc_map_act_tip_bar);
                actTipIcon = (ImageView) rootView.findViewById(R.id.ugc_map_act_tip_icon);
                actTipText = (TextView) rootView.findViewById(R.id.ugc_map_act_tip_text);
                actTipClose = rootView.findViewById(R.id.ugc_map_act_tip_close);

                newPositionLayout = (LinearLayout) rootView.findViewById(R.id.ugc_map_main_new_position_layout);
                errPositionLayout = (LinearLayout) rootView.findViewById(R.id.ugc_map_main_err_position_layout);
                checkLayout = (LinearLayout) rootView.findViewById(R.id.ugc_map_main_check_layout);

                newPositionIv = (ImageView) rootView.findViewById(R.id.ugc_map_main_new_position_iv);
                errPositionIv = (ImageView) rootView.findViewById(R.id.ugc_map_main_err_position_iv);
                checkIv = (ImageView) rootView.findViewById(R.id.ugc_map_main_check_iv);

                newPositionTv = (TextView) rootView.findViewById(R.id.ugc_map_main_new_position_tv);
                errPositionTv = (TextView) rootView.findViewById(R.id.ugc_map_main_err_position_tv);
                checkTv = (TextView) rootView.findViewById(R.id.ugc_map_main_check_tv);

                subitemFrame = rootView.findViewById(R.id.ugc_map_main_subitem_frame);
                // Tapping the frame itself hides it, just as the cancel button does.
                subitemFrame.setOnClickListener(this);

                subitemListView = (ListView) rootView.findViewById(R.id.ugc_map_main_subitem_listview);
                TextView cancel = (TextView) rootView.findViewById(R.id.subitem_cancel);
                cancel.setOnClickListener(this);
                subitemListView.setDivider(null);
                subitemListView.setDividerHeight(0);
                // At this point items is still empty, so getSubItems leaves subItems empty and the
                // list starts with no rows.
                subitemAdapter = new SubItemAdapter<UgcDataModel>(context, getSubItems(TYPE_NEW_POSITION));
                subitemListView.setAdapter(subitemAdapter);
                subitemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (presenter != null) {
                            if (position >= 0) {
                                SubItemAdapter.SubItemHolder holder =
                                        (SubItemAdapter.SubItemHolder) view.getTag();
                                //支持android 4.0.3 设计，直接模拟点击开发代码进行判断
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    // callOnClick exists only from API 15 on, hence the version
                                    // guard; on older devices the simulated click is skipped but
                                    // the link still opens.
                                    holder.itemText.callOnClick();
                                }
                                // The holder and its model were attached in SubItemAdapter.getView
                                // for this row.
                                UgcDataModel dataModel = holder.dataModel;
                                // Opens the sub-item's link with flags 0x05. The event carries
                                // the selected first-level type and the sub-item type.
                                presenter.openUrlWithFlags(dataModel.link, PresenterImpl.FLAG_BIT_1 | PresenterImpl.FLAG_BIT_4);
                                // selectedType is the configured type of the entry whose list is
                                // open, set through setType when it was opened.
                                StatisticsManager.getInstance()
                                        .onEvent("3.u.4.1",
                                                "1", subitemAdapter.selectedType + "", dataModel.type + "");
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Refills subItems in place and returns that same list. The type argument is a slot, not an
     * item type. TYPE_NEW_POSITION takes the children of items[0] and TYPE_ERR_POSITION those of
     * items[1], and an entry without children leaves the list empty. Any other value leaves it
     * empty too. With no items, the list is left unchanged.
     */
    private ArrayList<UgcDataModel> getSubItems(int type) {
        // With a null or empty items list the old contents are kept, because the clear below is
        // skipped.
        if (items != null && items.size() > 0) {
            // Cleared first so children from the previously opened slot do not remain.
            subItems.clear();
            switch (type) {
                case TYPE_NEW_POSITION:
                    ArrayList<UgcDataModel> children = items.get(0).children;
                    if (children != null) {
                        subItems.addAll(children);
                    }
                    break;
                case TYPE_ERR_POSITION:
                    ArrayList<UgcDataModel> subitems = items.get(1).children;
                    if (subitems != null) {
                        subItems.addAll(subitems);
                    }
                    break;
                default:
                    break;
            }
        }
        return subItems;
    }

    /**
     * Null when the view was built without a context.
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            int id = v.getId();
            if (id == R.id.ugc_map_main_new_position_iv) {
                if (subitemFrame != null) {
                    // getItemType(0) is the entry's configured type. The list takes the children of
                    // this first slot whatever that type is.
                    int type = getItemType(0);
                    // The returned list is the same object the adapter holds, so the assignment
                    // keeps them shared.
                    subItems = getSubItems(TYPE_NEW_POSITION);
                    // Stored so that sub-item taps report which entry's list they came from.
                    subitemAdapter.setType(type);
                    subitemAdapter.notifyDataSetChanged();
                    subitemFrame.setVisibility(View.VISIBLE);
                    StatisticsManager.getInstance()
                            .onEvent("3.u.4.1",
                                    "1", type + "", null);
                }
            } else if (id == R.id.ugc_map_main_err_position_iv) {
                if (subitemFrame != null) {
                    // Mirrors the first slot, using items[1] and its children.
                    int type = getItemType(1);
                    subItems = getSubItems(TYPE_ERR_POSITION);
                    subitemAdapter.setType(type);
                    subitemAdapter.notifyDataSetChanged();
                    subitemFrame.setVisibility(View.VISIBLE);
                    StatisticsManager.getInstance()
                            .onEvent("3.u.4.1",
                                    "1", type + "", null);
                }
            } else if (id == R.id.ugc_map_main_check_iv) {
                // A tag is present only after a report with exactly three items.
                Object tag = v.getTag();
                if (tag != null) {
                    UgcDataModel modelForCheckWay = (UgcDataModel) tag;
                    if (presenter != null) {
                        presenter.openUrlWithFlags(modelForCheckWay.link, PresenterImpl.FLAG_BIT_1 | PresenterImpl.FLAG_BIT_4);
                        StatisticsManager.getInstance()
                                .onEvent("3.u.4.1",
                                        "1", getItemType(2) + "", null);
                    }
                }
            } else if (id == R.id.ugc_map_main_subitem_frame
                    || id == R.id.subitem_cancel) {
                if (subitemFrame != null) {
                    subitemFrame.setVisibility(View.GONE);
                }
            } else if (id == R.id.ugc_map_main_bottom_feedback) {

                // 反馈图标打开feedback页面
                if (presenter != null) {
                    // Opened through openUrl, so no flags are attached.
                    presenter.openUrl("baidumap://map/showfeedback?popRoot=no");
                }

            } else if (id == R.id.ugc_map_main_bottom_contribute) {
                // 投稿

                if (presenter != null) {
                    // Opened directly with FLAG_BIT_1 | FLAG_BIT_4 rather than through the
                    // presenter's openContribute.
                    presenter.openUrlWithFlags("https://map.baidu.com/node/hybrid/contribution/page/main/", PresenterImpl.FLAG_BIT_1 | PresenterImpl.FLAG_BIT_4);
                }

            }
        }

    }

    /**
     * Returns -1 when the index is past the end. For example, with two items getItemType(2) is -1.
     */
    private int getItemType(int index) {
        // Stays -1 when items is null or the index is past the end.
        int type = -1;
        if (items != null && index < items.size()) {
            type = items.get(index).type;
        }
        return type;
    }

    public boolean canGoBack() {
        return false;
    }

    public void onResume() {

    }

    /**
     * Looper.myQueue needs a Looper on the calling thread, so this must run on such a thread,
     * normally the UI thread. Returning false removes the handler after its single run.
     */
    private void hideTitleOnIdle() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                View secTitleView = rootView.findViewById(R.id.ugc_map_main_sec_title);
                if (secTitleView != null) {
                    // If the grid's bottom edge reaches the top of the section title view, the
                    // section item title is hidden; otherwise nothing changes.
                    if (gridView != null && gridView.getBottom() >= secTitleView.getTop()) {
                        rootView.findViewById(R.id.ugc_map_main_sec_item_title).setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Static, so it holds no reference to the enclosing view and reads all data through the
     * presenter.
     */
    static class GridItemAdapter extends BaseAdapter implements View.OnClickListener {

        private Context context;

        private ReportContract.Presenter presenter;

        private int spanCount = 0;

        private int rowCount = 0;

        GridItemAdapter(ReportContract.Presenter presenter, Context context) {
            this.context = context;
            this.presenter = presenter;
        }

        public int getSpanCount() {
            return spanCount;
        }

        public int getRowCount() {
            return rowCount;
        }

        @Override
        public int getCount() {
            // Returns zero without a presenter, so getView, which calls the presenter unchecked,
            // is never asked for a cell in that case.
            return presenter == null ? 0 : presenter.getItemCount();
        }

        @Override
        public Object getItem(int paramInt) {
            // Cells are identified only by position; item and id lookups carry no data.
            return null;
        }

        @Override
        public long getItemId(int paramInt) {
            return 0;
        }

        @Override
        public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {

            // New cells get a holder stored in the tag, and recycled cells reuse it.
            GridItemHolder mViewHolder = null;

            if (convertView == null) {
                convertView = ViewInflater.inflate(context,
                        R.layout.nsdk_layout_ugc_report_child_gride_item_main, null);

                if (convertView == null) {

                    // If inflation fails the grid receives null for this cell.
                    return null;
                }

                mViewHolder = new GridItemHolder();
                mViewHolder.icon = (ImageView) convertView.findViewById(R.id.ugc_report_child_iview);
                mViewHolder.label = (TextView) convertView.findViewById(R.id.ugc_report_child_tview);

                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (GridItemHolder) convertView.getTag();
            }

            // Rewritten on every bind because a recycled cell may now show a different position.
            mViewHolder.position = paramInt;


            UgcViewUtils.applyOverlay(convertView, mViewHolder.icon, Color.GRAY);


            // A single listener serves all cells; the holder's position tells onClick which item
            // was tapped.
            convertView.setOnClickListener(this);

            presenter.loadImage(paramInt, mViewHolder.icon);
            mViewHolder.label.setText(presenter.getItemName(paramInt));

            return convertView;
        }

        class GridItemHolder {
            public int position;

            ImageView icon;

            TextView label;
        }

        @Override
        public void onClick(View v) {

            // Any exception, such as a tag that is not a GridItemHolder, is printed and the tap is
            // dropped.
            try {

                GridItemHolder mViewHolder = (GridItemHolder) v.getTag();
                if (presenter != null) {
                    presenter.onItemSelected(mViewHolder.position);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * An inner class, so getView can use the enclosing view's context for inflation.
     */
    private class SubItemAdapter<T> extends ArrayAdapter<T> {

        /**
         * Holds TYPE_NEW_POSITION until the first setType call, after which it holds a configured
         * entry type.
         */
        public int selectedType = TYPE_NEW_POSITION;

        SubItemAdapter(Context context, List<T> objects) {
            // The resource ids passed to the superclass go unused because getView is overridden.
            super(context, -1, -1, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored; the result is null
            // when there is no context or no inflater service.
            View itemView = null;
            if (getContext() != null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    SubItemHolder holder = new SubItemHolder();
                    itemView = ViewInflater.inflate(context,
                            R.layout.nsdk_layout_ugc_report_map_subitem_vw, null);
                    TextView itemTextView = (TextView) itemView.findViewById(R.id.text_content);
                    // The cast assumes the list holds UgcDataModel elements, as getSubItems
                    // supplies.
                    UgcDataModel text = (UgcDataModel) getItem(position);
                    itemTextView.setText(text.title);
                    holder.itemView = itemView;
                    holder.itemText = itemTextView;
                    holder.dataModel = text;
                    // The item click listener in initViews reads this holder back.
                    itemView.setTag(holder);
                }
            }
            return itemView;
        }

        void setType(int type) {
            selectedType = type;
        }

        class SubItemHolder {
            public View itemView;
            public TextView itemText;
            public UgcDataModel dataModel;
        }

    }

}
