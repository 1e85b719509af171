package com.baidu.baiduauto.route;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.nearby.view.BaseTable;
import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;

/**
 * Lays sub-POIs out as clickable cells in rows of total weight 3. Each cell takes 1 to 3 weight
 * units, set by AutoSugChildItemView.bind.
 */
public class AutoRouteSugChildTable extends BaseTable {

    protected ArrayList<SusvrResponse.PoiElement.SubPoi> subPois;
    private OnItemClickListener itemClickListener;
    public int maxRowWeight = 3;
    public int currentRowWeight = 0;

    public AutoRouteSugChildTable(Context context) {
        super(context);
    }

    public AutoRouteSugChildTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawTable() {
        // A null or empty list adds no rows. When called from setAdapter, the table stays empty.
        if (subPois != null && subPois.size() > 0) {
            this.populateTable();
        }
    }

    /**
     * 填充表格数据
     */
    private void populateTable() {
        layoutItems();
    }

    protected void layoutItems() {
        // 按各子项的权重依次放入行中，当前行权重之和超过上限时另起一行
        row = (TableRow) inflate(mContext, R.layout.table_row_poi, null); // 生成第一行
        // Matches maxRowWeight, so a full row of cells spans the row's width exactly.
        row.setWeightSum(3);
        row.removeAllViews();
        this.addView(row);
        currentRowWeight = 0;
        // Position reported to the click listener. It is the index in subPois, counted across all
        // rows.
        int i = 0;
        for (SusvrResponse.PoiElement.SubPoi subPoi : subPois) {
            // row每满一行，增加一行
            AutoSugChildItemView itemView = new AutoSugChildItemView(
                    this.mContext);
            String knowledgeCard = "";
            if (subPoi.hasKnowledgeInfo()) {
                knowledgeCard = "<font color=\"0x3385ff\"><small>"
                        + subPoi.getKnowledgeInfo() + "</small></font>";
            }
            Spanned textString = Html.fromHtml(subPoi.getPoiName() + knowledgeCard);
            itemView.setText(textString);
            itemView.setOnClickListener(new ItemClickListener(i));
            // bind also sets the cell's layout params. Its return value is the cell's weight,
            // already limited to 1..3.
            currentRowWeight += itemView.bind(subPoi);
            if (currentRowWeight > maxRowWeight) {
                row = (TableRow) inflate(mContext, R.layout.table_row_poi, null); // 生成下一行
                row.setWeightSum(3);
                // The new row starts with only this cell's weight. The cell is then added to the
                // new row, not the full one.
                currentRowWeight = itemView.bind(subPoi);
                this.addView(row);
            }
            row.addView(itemView);
            i++;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setAdapter(SubPoiAdapter adapter) {
        if (adapter != null) {
            // A null adapter leaves the current rows as they are. Old rows are removed before
            // redrawing, so repeated calls do not stack rows.
            subPois = adapter.subPois;
            this.removeAllViews();
            drawTable();
        }
    }


    /**
     * Interface definition for a callback to be invoked when an item in the table was clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this table has
         * been clicked.
         *
         * @param gridChildCustomItemView The table that contains the item that was clicked.
         * @param position                The index of the clicked item.
         */
        void onItemClick(AutoRouteSugChildTable gridChildCustomItemView, int position);
    }


    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so it can be registered before or after the
            // table is drawn.
            if (itemClickListener != null) {
                // 直接返回点击的下标给调用者
                itemClickListener.onItemClick(
                        AutoRouteSugChildTable.this,
                        position);
            }
        }

    }

    /**
     * Register a callback to be invoked when an item in this table has
     * been clicked.
     *
     * @param onItemClickListener The callback that will be invoked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }


}
