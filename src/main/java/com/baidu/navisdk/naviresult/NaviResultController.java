package com.baidu.navisdk.naviresult;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.trajectory.NaviTrajectory;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;

/**
 * The navigation result page: records when a navigation starts and on which route, and builds
 * the page that sums up the trip (distance, time, average speed, share of the route driven). What
 * the page's buttons ask for is done by the host through the ActionListener.
 */
public class NaviResultController {

    /** What the host page does for the result page. */
    public interface ActionListener {
        void openTrackList();

        void openWithOpenApi(String url);

        void openWithOpenApiNoTitleBar(String url);

        void requestLogin(boolean needsBack);

        void openTrackPage();

        void startWalkNavi();

        void onExit();

        void share(String linkUrl, String imgUrl, String title, String desc);

        boolean isLoggedIn();

        void openSharePanel();

        void openMorePage();

        void refresh();
    }

    /** Where the result page was opened from (1: the end of car navigation). */
    public static int entryType;

    private static final NaviResultController INSTANCE = new NaviResultController();

    public static NaviResultController getInstance() {
        return INSTANCE;
    }

    private ActionListener actionListener;
    private View contentView;

    private NaviResultController() {
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void reset() {
        NaviResultModel.getInstance().reset();
    }

    /** Notes the start time and the planned distance of the selected route. */
    public void recordNaviStart() {
        NaviResultModel model = NaviResultModel.getInstance();
        model.setStartTime(System.currentTimeMillis());
        // The engine's selected route: the plan model's route data are cleared while guidance
        // plans its route again.
        Bundle route = new Bundle();
        BNRouteGuider.getInstance().getRouteInfoInUniform(0, route);
        model.setPlannedDistance(route.getInt("unLength"));
    }

    /**
     * @param args        not used yet
     * @param navigateBack the page is shown again by going back to it
     * @return the page's view, or null without an activity
     */
    public View createView(Activity activity, Bundle args, boolean navigateBack) {
        if (activity == null) {
            return null;
        }
        contentView = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_navi_result, null);
        bindResult(contentView);
        contentView.findViewById(R.id.nsdk_navi_result_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onExit();
                }
            }
        });
        contentView.findViewById(R.id.nsdk_navi_result_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.openSharePanel();
                }
            }
        });
        NaviResultModel.getInstance().setActive(true);
        return contentView;
    }

    private void bindResult(View view) {
        NaviTrajectory trajectory = TrajectoryController.getInstance()
                .getTrajectory(TrajectoryController.getInstance().getCurrentUuid());
        String distance = "--";
        String duration = "--";
        String speed = "--";
        if (trajectory != null) {
            distance = String.format("%.1f", trajectory.mDistance / 1000.0);
            duration = String.valueOf(trajectory.mDuration / 60);
            speed = String.format("%.0f", trajectory.mAvgSpeed * 3.6f);
        }
        int percent = Math.round(Math.min(1f, NaviResultModel.getInstance().getCompletePercentage()) * 100);
        ((TextView) view.findViewById(R.id.nsdk_navi_result_distance)).setText(
                view.getContext().getString(R.string.nsdk_navi_result_distance, distance));
        ((TextView) view.findViewById(R.id.nsdk_navi_result_duration)).setText(
                view.getContext().getString(R.string.nsdk_navi_result_duration, duration));
        ((TextView) view.findViewById(R.id.nsdk_navi_result_speed)).setText(
                view.getContext().getString(R.string.nsdk_navi_result_speed, speed));
        ((TextView) view.findViewById(R.id.nsdk_navi_result_percent)).setText(
                view.getContext().getString(R.string.nsdk_navi_result_percent, percent));
    }

    public void onResume() {
        if (contentView != null) {
            bindResult(contentView);
        }
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** After signing in the page shows again with the account's data. */
    public void onLoginResult(boolean loggedIn) {
        if (loggedIn && actionListener != null) {
            actionListener.refresh();
        }
    }

    /**
     * @return false: the page has no inner panel to close, so the host leaves it
     */
    public boolean onBackPressed() {
        return false;
    }

    /** Leaves the result page: it is no longer active. */
    public void quit() {
        NaviResultModel.getInstance().setActive(false);
        actionListener = null;
    }

    public void onDestroy() {
        contentView = null;
        NaviResultModel.getInstance().setActive(false);
    }
}
