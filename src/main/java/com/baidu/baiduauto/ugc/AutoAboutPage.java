/*
 * Shows the about page: a version line, links to service and privacy terms, and an optional update
 * check. onCreateView inflates and stores the root view, and onViewCreated then wires the views
 * and logs a show statistic. Term taps open the URL in AutoWebPage through the task manager. The
 * update tap posts an UpdateEvent on the event bus when the network is available. Long-pressing
 * the version text starts an activity by class name.
 */
package com.baidu.baiduauto.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baidumaps.common.update.UpdateEvent;
import com.baidu.baidumaps.ugc.usercenter.util.RapidCallGuard;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.channel.ChannelConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class AutoAboutPage extends BaseMiddleGPSOffPage implements View.OnClickListener{

    /**
     * Set in onCreateView; initAboutViews depends on it, so it must run after view creation.
     */
    private View rootView = null;

    /**
     * Passed to openWebPage when the service terms entry is tapped; PRIVACY_URL below serves the
     * privacy entry the same way.
     */
    private static final String CAR_SERVICE_URL = "https://maps.example/zt/client/carservice/index.html";

    private static final String PRIVACY_URL = "https://maps.example/zt/client/privacycatalog/index.html";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAboutViews();
        ControlLogStatistics.getInstance().addLog("map_lite_pcaboutpage_show");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auto_about_page, container, false);
        return rootView;
    }

    private void initAboutViews() {
        // Returning true consumes the icon's long press, so no other long-click handling runs.
        rootView.findViewById(R.id.baidu_icon1).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
        ImageView imageView = (ImageView) rootView.findViewById(R.id.baidu_icon1);
        imageView.setImageResource(R.mipmap.ic_launcher_mirror);

        rootView.findViewById(R.id.set_about_version).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Starts the activity by class name, relative to the hosting activity.
                Intent it = new Intent();
                it.setClassName(getActivity(), "com.baidu.baidumaps.debug.MapDebugActivity");
                startActivity(it);
                return true;
            }
        });

        // The two long-click listeners above are set in every case, but the back button, terms,
        // update wiring and version text are skipped when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        TextView mCheckUpdate = (TextView) rootView.findViewById(R.id.check_version_update);
        // The update entry is hidden when the channel config disables updates or blocks them; its
        // click listener is still attached below.
        if (!ChannelConfig.isUpdateEnabled(getContext()) || ChannelConfig.isUpdateBlocked(getContext())) {
            mCheckUpdate.setVisibility(View.GONE);
        }

        TextView mServiceItems = (TextView) rootView.findViewById(R.id.service_terms);
        TextView privacyItem = (TextView) rootView.findViewById(R.id.privacy_terms);

        mCheckUpdate.setOnClickListener(this);
        mServiceItems.setOnClickListener(this);
        privacyItem.setOnClickListener(this);

        StringBuilder version = new StringBuilder("Android-3.1.0.");
        version.append(SysOSAPIv2.getInstance().getVersionCode());
        TextView mVersion = (TextView) rootView.findViewById(R.id.set_about_version);
        mVersion.setText(version.toString());
    }

    private void openWebPage(String url) {
        // The web page reads the URL from "webview_url", and the shell flag is always 0 here.
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putInt("webshell_flag_key", 0);
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoWebPage.class.getName(), bundle);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its own statistic before acting; clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.service_terms:
                ControlLogStatistics.getInstance().addLog("AboutPG.serviceDocBtn");
                openWebPage(CAR_SERVICE_URL);
                break;
            case R.id.privacy_terms:
                ControlLogStatistics.getInstance().addLog("AboutPG.privacyDocBtn");
                openWebPage(PRIVACY_URL);
                break;
            case R.id.check_version_update:
                ControlLogStatistics.getInstance().addLog("map_lite_pcaboutpagerefresh_click");
                checkUpdate();
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        // Without a network the user sees a toast and no event is posted.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            MToast.show(AppContext.getContext(), R.string.no_network_txt);
        } else if (!RapidCallGuard.isRapidCall()) {
            BMEventBus.getInstance().post(new UpdateEvent());
        }
    }
}
