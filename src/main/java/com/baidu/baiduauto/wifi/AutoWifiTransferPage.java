/*
 * Shows whether a Wi-Fi transfer link is up, swapping between a disconnected layout with the
 * current network name and a connected layout with a disconnect button. Views are looked up in
 * onResume, which also subscribes to ConnectionEvent posts and calls checkConnection. When no link
 * exists, that method installs a WifiStateHandler and starts WifiTransferManager listening.
 * Handler callbacks move their view work into looper tasks. The resumed flag, cleared along with
 * the listener in onPause, keeps those tasks from restarting the check after the page pauses.
 */
package com.baidu.baiduauto.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.home.ConnectionEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Wifi连接Fragment
 */
public class AutoWifiTransferPage extends BaseMiddlePage implements View.OnClickListener, BMEventBus.OnEvent {
    /**
     * True between onResume and onPause; read by handler tasks that may run after the page has
     * paused.
     */
    private boolean resumed = false;
    private View rootView;
    private RelativeLayout disconnectLayout;
    private RelativeLayout connectedLayout;
    private TextView tipText;
    private TextView disconnectedSsidText;
    private TextView connectedSsidText;
    private Button disconnectButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auto_conn_phone_page, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Views are resolved here rather than in onViewCreated, so showConnected and
        // showDisconnected rely on onResume having run at least once.
        disconnectLayout = (RelativeLayout) rootView.findViewById(R.id.auto_rl_conn_phone);
        connectedLayout = (RelativeLayout) rootView.findViewById(R.id.auto_rl_conn_success_phone);
        disconnectedSsidText = (TextView) rootView.findViewById(R.id.auto_conn_wife_ssid1);
        connectedSsidText = (TextView) rootView.findViewById(R.id.auto_conn_wife_ssid2);
        disconnectButton = (Button) rootView.findViewById(R.id.auto_duankai_button);
        tipText = (TextView) rootView.findViewById(R.id.tv);
        tipText.setText(Html.fromHtml(getResources().getString(R.string.auto_phone_open_map_to_connect_car)));
        disconnectedSsidText.setText(getCurrentSsid());
        // Subscribes on every resume; onDestroy is the only place that unsubscribes.
        BMEventBus.getInstance().registSticky(this, Module.WIFITRANSFER_MODULE, ConnectionEvent.class);
        checkConnection();
    }


    @Override
    public void onEvent(Object event) {
        // Events are ignored while the page is not the visible one; an accepted event is consumed
        // from the sticky store and then picks the matching layout.
        if (event instanceof ConnectionEvent && getUserVisibleHint()) {
            BMEventBus.getInstance().removeStickyEvent(event);
            final boolean connected = ((ConnectionEvent) event).connected;
            if (connected) {
                showConnected();
            } else {
                showDisconnected();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the back and settings controls are bound here; the disconnect button gets its
        // listener from showConnected.
        bindClickListeners();
        ControlLogStatistics.getInstance().addLog("map_lite_pcaboutpage_show");
    }

    /**
     * 设置按钮监听
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        rootView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ControlLogStatistics.getInstance().addLog("map_lite_pcconnection_click");
            }
        });
    }

    /**
     * 检测是否连接
     */
    private void checkConnection() {
        // If already linked, the connected view is shown and no handler is installed; otherwise a
        // fresh handler is set and listening starts.
        if (WifiTransferManager.getInstance().isConnected()) {
            showConnected();
        } else {
            WifiTransferManager.getInstance().setStateListener(new WifiStateHandler());
            WifiTransferManager.getInstance().startListening();
        }
    }

    /**
     * Every callback defers its view work into a LooperTask on the route module rather than
     * changing views inside the callback itself.
     */
    class WifiStateHandler implements WifiStateListener {
        @Override
        public void onDisconnected() {
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    showDisconnected();
                }
            }, ScheduleConfig.forData());
        }

        @Override
        public void onConnected() {
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    showConnected();
                }
            }, ScheduleConfig.forData());
        }

        @Override
        public void onStateChanged() {
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    // Resets to the disconnected view first, then re-runs checkConnection only
                    // while resumed, which may install a new handler and restart listening.
                    showDisconnected();
                    if (resumed) {
                        checkConnection();
                    }
                }
            }, ScheduleConfig.forData());
        }

        @Override
        public void onConnectedDelayed() {
            // Unlike the other callbacks, this task is built with 1000L and leaves the views
            // alone; it only re-runs the check while resumed.
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask(1000L) {
                @Override
                public void run() {
                    if (resumed) {
                        checkConnection();
                    }
                }
            }, ScheduleConfig.forData());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Detaches the handler; on the next resume, checkConnection installs a new one if there is
        // still no link.
        WifiTransferManager.getInstance().setStateListener(null);
    }

    private void showDisconnected() {
        disconnectLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.GONE);
        disconnectedSsidText.setText(getCurrentSsid());
    }

    private void showConnected() {
        disconnectLayout.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.VISIBLE);
        connectedSsidText.setText(getString(R.string.auto_already_connect_to) + getCurrentSsid());
        // Set on each call; setOnClickListener replaces the previous listener, so repeated calls
        // do not stack handlers.
        disconnectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ControlLogStatistics.getInstance().addLog("map_lite_disconnectbutton_click");
        WifiTransferManager.getInstance().disconnect();
        showDisconnected();
    }

    /**
     * 获取连接的热点名
     */
    private String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) TaskManagerFactory.getTaskManager().getContainerActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            // WifiInfo.getSSID wraps a UTF-8 name in double quotes, so the shortest quoted name is
            // 3 characters. For "Car" in quotes the result is Car. Shorter or empty values, and a
            // null WifiInfo, give an empty string. Every quote character is removed, including any
            // inside the name.
            if (!TextUtils.isEmpty(ssid) && ssid.length() >= 3) {
                return ssid.replaceAll("\"", "");
            }
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BMEventBus.getInstance().unregist(this);
    }
}
