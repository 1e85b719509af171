/*
 * Shows the traffic restriction details for one city in a list and keeps the map in step with the
 * selected row. onCreateView adjusts map layers by entry type (5 gives pageType 1, any other value
 * gives pageType 2), binds views and starts a request through LocalLimitManager.recordEntry.
 * Replies come back as LocalLimitEvent on the main thread, where onEventMainThread picks the city
 * group and fills the adapter. A failed reply goes to initCityId, which picks a city id and
 * records the entry again. The current and chosen city ids live on the LocalLimitManager
 * controller, and onDestroyView undoes the map changes made at creation.
 */
package com.baidu.baidunavis.modules.locallimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidunavis.modules.locallimit.city.CitySwitchPage;
import com.baidu.baidunavis.modules.locallimit.model.CityGroup;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.LimitationDetail;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.sapi2.base.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 限行
 */
public class NavLocalLimitPage extends BaseMiddlePage implements View.OnClickListener {
    /**
     * 本地列表展示
     */
    private TextView localItemView;
    /**
     * 外地列表展示
     */
    private TextView nonLocalItemView;

    /**
     * 城市标题
     */
    private TextView cityTitleView;

    /**
     * 限行列表
     */
    private ListView cityListView;

    /**
     * 顶部bar栏返回
     */
    private View backButton;

    /**
     * 切换城市按钮
     */
    private Button changeCityButton;

    /**
     * 只针对某种限行列表
     */
    private TextView onlyHintView;

    private MapGLSurfaceView mapView;

    /**
     * 当前页面 1 算路页，2 结果页
     */
    private int pageType;

    /**
     * Rows currently shown by the adapter. selectPosition indexes into it, so it must hold at
     * least one entry before selectPosition(0, true) runs, which is why the show methods add a
     * placeholder when it would be empty. showLimitHint and showCityLimitation replace it with
     * another list rather than copying.
     */
    public List<LimitationDetail> mLimitationDetailList = new ArrayList<LimitationDetail>();

    /**
     * Recreated on every successful event and attached to cityListView before any show method
     * calls setData on it.
     */
    private LocalLimitAdapter adapter;

    /**
     * 入口类型，来自参数 key_entry
     */
    private int entryType;

    private View pageView;

    @Override
    public LayerSwitcher layerSwitcher() {
        return new LayerSwitcher.Builder().theme(1).scene(2).disable(95).build();
    }

    // loading页相关
    private RelativeLayout loadLayout;
    /**
     * Loading card placed under loadLayout. Its state is set to 1 when a request starts, 2 after a
     * successful event, and 3 when a request fails or event handling throws.
     */
    private CarNaviLoadCard loadingView;

    /**
     * Updated by the touch listener and read by snapToItem to decide whether a half-visible item
     * advances to the next row or returns to the current one.
     */
    private float lastTouchY;// 触屏点的最后一个Y轴坐标
    private boolean scrollingDown;// 是否向下滑动
    /**
     * Once set to true from another page's result bundle, the 8.6 statistics event is no longer
     * sent on success.
     */
    private boolean hasCount = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here so onEventMainThread receives LocalLimitEvent replies; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

        entryType = getArguments().getInt("key_entry");
        // Entry 5 is the route-planning page per its comment and gives pageType 1. Every other
        // entry gives pageType 2 and hides the car result layer. onDestroyView undoes each branch
        // with the matching call.
        if (entryType == 5) {// 算路页
            JNIGuidanceControl.getInstance().setInfoInUniform(1, 1);
            BNMapController.getInstance().setRouteDetailIndex(-1);
            pageType = 1;
        } else {// 结果页
            pageType = 2;
            BNMapController.getInstance().showCarResultLayer(false);
        }

        // These element and layer switches are turned back on in onDestroyView.
        BNMapController.getInstance().setMapElementShow(7, false);
        BNMapController.getInstance().setMapElementShow(8, false);

        // 隐藏底图图层
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if(mapView != null){
            MapController controller = mapView.getController();
            controller.getBaseMap().ShowLayers(6, false);
        }

        try {
            pageView = inflater.inflate(R.layout.nav_local_limit_page, container, false);
        } catch (Exception e) {
            e.getMessage();
        }

        // If inflation threw, no views exist, so the page returns null before binding views,
        // creating the loading card or requesting data.
        if (pageView == null) {
            return null;
        }

        // 初始化
        bindViews(pageView);
        // Views and the loading card are set up before the request starts, because
        // requestLimitData sets the card state and the reply handlers use cityListView and the
        // title view.
        initLoadingView(pageView);

        LocalLimitManager.getInstance().init();

        requestLimitData();

        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动结束
                if (scrollState == SCROLL_STATE_IDLE) {
                    // When the list has settled, the row to select is chosen from where the
                    // visible children sit. With a single visible row, that row is selected
                    // directly.
                    if (view.getFirstVisiblePosition() == view.getLastVisiblePosition()) {
                        selectPosition(view.getFirstVisiblePosition(), false);
                    } else {
                        // Each child top is compared with thirds of the list height. With a height
                        // of 900, a top of 200 (upper third) selects the next row, a top of 450
                        // (middle third) snaps by scroll direction, and a top of 700 (lower third)
                        // keeps the first visible row. A child with a negative top, partly
                        // scrolled off, matches no branch, and the loop moves on to the next
                        // child.
                        int screenHeight = view.getHeight();
                        for (int i = 0; i < view.getChildCount(); i++) {
                            View child = view.getChildAt(i);
                            int top = child.getTop();
                            // A child exactly at the top selects the first visible row only when
                            // it is the first child; either way the loop stops.
                            if (top == 0) {
                                if (i == 0) {
                                    selectPosition(view.getFirstVisiblePosition(), false);
                                }
                                break;
                            }
                            if (top > 0 && top <= (screenHeight / 3)) {
                                selectPosition(view.getFirstVisiblePosition() + 1, false);
                                break;
                            }
                            if ((screenHeight / 3) < top && top < (screenHeight * 2 / 3)) {
                                snapToItem(view);
                                break;
                            }
                            if ((screenHeight * 2 / 3) < top && top <= screenHeight) {
                                selectPosition(view.getFirstVisiblePosition(), false);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Tracks only the direction of finger movement for snapToItem. It returns false so the
        // ListView still scrolls normally.
        cityListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves of 3 pixels or less leave both the direction and the reference
                        // point unchanged, so small jitter does not flip it. A finger moving up
                        // the screen (smaller Y) sets scrollingDown, meaning later rows come into
                        // view. A move down clears it, but a Y of exactly 0 is ignored.
                        float currentY = event.getY();
                        // 如果滑动的距离大于一个阈值才判定为向下滑动
                        if (Math.abs(currentY - lastTouchY) > 3) {
                            // 判断是否向下滑动
                            if (lastTouchY > currentY) {
                                scrollingDown = true;
                                lastTouchY = currentY;
                            } else {
                                if(currentY != 0){
                                    scrollingDown = false;
                                    lastTouchY = currentY;
                                }
                            }
                        }
                    default:
                        break;
                }
                return false;// 不拦截触摸事件
            }
        });
        return pageView;
    }

    /**
     * 列表滑动到正确位置
     *
     * @param view
     */
    private void snapToItem(AbsListView view) {
        // Scrolling towards later rows brings the next row to the top over 800 ms; otherwise the
        // current first visible row is pulled back to the top. The row selected for the map
        // matches the row scrolled to.
        if (scrollingDown) {
            view.smoothScrollToPositionFromTop(view.getFirstVisiblePosition() + 1, 0, 800);
            selectPosition(view.getFirstVisiblePosition() + 1, false);
        } else {
            view.smoothScrollToPositionFromTop(view.getFirstVisiblePosition(), 0, 800);
            selectPosition(view.getFirstVisiblePosition(), false);
        }
    }

    private void bindViews(View parent) {
        localItemView = (TextView) parent.findViewById(R.id.loacl_limit_item_local);
        nonLocalItemView = (TextView) parent.findViewById(R.id.loacl_limit_item_is_local_not);
        cityTitleView = (TextView) parent.findViewById(R.id.local_limit_city_title_tx);
        cityListView = (ListView) parent.findViewById(R.id.local_limit_city_list);
        changeCityButton = (Button) parent.findViewById(R.id.local_limit_change_city_bt);
        onlyHintView = (TextView) parent.findViewById(R.id.loacl_limit_item_only);
        backButton = parent.findViewById(R.id.btn_back);

        // Hidden until initCityId decides, from the city list, whether switching cities is
        // offered.
        changeCityButton.setVisibility(View.GONE);
        changeCityButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        localItemView.setOnClickListener(this);
        nonLocalItemView.setOnClickListener(this);
    }

    private void initLoadingView(View rootView) {
        loadLayout = (RelativeLayout)  rootView.findViewById(R.id.nav_loacl_limit_load_layout);
        loadingView = new CarNaviLoadCard(rootView.getContext());
        if (loadLayout == null || loadingView == null) {
            return;
        }
        // Detaches the card from any parent first, since a view can belong to only one parent.
        ViewGroup parent = (ViewGroup) loadingView.getParent();
        if (parent != null) {
            parent.removeView(loadingView);
        }
        loadLayout.addView(loadingView);

        // RouteErrorView及LoadingAnimCircleView
        RouteErrorView errorView = (RouteErrorView) loadingView
                .findViewById(com.baidu.baidunavis.R.id.route_error_view);
        // The error view's retry button reaches onClick, which calls requestLimitData again.
        errorView.setRepeatButtonListener(this);
        errorView.setText("限行信息获取中，");
    }

    @Override
    public void onBackFromOtherPage(Bundle results) {
        super.onBackFromOtherPage(results);

        // A result bundle can carry a new chosen city id, stored on the controller for the next
        // reply to use, and a hasCount flag that suppresses the statistics event.
        if (results != null) {
            // 新城市
            if (results.containsKey("mChooseCityId")) {
                int newCity = results.getInt("mChooseCityId");
                setChosenCityId(newCity);
            }
            if (results.containsKey("hasCount")) {
                hasCount = results.getBoolean("hasCount");
            }
        }
    }

    /**
     * Handles a LocalLimitEvent on the main thread by event.pageType: 1 shows the city group for
     * the selected route, and 2 shows the local and non-local tabs. Result 1 fills the list,
     * result 0 passes a city list to initCityId, and any exception in either case sets the loading
     * card to state 3.
     */
    public void onEventMainThread(LocalLimitEvent event) {
        switch (event.pageType) {
            case 1: {
                try {
                    // 只在扩展场景适应，当前城市
                    int curSelectIndex = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                    if (event.result == 1) { // 成功
                        loadingView.setLoadState(2);
                        adapter = new LocalLimitAdapter(pageView.getContext());
                        cityListView.setAdapter(adapter);

                        CityGroup limitCity;
                        // A chosen city id of -1 means none was chosen, so the current city id is
                        // used. Otherwise the chosen id is copied into the current id, so
                        // getCityId, used for statistics and list lookups, agrees with what is
                        // shown.
                        if (getChosenCityId() == -1) {
                            limitCity = LocalLimitManager.getInstance().getController()
                                    .getCityLimitation(String.valueOf(getCityId()), curSelectIndex);

                        } else {
                            setCityId(getChosenCityId());
                            limitCity = LocalLimitManager.getInstance().getController()
                                    .getCityLimitation(String.valueOf(getChosenCityId()), curSelectIndex);
                        }

                        // showCityLimitation may add a placeholder to limitCity.cities, because
                        // mLimitationDetailList refers to that same list. So cities.get(0) in the
                        // statistics call has an entry even when the group had none.
                        showCityLimitation(limitCity);
                        cityTitleView.setText(limitCity.groupName);

                        if (!hasCount) {
                            StatisticsManager.getInstance().onEvent("8.6", "" + getCityId(),
                                    "" + limitCity.cities.get(0).limitType, entryType == 5 ? "5" : "1");
                        }
                    } else if (event.result == 0) { // 失败
                        // On failure, the cities along the selected route are handed to
                        // initCityId, which picks a city and records the entry again.
                        initCityId(LocalLimitManager.getInstance().getController()
                                .routeCities[curSelectIndex].cities);
                    }
                } catch (Exception e) {
                    if (loadingView != null) {
                        loadingView.setLoadState(3);
                    }
                }

            }
                break;
            case 2: {
                try {
                    localItemView.setVisibility(View.VISIBLE);
                    nonLocalItemView.setVisibility(View.VISIBLE);
                    if (event.result == 1) { // 成功
                        loadingView.setLoadState(2);
                        CityGroup limitCity;
                        if (getChosenCityId() == -1) {
                            limitCity = LocalLimitManager
                                    .getInstance().getController()
                                    .getCityLimitationNoRoute(String.valueOf(getCityId()));
                        } else {
                            setCityId(getChosenCityId());
                            limitCity = LocalLimitManager
                                    .getInstance().getController()
                                    .getCityLimitationNoRoute(String.valueOf(getChosenCityId()));
                        }
                        adapter = new LocalLimitAdapter(pageView.getContext());
                        cityListView.setAdapter(adapter);
                        // A first entry with limitType 0 opens the non-local tab; any other value
                        // opens the local tab. An empty cities list throws here, and the catch
                        // sets state 3.
                        if (limitCity.cities.get(0).limitType == 0) {
                            showNonLocalLimit();
                        } else {
                            showLocalLimit();
                        }
                        cityTitleView.setText(limitCity.groupName);

                        if (!hasCount) {
                            StatisticsManager.getInstance().onEvent("8.6", "" + getCityId(),
                                    "" + limitCity.cities.get(0).limitType, entryType == 5 ? "5" : "1");
                        }
                    } else if (event.result == 0) { // 失败
                        // Without a route, the controller's full city list is passed to
                        // initCityId.
                        initCityId(LocalLimitManager.getInstance().getController().getCityList());
                    }
                } catch (Exception e) {
                    if (loadingView != null) {
                        loadingView.setLoadState(3);
                    }
                }
            }
                break;
        }
    }

    /**
     * Passes either the current city id as mCityId or, when one was chosen, the chosen id as
     * mChooseCityId, together with the page type and route index. It then clears the map drawing
     * through reset once navigation is requested.
     */
    private void openCitySwitch() {
        Bundle bundle = new Bundle();
        if (getChosenCityId() == -1) {
            bundle.putInt("mCityId", getCityId());
        } else {
            bundle.putInt("mChooseCityId", getChosenCityId());
        }
        bundle.putInt("mPageType", pageType);
        bundle.putInt("mDateType", 1);
        bundle.putInt("mRouteIndex", JNIGuidanceControl.getInstance().getSelectRouteIdx());
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), CitySwitchPage.class.getName(), bundle);
        LocalLimitManager.getInstance().reset();
    }

    /**
     * Local tab: the list fetched with true becomes the displayed list, and the list fetched with
     * false is only checked for emptiness. If both are empty, a single 不受限 placeholder is shown.
     * If only the false list is empty, the tabs give way to the local-only hint. If only the true
     * list is empty, the hint reads non-local only and the displayed list becomes the false list,
     * even though the local tab was pressed.
     */
    private void showLocalLimit() {
        localItemView.setBackgroundResource(R.drawable.nav_local_limit_local_selected);
        localItemView.setTextColor(getResources().getColor(R.color.white));
        nonLocalItemView.setBackgroundResource(R.drawable.nav_local_limit_local_not);
        nonLocalItemView.setTextColor(getResources().getColor(R.color.common_text_btn_normal));
        onlyHintView.setVisibility(View.GONE);
        mLimitationDetailList = LocalLimitManager.getInstance().getController()
                .getLimitationDetails(String.valueOf(getCityId()), true);
        List<LimitationDetail> limitationDetails = LocalLimitManager.getInstance().getController()
                .getLimitationDetails(String.valueOf(getCityId()), false);
        if (limitationDetails.size() < 1 && mLimitationDetailList.size() < 1) {
            mLimitationDetailList.add(new LimitationDetail("不受限"));
            LocalLimitManager.getInstance().reset();
        } else {
            if (limitationDetails.size() < 1) {
                showLimitHint(mLimitationDetailList, "仅针对本地车牌限行");
            }
            if (mLimitationDetailList.size() < 1) {
                showLimitHint(limitationDetails, "仅针对外地车牌限行");
            }
        }
        adapter.setData(mLimitationDetailList, (entryType != 5));
        adapter.notifyDataSetChanged();
        selectPosition(0, true);
    }

    /**
     * Hides both tabs in favour of a one-line hint, clears the map drawing, and swaps the
     * displayed list for the given one. Callers still call setData afterwards.
     */
    private void showLimitHint(List<LimitationDetail> limitationDetails, String text) {
        onlyHintView.setVisibility(View.VISIBLE);
        onlyHintView.setText(text);
        nonLocalItemView.setVisibility(View.GONE);
        localItemView.setVisibility(View.GONE);
        LocalLimitManager.getInstance().reset();
        mLimitationDetailList = limitationDetails;
    }

    /**
     * Mirror of showLocalLimit with the true and false lists swapped. Here the two hint cases are
     * joined by else if, and at most one can apply anyway, since the case where both are empty is
     * handled first.
     */
    private void showNonLocalLimit() {
        localItemView.setBackgroundResource(R.drawable.nav_local_limit_local);
        localItemView.setTextColor(getResources().getColor(R.color.common_text_btn_normal));
        nonLocalItemView.setBackgroundResource(R.drawable.nav_local_limit_local_not_selected);
        nonLocalItemView.setTextColor(getResources().getColor(R.color.white));
        onlyHintView.setVisibility(View.GONE);
        mLimitationDetailList = LocalLimitManager.getInstance().getController()
                .getLimitationDetails(String.valueOf(getCityId()), false);
        List<LimitationDetail> limitationDetails = LocalLimitManager.getInstance().getController()
                .getLimitationDetails(String.valueOf(getCityId()), true);
        if (limitationDetails.size() < 1 && mLimitationDetailList.size() < 1) {
            mLimitationDetailList.add(new LimitationDetail("不受限"));
            LocalLimitManager.getInstance().reset();
        } else {
            if (limitationDetails.size() < 1) {
                showLimitHint(mLimitationDetailList, "仅针对外地车牌限行");
            } else if (mLimitationDetailList.size() < 1) {
                showLimitHint(limitationDetails, "仅针对本地车牌限行");
            }

        }
        adapter.setData(mLimitationDetailList, (entryType != 5));
        adapter.notifyDataSetChanged();
        selectPosition(0, true);
    }

    /**
     * Route case: the tabs stay hidden and the group's cities are shown directly, with a
     * placeholder added to that same list when it is empty.
     */
    private void showCityLimitation(CityGroup city) {
        localItemView.setVisibility(View.GONE);
        nonLocalItemView.setVisibility(View.GONE);
        mLimitationDetailList = city.cities;
        if (mLimitationDetailList.size() < 1) {
            mLimitationDetailList.add(new LimitationDetail("不受限"));
            LocalLimitManager.getInstance().reset();
        }
        adapter.setData(mLimitationDetailList, (entryType != 5));
        adapter.notifyDataSetChanged();
        selectPosition(0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loacl_limit_item_local:
                showLocalLimit();
                break;
            case R.id.loacl_limit_item_is_local_not:
                showNonLocalLimit();
                break;
            case R.id.local_limit_change_city_bt:
                openCitySwitch();
                break;
            case R.id.btn_back:
                getTask().goBack();
                break;
            // Retry button of the loading card's error view, registered in initLoadingView.
            case com.baidu.baidunavis.R.id.route_error_repeat_button:
                // 重新刷新
                requestLimitData();
                break;
            default:
                break;
        }
    }

    /**
     * 当前item的选择
     *
     * @param index
     */
    public void selectPosition(final int index, boolean isSelect) {
        // listView和mapView联动
        if (isSelect) {
            // Passing isSelect as true also jumps the list to the row. Scroll-driven calls pass
            // false because the list is already there. index must lie within
            // mLimitationDetailList.
            cityListView.setSelection(index);
        }
        LimitationDetail detail = mLimitationDetailList.get(index);
        // The map drawing is cleared in both branches, and a new limitation is drawn only when the
        // detail carries non-empty text.
        if (TextUtil.isNullOrEmptyWithoutTrim(detail.info.text)) {
            LocalLimitManager.getInstance().reset();
        } else {
            LocalLimitManager.getInstance().reset();
            LocalLimitManager.getInstance().showLimitation(pageType, detail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each map change made in onCreateView, branching on the same entryType so the
        // matching state is restored.
        EventBus.getDefault().unregister(this);
        // 恢复到原来的切换状态
        if (entryType == 5) {// 算路页
            JNIGuidanceControl.getInstance().setInfoInUniform(1, 2);
            BNMapController.getInstance().resetRouteDetailIndex();
        } else {// 结果页
            BNMapController.getInstance().showCarResultLayer(true);
        }

        BNMapController.getInstance().setMapElementShow(7, true);
        BNMapController.getInstance().setMapElementShow(8, true);

        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if(mapView != null){
            MapController controller = mapView.getController();
            controller.getBaseMap().ShowLayers(6, true);
        }

        // Clearing the chosen city id means the next page starts from the located, default or
        // first route city in initCityId, rather than from the last pick.
        setChosenCityId(-1);
        LocalLimitManager.getInstance().reset();// 清空地图上的矢量

    }

    /**
     * 根据获取城市列表返回结果，设置城市id，以及显示更多城市按钮
     *
     * @param result 城市列表结果
     */
    public void initCityId(List<? extends CityInfo2> result) {
        // A null or empty list cannot yield a city, so the card shows state 3 and city switching
        // is hidden.
        if (result == null || result.size() == 0) {
            loadingView.setLoadState(3);
            changeCityButton.setVisibility(View.GONE);
            return;
        }
        // 透传chosenCityId
        if (getChosenCityId() != -1) {
            // A chosen city id takes priority over every other rule and keeps the switch button
            // visible.
            setCityId(getChosenCityId());
            LocalLimitManager.getInstance().recordEntry(pageType, 1, String.valueOf(getCityId()));
            changeCityButton.setVisibility(View.VISIBLE);
            return;
        }
        // Reset to -1 so the fallbacks below can detect that no city was matched.
        setCityId(-1);
        if (pageType == 2) {// 结果页
            changeCityButton.setVisibility(View.VISIBLE);
            // 定位城市在城市列表中则使用定位城市，否则使用默认城市
            try {
                // On the result page, the located city is used only if it appears in the list. A
                // valid location whose cityCode parses to an id present in result selects that id.
                // A missing or invalid location, or a non-numeric code (parseInt throws and is
                // caught below), leaves -1, which falls back to 131.
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                int locationCityId = -1;
                if (LocationManager.getInstance().isLocationValid() && locData != null
                        && locData.cityCode != null) {
                    locationCityId = Integer.parseInt(locData.cityCode);
                }
                if (locationCityId != -1) {
                    for (int j = 0; j < result.size(); j++) {
                        if (result.get(j).cityId == locationCityId) {
                            setCityId(result.get(j).cityId);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                setCityId(-1);
            }
            if (getCityId() == -1) {
                setCityId(131);
            }

        } else if (pageType == 1) {// 扩展场景
            // 如果城市列表只有1个，不显示更多城市入口
            if (result.size() == 1) {
                // On the route page, the first city in the list is used, and switching is offered
                // only when the list holds more than one city.
                changeCityButton.setVisibility(View.GONE);
            } else {
                changeCityButton.setVisibility(View.VISIBLE);
            }
            setCityId(result.get(0).cityId);
        }
        // Records the entry with the picked city id and a second argument of 1, whereas
        // requestLimitData passes 0.
        LocalLimitManager.getInstance().recordEntry(pageType, 1, String.valueOf(getCityId()));
    }

    /**
     * 先去取本地和外地列表
     */
    private void requestLimitData() {
        // Shows the loading state and records the entry for the current city id with a second
        // argument of 0; the reply is handled in onEventMainThread.
        if (loadingView != null) {
            loadingView.setLoadState(1);
        }
        LocalLimitManager.getInstance().recordEntry(pageType, 0, String.valueOf(getCityId()));
    }


    /**
     * City ids are kept on the LocalLimitManager controller rather than in the page, so they
     * outlive this view. The chosen id uses -1 for none.
     */
    private int getCityId() {
        return LocalLimitManager.getInstance().getController().getCityId();
    }

    private void setCityId(int cityId) {
        LocalLimitManager.getInstance().getController().setCityId(cityId);
    }

    private int getChosenCityId() {
        return LocalLimitManager.getInstance().getController().getChosenCityId();
    }

    private void setChosenCityId(int chosenCityId) {
        LocalLimitManager.getInstance().getController().setChosenCityId(chosenCityId);
    }

    @Override
    public boolean supportFullScreen() {
        return AppHooks.isSupported();
    }
}
