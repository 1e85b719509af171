/*
 * Builds and updates the offline download panel inside a container supplied by the host. After the
 * presenter passes itself through accept, onViewDetached inflates the layout into the container,
 * looks up the widgets and binds the back and status buttons to the presenter. The show, hide and
 * remove callbacks then toggle the container, and on refresh every text and the progress value are
 * pulled from the presenter's getters. Total size, first and last city and the city list are
 * refreshed only on show; storage, tip, status label and progress are refreshed on every periodic
 * update.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;

/**
 * 离线下载页
 */
class OfflineDownloadView implements OfflineDownloadContract.OfflineDownloadPresenter {
    private static final String TAG = OfflineDownloadView.class.getSimpleName();
    /**
     * Container that receives the inflated layout and whose visibility shows or hides the panel.
     */
    private Context context;
    private ViewGroup mapContentView;

    /**
     * Set by accept; every refresh and button action is skipped while it is null.
     */
    private OfflineDownloadContract.OfflineDownloadView presenter;

    private ImageView backBtn;
    private TextView offlineMapTotalSize;
    private TextView phoneMemorySize;
    private TextView startCityName;
    private TextView endCityName;
    private RecyclerView approachCityList;

    private TextView downloadTips;
    private TextView downloadStatus;
    private ProgressBar downloadProgress;

    private CityListAdapter cityListAdapter;

    public OfflineDownloadView(Context context, ViewGroup mapContentView) {
        this.context = context;
        this.mapContentView = mapContentView;
    }

    @Override
    public void accept(OfflineDownloadContract.OfflineDownloadView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttached() {
    }

    /**
     * Inflates the panel into the container and wires it. Without a container or context it
     * returns early and leaves the widget fields null.
     */
    @Override
    public void onViewDetached() {
        if (mapContentView == null || context == null) {
            return;
        }
        ViewInflater.inflate(context, R.layout.nsdk_layout_route_result_offline_download_page, mapContentView);
        findViews();
        bindListeners();
    }

    /**
     * The city list starts with an empty adapter list, which refreshCityList fills on show.
     */
    private void findViews() {
        if (mapContentView != null) {
            backBtn = (ImageView) mapContentView.findViewById(R.id.back_btn);
            offlineMapTotalSize = (TextView) mapContentView.findViewById(R.id.offline_map_total_size);
            phoneMemorySize = (TextView) mapContentView.findViewById(R.id.phone_memory_size);
            startCityName = (TextView) mapContentView.findViewById(R.id.start_city_name);
            endCityName = (TextView) mapContentView.findViewById(R.id.end_city_name);
            approachCityList = (RecyclerView) mapContentView.findViewById(R.id.approach_city_list);
            downloadTips = (TextView) mapContentView.findViewById(R.id.download_tips);
            downloadStatus = (TextView) mapContentView.findViewById(R.id.download_status);
            downloadProgress = (ProgressBar) mapContentView.findViewById(R.id.download_progress);

            // 以空列表初始化适配器
            cityListAdapter = new CityListAdapter(context, new ArrayList<>(0));
            // 竖向滚动，设置
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            approachCityList.setLayoutManager(linearLayoutManager);
            approachCityList.setAdapter(cityListAdapter);
        }
    }

    private void bindListeners() {
        if (mapContentView != null) {
            // 拦截背景点击
            mapContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "click background!!!");
                    }
                }
            });
        }

        // Back hides the panel through onDownloadPause, and the status label acts as the button
        // that advances the download state through refreshView.
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 收起面板
                    if (presenter != null) {
                        presenter.onDownloadPause();
                    }
                }
            });
        }

        if (downloadStatus != null) {
            downloadStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.refreshView();
                    }
                }
            });
        }
    }

    /**
     * Shows the container and fills the parts that change only per route, then runs the periodic
     * refresh for the rest.
     */
    @Override
    public void onStartClicked() {
        // 展示
        mapContentView.setVisibility(View.VISIBLE);
        refreshTotalSize();
        refreshStartCity();
        refreshEndCity();
        refreshCityList();
        onCancelClicked();
    }

    @Override
    public void onPauseClicked() {
        // 隐藏
        mapContentView.setVisibility(View.GONE);
    }

    /**
     * Removing the children leaves the widget fields pointing at detached views until
     * onViewDetached inflates the layout again.
     */
    @Override
    public void onResumeClicked() {
        // 移除所有，隐藏
        if (mapContentView != null) {
            mapContentView.removeAllViews();
            mapContentView.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter calls this once per second while the panel shows; it refreshes only the texts
     * and progress that change during a download.
     */
    @Override
    public void onCancelClicked() {
        refreshStorage();
        refreshTips();
        refreshStatus();
        refreshProgress();
    }

    /**
     * Each refresh helper does nothing when its widget or the presenter is null.
     */
    private void refreshTotalSize() {
        if (offlineMapTotalSize != null && presenter != null) {
            offlineMapTotalSize.setText(presenter.getCityName());
        }
    }

    private void refreshStorage() {
        if (phoneMemorySize != null && presenter != null) {
            phoneMemorySize.setText(presenter.getCityId());
        }
    }

    private void refreshStartCity() {
        if (startCityName != null && presenter != null) {
            startCityName.setText(presenter.getCityStatus());
        }
    }

    private void refreshEndCity() {
        if (endCityName != null && presenter != null) {
            endCityName.setText(presenter.getCityPath());
        }
    }

    /**
     * The adapter's list is replaced and the whole list is redrawn.
     */
    private void refreshCityList() {
        if (cityListAdapter != null && presenter != null) {
            cityListAdapter.setCityInfos(presenter.getApproachCities());
            cityListAdapter.notifyDataSetChanged();
        }
    }

    private void refreshTips() {
        if (downloadTips != null && presenter != null) {
            downloadTips.setText(presenter.getStartCityName());
        }
    }

    private void refreshStatus() {
        if (downloadStatus != null && presenter != null) {
            downloadStatus.setText(presenter.getEndCityName());
        }
    }

    /**
     * The value comes from getRouteCount, which stays within 0..100.
     */
    private void refreshProgress() {
        if (downloadProgress != null && presenter != null) {
            downloadProgress.setProgress(presenter.getRouteCount());
        }
    }
}
