/*
 * Shows a trip summary after navigation ends and then leaves, either through the close button, the
 * back key or a scheduled task. onCreateView inflates rootView. onViewCreated binds the text
 * views, reads the trip values from the page arguments and fills them in, and onResume queues a
 * LooperTask that calls exitPage. Every exit path goes through exitPage, where backToHome, read
 * from the arguments, decides between clearing the page stack for the home map page and a plain
 * goBack.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.control.NaviRouteControl;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;

public class AutoNavEndingPage extends BaseMiddlePage implements OnClickListener {

    /**
     * Passed as 10000 to the LooperTask created in onResume, whose run exits the page.
     */
    private static final int refreshIntervalMs = 10000;

    private View rootView;

    private LooperTask refreshTask;

    /**
     * Trip values are copied from the page arguments by readArguments and only read afterwards, by
     * showSummary and exitPage.
     */
    private boolean backToHome;
    private float averageSpeed;
    private float maxSpeed;
    private float totalMileage;
    private long totalTimeSecs;
    private int overSpeedCount;
    private int breakCount;
    private int turnCount;
    private int accelerationCount;

    private TextView titleView;
    private TextView totalLengthView;
    private TextView totalTimeView;
    private TextView fastSpeedView;
    private TextView averageSpeedView;
    private TextView overSpeedView;
    private TextView hardBrakeView;
    private TextView sharpTurnView;
    private TextView accelerateView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.naviending_title);
        totalLengthView = (TextView) view.findViewById(R.id.total_length);
        totalTimeView = (TextView) view.findViewById(R.id.total_time);
        fastSpeedView = (TextView) view.findViewById(R.id.fast_speed);
        averageSpeedView = (TextView) view.findViewById(R.id.average_speed);
        overSpeedView = (TextView) view.findViewById(R.id.chaosu);
        hardBrakeView = (TextView) view.findViewById(R.id.jishache);
        accelerateView = (TextView) view.findViewById(R.id.jijiasu);
        sharpTurnView = (TextView) view.findViewById(R.id.jizhuanwan);
        view.findViewById(R.id.nav_ending_close).setOnClickListener(this);
        // Arguments must be read before showSummary, which formats these fields; rootView must
        // already exist, since showSummary looks up the containers on it.
        readArguments();
        showSummary();
        ControlLogStatistics.getInstance().addLog("map_lite_navifinish_show");
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed here and routed to exitPage, so the back key follows the same
        // backToHome rule as the close button.
        exitPage();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.auto_naviending_page, null);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any task from an earlier resume is cancelled before a new one is queued, so repeated
        // resumes do not leave several pending exits.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new LooperTask(refreshIntervalMs) {
            @Override
            public void run() {
                exitPage();
            }
        };
        LooperManager.executeTask(Module.ROUTE_MODULE, refreshTask,
                ScheduleConfig.forData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the pending task stops it from calling exitPage once the page is destroyed.
        refreshTask.cancel();
        refreshTask = null;
    }

    private void readArguments() {
        // Keys absent from the bundle read as Bundle's defaults of 0, 0L or false, so a missing
        // value shows as zero and the exit falls back to goBack.
        Bundle args = getPageArguments();
        averageSpeed = args.getFloat("key_float_average_speed");
        maxSpeed = args.getFloat("key_float_max_speed");
        totalMileage = args.getFloat("key_float_total_mileage");
        totalTimeSecs = args.getLong("key_long_total_time_secs");
        overSpeedCount = args.getInt("key_int_over_speed_count");
        breakCount = args.getInt("key_int_break_count");
        turnCount = args.getInt("key_int_turn_count");
        accelerationCount = args.getInt("key_int_acceleration_count");
        backToHome = args.getBoolean("key_bool_back_to_home");
    }

    private void showSummary() {
        // The title is the end node's name from NaviRouteControl, not a page argument.
        com.baidu.baidunavis.model.NavNode endNode = NaviRouteControl.getInstance().getEndNode();
        titleView.setText(endNode.name);

        String data;
        float fdata;
        float divide = 10;//数字小数位保留一位
        long ldata;

        // Each value is truncated, not rounded, to one decimal by scaling with divide, casting to
        // long and dividing back, and values of 100 or more drop the decimal. For example, 12345
        // gives 12.345, then 123, then 12.3, shown as 12.3; 123456 gives 123.4, shown as 123.
        fdata = (totalMileage / 1000);
        ldata = (long)(fdata * divide);
        fdata = (float)ldata / divide;
        if (fdata >= 100) {
            data = "" + (int)fdata;
        } else {
            data = "" + fdata;
        }

        totalLengthView.setText(data);

        // Seconds become minutes the same way: 754 / 60 * 10 is about 125.67, cast to 125 and
        // shown as 12.5.
        ldata = (long)(totalTimeSecs / 60f * divide);
        fdata = (float)ldata / divide;
        if (fdata >= 100) {
            totalTimeView.setText("" + (int)fdata);
        } else {
            totalTimeView.setText("" + fdata);
        }

        // Both speeds are multiplied by 3.6 before the same one-decimal truncation, so an
        // averageSpeed of 10 gives 36.0.
        ldata = (long)(averageSpeed * 3.6 * divide);
        fdata = (float)ldata / divide;
        if (fdata >= 100) {
            data = "" + (int)fdata;
        } else {
            data = "" + fdata;
        }
        averageSpeedView.setText(data);

        ldata = (long)(maxSpeed * 3.6 * divide);
        fdata = (float)ldata / divide;
        if (fdata >= 100) {
            data = "" + (int)fdata;
        } else {
            data = "" + fdata;
        }
        fastSpeedView.setText(data);

        // Counts the event items made visible so far; an item that is the first one shown hides
        // its divider, and a zero count hides the item's whole container.
        int shownItemCount = 0;
        if (overSpeedCount > 0) {
            rootView.findViewById(R.id.chaosu_container).setVisibility(View.VISIBLE);
            overSpeedView.setText("" + overSpeedCount);
            shownItemCount++;
        } else {
            rootView.findViewById(R.id.chaosu_container).setVisibility(View.GONE);
        }

        if (breakCount > 0) {
            rootView.findViewById(R.id.jishache_container).setVisibility(View.VISIBLE);
            hardBrakeView.setText("" + breakCount);
            if(shownItemCount == 0){
                rootView.findViewById(R.id.divider1).setVisibility(View.GONE);
            }
            shownItemCount++;
        } else {
            rootView.findViewById(R.id.jishache_container).setVisibility(View.GONE);
        }

        if (turnCount > 0) {
            rootView.findViewById(R.id.jizhuanwan_container).setVisibility(View.VISIBLE);
            sharpTurnView.setText("" + turnCount);
            if(shownItemCount == 0){
                rootView.findViewById(com.baidu.navisdk.R.id.divider2).setVisibility(View.GONE);
            }
            shownItemCount++;
        } else {
            rootView.findViewById(R.id.jizhuanwan_container).setVisibility(View.GONE);
        }

        if (accelerationCount > 0) {
            rootView.findViewById(R.id.jijiasu_container).setVisibility(View.VISIBLE);
            accelerateView.setText("" + accelerationCount);
            // The last item does not increment the count, since no item after it checks it.
            if(shownItemCount == 0){
                rootView.findViewById(R.id.divider3).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.jijiasu_container).setVisibility(View.GONE);
        }

        // The bottom title appears only when all four counts are zero, that is, when no event item
        // is shown.
        if (overSpeedCount > 0 || breakCount > 0 || turnCount > 0 || accelerationCount > 0) {
            ;
        } else {
            rootView.findViewById(R.id.bottom_title).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.nav_ending_close:
            exitPage();
            ControlLogStatistics.getInstance().addLog("map_lite_navifinishclose_click");
            break;
        default:
            break;
        }
    }

    private void exitPage() {
        // Going home clears the whole task stack first, then opens MapFramePage and ends
        // trajectory recording and navigation; otherwise the page returns to its previous page
        // with back_from_nav set to true.
        if (backToHome) {
            clearStack();
            TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
                    MapFramePage.class.getName());
            TrajectoryController.getInstance().endRecordCarNavi("route_guide");
            NaviControl.getInstance().onNaviEnd();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("back_from_nav", true);
            goBack(bundle);
        }
    }

    private void clearStack() {
        TaskManagerFactory.getTaskManager().clear();
    }

}
