/*
 * Map layout whose three constructors hand straight to SimpleMapLayout; only the three-argument
 * one calls initViews afterwards, and the override here is empty, so this class adds no views of
 * its own.
 */
package com.baidu.baidumaps.common.task;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.common.mapview.SimpleMapLayout;

public class SelectPointMapLayout extends SimpleMapLayout {

    public SelectPointMapLayout(Context context) {
        super(context, null);
    }

    public SelectPointMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public SelectPointMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {

    }

}
