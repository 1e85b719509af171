/*
 * Builds the fixed menu of a user page, shows it as a non-scrolling grid and turns each tap into a
 * statistics log plus navigation to a page through the task manager. loadItems creates the adapter
 * and fills it with the entries in display order, so it has to run before setupGrid, which hands
 * that adapter to the RecyclerView (before loadItems it is still null). The inner adapter shares
 * the outer activity and spanCount: the activity inflates rows and is passed to each open method,
 * and spanCount sets both the column count and the square cell size. Taps are routed by entry id,
 * not by position, to the public open methods, which callers can also invoke directly.
 */
package com.baidu.baiduauto.ugc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoCommonAddrPage;
import com.baidu.baiduauto.wifi.AutoWifiTransferPage;
import com.baidu.baiduauto.wifi.WifiTransferManager;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.statistics.ActionStatistics;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCenter {

    /**
     * Passed to the login SDK as the request code, so the activity that started login can tell the
     * login result apart in its result callback.
     */
    public static final int LOGIN_REQUEST_CODE = 111;

    //离线地图
    private static final int ITEM_ID_OFFLINE = 10000;
    //我的收藏
    private static final int ITEM_ID_FAVORITE = 10001;
    //编辑地址
    private static final int ITEM_ID_COMMON_ADDR = 10002;
    //互联
    private static final int ITEM_ID_PHONE_LINK = 10003;
    //违章查询
    private static final int ITEM_ID_TRAFFIC_VIOLATION = 10004;
    //实验室
    private static final int ITEM_ID_LABORATORY = 10005;
    //设置
    private static final int ITEM_ID_SETTING = 10006;

    /**
     * Host activity used for string lookup, row inflation and as the target of every navigation
     * triggered from the grid.
     */
    private Activity activity;
    /**
     * Created by loadItems and replaced on each call; a RecyclerView already set up keeps the
     * previous adapter until setupGrid runs again.
     */
    private UserItemAdapter adapter;
    //span数量
    private int spanCount = 4;

    public UserCenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each entry pairs a fixed id with an icon and a localized name, and entries appear in the
     * order they are added. Six entries are always added, and the traffic violation entry is added
     * only on API 20 and above, so the grid has six or seven cells.
     */
    public void loadItems() {
        adapter = new UserItemAdapter();
        List<MenuEntry> datas = new ArrayList<>();
        //离线地图
        MenuEntry offlineMapEntry = new MenuEntry();
        offlineMapEntry.setItemId(ITEM_ID_OFFLINE);
        offlineMapEntry.setItemResId(R.drawable.auto_user_btn_lixianditu);
        offlineMapEntry.setItemName(activity.getString(R.string.auto_userpage_offline_map));
        datas.add(offlineMapEntry);

        //我的收藏
        MenuEntry favoriteEntry = new MenuEntry();
        favoriteEntry.setItemId(ITEM_ID_FAVORITE);
        favoriteEntry.setItemResId(R.drawable.auto_user_btn_shoucang);
        favoriteEntry.setItemName(activity.getString(R.string.auto_userpage_fav));
        datas.add(favoriteEntry);

//        编辑地址
        MenuEntry commonAddrEntry = new MenuEntry();
        commonAddrEntry.setItemId(ITEM_ID_COMMON_ADDR);
        commonAddrEntry.setItemResId(R.drawable.auto_user_btn_changyongdizhi);
        commonAddrEntry.setItemName(activity.getString(R.string.auto_userpage_common_addr));
        datas.add(commonAddrEntry);
        //互联
        MenuEntry phoneLinkEntry = new MenuEntry();
        phoneLinkEntry.setItemId(ITEM_ID_PHONE_LINK);
        phoneLinkEntry.setItemResId(R.drawable.auto_user_btn_lianjieshouji);
        phoneLinkEntry.setItemName(activity.getString(R.string.auto_userpage_phonelink));
        datas.add(phoneLinkEntry);

        //违章
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            MenuEntry trafficViolationEntry = new MenuEntry();
            trafficViolationEntry.setItemId(ITEM_ID_TRAFFIC_VIOLATION);
            trafficViolationEntry.setItemResId(R.drawable.auto_user_btn_weizhang);
            trafficViolationEntry.setItemName(activity.getString(R.string.auto_userpage_weizhang));
            datas.add(trafficViolationEntry);
        }

        //实验室
        MenuEntry laboratoryEntry = new MenuEntry();
        laboratoryEntry.setItemId(ITEM_ID_LABORATORY);
        laboratoryEntry.setItemResId(R.drawable.auto_user_btn_laboratory);
        laboratoryEntry.setItemName(activity.getString(R.string.auto_userpage_laboratory));
        datas.add(laboratoryEntry);

        //设置
        MenuEntry settingEntry = new MenuEntry();
        settingEntry.setItemId(ITEM_ID_SETTING);
        settingEntry.setItemResId(R.drawable.auto_user_btn_shezhi);
        settingEntry.setItemName(activity.getString(R.string.auto_userpage_setting));
        datas.add(settingEntry);

        // The adapter copies the entries into its own list, so this local list is not referenced
        // afterwards.
        adapter.setItems(datas);
    }

    /**
     * Uses spanCount columns and binds the adapter from loadItems; calling this first would attach
     * a null adapter and show an empty grid.
     */
    public void setupGrid(Context context, RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                // Returning false turns off vertical scrolling, so every row is laid out in place;
                // seven entries over four columns give two rows of four and three.
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    //工具方法
    //登录
    public void startLogin(Activity parentActivity) {
        // Without an activity or an application context there is nothing to launch login from or
        // check the network with, so the call does nothing.
        if (parentActivity == null || AppContext.getContext() == null) {
            return;
        }
        // Login is started only when a network is available; otherwise a no-network toast is shown
        // and nothing is logged.
        if (NetworkUtil.isNetworkAvailable(AppContext.getContext())) {

            Bundle bundle = new Bundle();
            // The extras bundle given to the login helper carries the source tag "userpage".
            bundle.putString("src", "userpage");
            PassSDKLoginUtil passSDKLoginUtil = new PassSDKLoginUtil(bundle);
            // The result comes back to parentActivity under LOGIN_REQUEST_CODE; the statistics log
            // is written right after the launch.
            passSDKLoginUtil.startLogin(parentActivity, "show_qrcode", LOGIN_REQUEST_CODE);
            ControlLogStatistics.getInstance().addLog("map_lite_login_click");

        } else {
            MToast.show(parentActivity, R.string.no_network_txt);
        }

    }

    /**
     * 打开离线数据下载管理
     */
    public void openOfflineMap(Activity publicActivity) {
        // The click is logged before the null check, so it is counted even when no activity is
        // passed.
        ControlLogStatistics.getInstance().addLog("map_lite_pcofflinedownload_click");

        if (publicActivity != null) {
            // From Android M on, storage write access is a runtime permission: if it is missing,
            // the permission is requested with code 7 and this call returns without navigating, so
            // opening the page needs another tap after the grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (publicActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    publicActivity.requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            7);
                } else {
                    TaskManagerFactory.getTaskManager().navigateTo(publicActivity, AutoOfflinePage.class.getName());
                }
            } else {
                // Below Android M the permission is granted at install time, so navigation goes
                // ahead directly.
                TaskManagerFactory.getTaskManager().navigateTo(publicActivity, AutoOfflinePage.class.getName());
            }
        }
    }

    /**
     * 打开收藏
     */
    public void openFavorites(Activity publicActivity) {
        ControlLogStatistics.getInstance().addLog("map_lite_pccollection_click");

//        开启收藏夹页面
        if (publicActivity != null) {
            ControlLogStatistics.getInstance().addLog("PCenterPG.favoriteButton");
            Bundle bundle = new Bundle();
            //加入citycode和locationInfo
            int cityId = com.baidu.mapframework.common.config.GlobalConfig.getInstance().getLastLocationCityCode();
            bundle.putInt("city_id", cityId);
            // The coordinates are added only for a valid location; the int cast drops the
            // fractional part, so a longitude of 123.9 is sent as 123.
            if (com.baidu.mapframework.location.LocationManager.getInstance().isLocationValid()) {
                bundle.putInt("loc_x",
                        (int) com.baidu.mapframework.location.LocationManager.getInstance().getCurLocation(null).longitude);
                bundle.putInt("loc_y",
                        (int) com.baidu.mapframework.location.LocationManager.getInstance().getCurLocation(null).latitude);
            }

            TaskManagerFactory.getTaskManager().navigateTo(publicActivity, AutoFavoritePage.class.getName(), bundle);

            ActionStatistics.getInstance().sendParams("mainview_menu_favorite");
        }

    }

    /**
     * 打开常用地址
     */
    public void openCommonAddress(Activity activity) {
        // As with the other menu actions, the click is logged even when the activity is null.
        ControlLogStatistics.getInstance().addLog("map_lite_pcmyaddress_click");
        if (activity != null) {
            ControlLogStatistics.getInstance().addLog("PCenterPG.myCommonPlace");
            Bundle bundle = new Bundle();
            TaskManagerFactory.getTaskManager().navigateTo(activity, AutoCommonAddrPage.class.getName(), bundle);
        }
    }

    /**
     * 打开设置
     */
    public void openSettings(Activity activity) {
        ControlLogStatistics.getInstance().addLog("map_lite_pcset_click");

        if (activity != null) {
            Bundle bundle = new Bundle();
            TaskManagerFactory.getTaskManager().navigateTo(activity, AutoSettingPage.class.getName(), bundle);
        }
    }

    /**
     * Unlike the other actions, this one writes no statistics log before navigating.
     */
    public void openVoiceLab(Activity activity) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            TaskManagerFactory.getTaskManager().navigateTo(activity, AutoVoiceLabPage.class.getName(), bundle);
        }
    }

    /**
     * The violation page requires an account: a logged-in user goes straight to it, anyone else is
     * sent to login and has to tap the entry again afterwards.
     */
    public void openTrafficViolation(Activity activity) {
        ControlLogStatistics.getInstance().addLog("map_lite_TrafficViolation_click");
        if (activity != null) {
            boolean isLogon = com.baidu.mapframework.common.account.AccountManager.getInstance().isLoggedIn();
            if (isLogon) {
                Bundle bundle = new Bundle();
                TaskManagerFactory.getTaskManager().navigateTo(activity, AutoIllegalQueryPage.class.getName(), bundle);
            } else {
                startLogin(activity);
            }
        }
    }

    /**
     * The click is logged only when Wi-Fi transfer is supported; otherwise a toast is shown,
     * without needing an activity.
     */
    public void openWifiTransfer(Activity activity) {
        if (WifiTransferManager.getInstance().isSupported()) {
            ControlLogStatistics.getInstance().addLog("map_lite_pcinterconnection_click");
            if (activity != null) {
                Bundle bundle = new Bundle();
                TaskManagerFactory.getTaskManager().navigateTo(activity, AutoWifiTransferPage.class.getName(), bundle);
            }
        }else {
            MToast.show("暂时不支持该功能");
        }

    }

    /**
     * Inner class that uses the outer activity, spanCount and open methods; it keeps its own copy
     * of the entries.
     */
    class UserItemAdapter extends RecyclerView.Adapter {

        private List<MenuEntry> items = new ArrayList<>();

        /**
         * Clearing and then copying means later changes to the caller's list do not reach the
         * grid; notifyDataSetChanged redraws every cell.
         */
        public void setItems(List<MenuEntry> autoUserItemBeans) {
            items.clear();
            items.addAll(autoUserItemBeans);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is only one view type, so viewType is ignored.
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder this adapter hands out comes from
            // createItemHolder.
            bindItem((UserItemViewHolder) holder, position);
        }

        public UserItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_ attributes on the inflated root are not applied; the
            // cell size is set later in bindItem in portrait.
            View view = LayoutInflater.from(activity).inflate(R.layout.auto_user_page_item, null);
            return new UserItemViewHolder(view);
        }

        public void bindItem(UserItemViewHolder holder, final int position) {
            holder.iconView.setImageResource(items.get(position).getItemResId());
            // SRC_IN keeps the icon's alpha and replaces its colors, so every icon is drawn as a
            // white shape.
            holder.iconView.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
            holder.titleView.setText(items.get(position).getItemName());
            //图标宽高根据屏宽，屏宽四分
            if (BaiduMapApplication.getProxy().currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                int width = (ScreenUtils2.getScreenWidth(activity) - ScreenUtils2.dp2px(80)) / spanCount;
                // The cast requires item_linear's layout params to be LinearLayout.LayoutParams;
                // any other parent type would make it throw.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
                params.width = width;
                params.height = width;
                holder.itemLayout.setLayoutParams(params);
            }

            //item点击
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dispatch reads the entry id, so leaving out the violation entry on older
                    // APIs does not shift the actions of the cells after it.
                    switch (items.get(position).getItemId()) {
                        case ITEM_ID_OFFLINE:
                            //离线地图
                            openOfflineMap(activity);
                            break;
                        case ITEM_ID_FAVORITE:
                            //我的收藏
                            openFavorites(activity);
                            break;
                        case ITEM_ID_COMMON_ADDR:
                            //编辑地址
                            openCommonAddress(activity);
                            break;
                        case ITEM_ID_PHONE_LINK:
                            //互联
                            openWifiTransfer(activity);
                            break;
                        case ITEM_ID_TRAFFIC_VIOLATION:
                            //违章查询
                            openTrafficViolation(activity);
                            break;
                        case ITEM_ID_LABORATORY:
                            //实验室
                            openVoiceLab(activity);
                            break;
                        case ITEM_ID_SETTING:
                            //设置
                            openSettings(activity);
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the icon, title and clickable container once per inflated row, so binding does
         * no view searches.
         */
        class UserItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView iconView;
            private TextView titleView;
            private LinearLayout itemLayout;

            public UserItemViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.img_user_item);
                titleView = (TextView) itemView.findViewById(R.id.text_user_item);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item_linear);
            }
        }
    }
}
