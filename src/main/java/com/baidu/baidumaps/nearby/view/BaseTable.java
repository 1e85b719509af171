package com.baidu.baidumaps.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table of clickable cells filled row by row; subclasses lay out their cells in drawTable.
 */
public abstract class BaseTable extends TableLayout {

    protected Context mContext;
    /** The row cells are being added to. */
    protected TableRow row;

    public BaseTable(Context context) {
        super(context);
        mContext = context;
    }

    public BaseTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Builds the rows from the current data.
     */
    public abstract void drawTable();
}
