/*
 * Builds a fixed grid of category tiles and a grid of text shortcuts inside two caller-supplied
 * layouts, then fills them with data. The constructor inflates every view at once. Later, refresh
 * loads the built-in categories and hot words from NearbyCatalog, or setDiamondData swaps in a
 * supplied category list; both paths end in bindData, which writes items into views by position.
 * Views are kept in lists whose index is row times four plus column, so data item i lands in the
 * i-th cell. The tag and the click listener are read only while binding runs, so they take effect
 * only if set before refresh or setDiamondData.
 */
package com.baidu.baiduauto.poi.nearby;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.model.DiamondItem;
import com.baidu.baiduauto.poi.model.NearbyCatalog;
import com.baidu.baiduauto.poi.widget.AutoSeachNearbyDiamondView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyDiamondPanel {

    private LinearLayout diamondParent;
    private LinearLayout moreParent;
    private List<DiamondItem> diamondData;
    /**
     * Filled by initViews in cell order; it stays null when no Context was available, and then
     * getItemView returns null for every diamond index.
     */
    private List<AutoSeachNearbyDiamondView> diamondViews;

    private List<String> moreData;
    private List<TextView> moreViews;

    private View.OnClickListener itemClickListener;

    private static final int DIAMOND_TYPE = 0;
    private static final int MORE_TYPE = 1;


    /**
     * Copied into each DiamondItem's poiTag during bindData, so a later setTag reaches the items
     * only at the next bind.
     */
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Views are built here, before any data exists; no cell is bound until refresh or
     * setDiamondData triggers bindData.
     */
    public NearbyDiamondPanel(LinearLayout parent, LinearLayout moreViewParent) {
        this.diamondParent = parent;
        this.moreParent = moreViewParent;
        initViews();
    }

    /**
     * 获取菱形数
     */
    protected int getCount(int type) {
        // Both counts are multiples of four because initViews inflates four cells per row: 8 gives
        // rows at i=0 and 4, and 12 gives rows at i=0, 4 and 8.
        return type == DIAMOND_TYPE ? 8 : 12;
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        if (diamondParent != null) {
            // With no Context neither grid can be inflated; this return also skips the shortcut
            // section below, so moreViews stays null as well.
            Context context = TaskManagerFactory.getTaskManager().getContext();
            if (context == null) {
                diamondParent.removeAllViews();
                return;
            }
            diamondViews = new ArrayList<>();
            diamondParent.removeAllViews();
            LinearLayout row = null;
            for (int i = 0; i < getCount(DIAMOND_TYPE); i = i + 4) {
                // Each inflated row adds its four cells to diamondViews from left to right, so the
                // second row (i=4) holds indexes 4 through 7.
                row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.auto_search_nearby_diamonds_rows, null);
                AutoSeachNearbyDiamondView itemView;
                itemView = (AutoSeachNearbyDiamondView) row.findViewById(R.id.nearby_diamond_line_frist);
                diamondViews.add(itemView);
                itemView = (AutoSeachNearbyDiamondView) row.findViewById(R.id.nearby_diamond_line_second);
                diamondViews.add(itemView);
                itemView = (AutoSeachNearbyDiamondView) row.findViewById(R.id.nearby_diamond_line_third);
                diamondViews.add(itemView);
                itemView = (AutoSeachNearbyDiamondView) row.findViewById(R.id.nearby_diamond_line_fourth);
                diamondViews.add(itemView);
                diamondParent.addView(row);
            }
        }
        if (moreParent != null) {
            Context context = TaskManagerFactory.getTaskManager().getContext();
            if (context == null) {
                moreParent.removeAllViews();
                return;
            }
            moreViews = new ArrayList<>();
            TextView view = null;
            LinearLayout row = null;
            moreParent.removeAllViews();
            for (int i = 0; i < getCount(MORE_TYPE); i = i + 4) {
                row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.auto_search_nearby_more_rows, null);
                // Each of the three shortcut rows gets its own header color, chosen by the row's
                // first index.
                if (i == 0) {
                    row.findViewById(R.id.row_head).setBackgroundColor(Color.parseColor("#9B59B2"));
                } else if (i == 4) {
                    row.findViewById(R.id.row_head).setBackgroundColor(Color.parseColor("#FF9C38"));
                } else if (i == 8) {
                    row.findViewById(R.id.row_head).setBackgroundColor(Color.parseColor("#0CB6EE"));
                }
                view = (TextView) row.findViewById(R.id.nearby_more_line_frist);
                moreViews.add(view);
                view = (TextView) row.findViewById(R.id.nearby_more_line_second);
                moreViews.add(view);
                view = (TextView) row.findViewById(R.id.nearby_more_line_third);
                moreViews.add(view);
                view = (TextView) row.findViewById(R.id.nearby_more_line_fourth);
                moreViews.add(view);
                moreParent.addView(row);
            }
        }
    }

    /**
     * 绑定数据
     */
    protected void bindData() {
        // Binding is all or nothing per section: with fewer than eight category items no tile is
        // bound, and because this returns, the shortcut section is skipped too.
        if (diamondData == null || diamondData.size() < getCount(DIAMOND_TYPE)) {
            return;
        }
        // The loop reads a copy, so a later clear and refill of diamondData by fetchData does not
        // change the items this loop reads.
        List<DiamondItem> tmpDiamondData = new ArrayList<>(diamondData);
        if (tmpDiamondData.size() == 0 || tmpDiamondData.size() < getCount(DIAMOND_TYPE)) {
            return;
        }
        for (int i = 0; i < getCount(DIAMOND_TYPE); i++) {
            View view = getItemView(i, DIAMOND_TYPE);
            if (view instanceof AutoSeachNearbyDiamondView) {
                AutoSeachNearbyDiamondView diamondView = (AutoSeachNearbyDiamondView) view;
                DiamondItem data = tmpDiamondData.get(i);
                if (diamondView != null && data != null) {
                    // The item is modified in place, so the panel's tag travels with the object
                    // passed to bindItem.
                    data.poiTag = this.tag;
                    diamondView.bindItem(data);
                    diamondView.setOnClickListener(itemClickListener);
                }
            }
        }
        // Shortcuts are bound only when at least twelve words are present; entries beyond index 11
        // are ignored.
        if (moreData == null || moreData.size() < getCount(MORE_TYPE)) {
            return;
        }
        List<String> tmpMoreData = new ArrayList<>(moreData);
        if (tmpMoreData.size() == 0 || tmpMoreData.size() < getCount(MORE_TYPE)) {
            return;
        }
        for (int i = 0; i < getCount(MORE_TYPE); i++) {
            View view = getItemView(i, MORE_TYPE);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String data = tmpMoreData.get(i);
                if (textView != null && data != null) {
                    textView.setText(data);
                    // The word is stored as the text, the view tag and the accessibility
                    // description; the one shared click listener receives the clicked view, whose
                    // tag carries the word.
                    textView.setTag(data);
                    textView.setContentDescription(data);
                    textView.setOnClickListener(itemClickListener);
                }
            }
        }
    }

    /**
     * 获取菱形view
     */
    protected View getItemView(int index, int type) {
        // Returns null when the views were never built, so bindData's instanceof check skips such
        // cells instead of failing.
        View view = null;
        if (type == DIAMOND_TYPE) {
            if (index >= 0 && index <= getCount(type) && diamondParent != null && diamondViews != null) {
                view = diamondViews.get(index);
            }
        } else if (index >= 0 && index <= getCount(type) && diamondParent != null && moreViews != null) {
            view = moreViews.get(index);
        }
        return view;
    }

    public void refresh() {
        loadData();
    }

    private void loadData() {
        if (diamondData == null) {
            diamondData = new ArrayList<>();
        }
        if (moreData == null) {
            moreData = new ArrayList<>();
        }
        fetchData();
        // bindData changes views, which Android allows only on the main thread; from any other
        // thread the bind is handed to LooperManager as a nearby-module task instead of running
        // here.
        if (ThreadUtil.isMainThread()) {
            bindData();
        } else {
            LooperManager.executeTask(Module.NEARBY_MODULE, new LooperTask() {
                @Override
                public void run() {
                    bindData();
                }
            }, ScheduleConfig.forData());
        }
    }

    private void fetchData() {
        diamondData.clear();
        // Overwrites whatever setDiamondData supplied, so refresh always returns the panel to the
        // catalog's categories.
        diamondData.addAll(NearbyCatalog.getCategories());
        moreData.clear();
        moreData.addAll(NearbyCatalog.getHotWords());
    }

    /**
     * Categories handed in, such as the nearby service's hot words, take the place of the fixed
     * ones.
     */
    public void setDiamondData(List<DiamondItem> items) {
        // Fewer than eight items leave the tiles unbound. For example, a parseHotWords result with
        // seven hot words plus its appended item has exactly eight and fills every tile. Unlike
        // loadData, this binds on the calling thread.
        diamondData = new ArrayList<>(items);
        bindData();
    }

    /**
     * Applied to cells only inside bindData, so a listener set after the last bind has no effect
     * until the next one.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
