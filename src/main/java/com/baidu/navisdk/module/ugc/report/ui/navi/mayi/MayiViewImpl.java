/*
 * Inflates the mayi report panel for the given orientation and lists the presenter's items in a
 * three-column grid. Item taps go through MayiAdapter to the presenter's onItemSelected. The
 * adapter is built on the first show() after setPresenter and then reused, so later calls keep the
 * first list. The view also consumes touches on its content area and can darken its title bar.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.mayi;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;
import com.baidu.navisdk.module.ugc.report.ui.navi.mayi.MayiContract.MayiPresenter;
import com.baidu.navisdk.module.ugc.report.ui.navi.mayi.MayiContract.MayiView;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;

/**
 * 导航马意上报
 */
public class MayiViewImpl implements MayiView {

    private Context context = null; // 上下文
    private View rootView = null; // 导航章鱼主界面
    private View contentView = null; // 主内容区域

    private ArrayList<UgcDataModel> items = null;
    private int orientation = 1;
    private View titleBar;
    private RecyclerView recyclerView = null;
    private MayiAdapter adapter = null;

    private MayiPresenter presenter = null;
    private MayiAdapter.ItemClickListener itemClickListener;

    public MayiViewImpl(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;

        // Views are inflated before listeners are bound because bindListeners checks contentView
        // and recyclerView.
        initViews();
        bindListeners();
    }

    private void initViews() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = ViewInflater.inflate(context,
                    R.layout.nsdk_layout_ugc_report_navi_mayi_main_view, null);
        } else {
            rootView = ViewInflater.inflate(context,
                    R.layout.nsdk_layout_ugc_report_navi_mayi_main_view_land, null);
        }

        if (rootView != null) {
            contentView = rootView.findViewById(R.id.ugc_map_navi_content);
            titleBar = rootView.findViewById(R.id.ugc_map_navi_title_common_bar);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.ugc_report_navi_mayi_recyclerview);
            // Three columns in either orientation.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    private void bindListeners() {
        // The listener forwards to whichever presenter is set at tap time, so it can be created
        // before setPresenter.
        itemClickListener = new MayiAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (presenter != null) {
                    presenter.onItemSelected(position);
                }
            }
        };
        // The touch interceptor is installed only when both views were found.
        if (contentView != null && recyclerView != null) {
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
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setCountdown(int countdownTime) {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public ViewGroup getContainer() {
        // Null until the root view has been added to a parent; the presenter shows its detail view
        // in this parent.
        return rootView != null && rootView.getParent() != null ?
                (ViewGroup) rootView.getParent() : null;
    }

    @Override
    public void dimTitleBar() {
        if (titleBar != null) {
            // setAlpha takes 0 to 255, so the black background becomes partly transparent and the
            // bar darkens without being hidden.
            titleBar.setBackgroundColor(
                    ViewInflater.getResources().getColor(android.R.color.black));
            titleBar.getBackground().setAlpha(66);
        }
    }

    @Override
    public void setPresenter(MayiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        if (presenter != null) {
            items = presenter.getItems();
            // The adapter is created only once and holds the list read here, so a later show()
            // leaves it on that first list.
            if (adapter == null) {
                adapter = new MayiAdapter(context, orientation, items, itemClickListener);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }
}
