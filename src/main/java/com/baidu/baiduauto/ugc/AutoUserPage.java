/*
 * Shows the user center. onCreate builds the UserInfoViewModel and the UserCenter helper.
 * onCreateView inflates a data-bound layout and gives it the model, a click handler and a grid set
 * up by the helper. onViewCreated hands the avatar image to the model and refreshes login state.
 * The avatar is attached to the model in onViewCreated and detached in onDestroyView, and login
 * state is read again after any activity result. A multi-step performance measurement, keyed by
 * ParamStack.userCenter, is annotated when the view is created and closed on the first resume.
 */
package com.baidu.baiduauto.ugc;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoUserPageBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.home.AutoHomePageContent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.AsyncImageView;

public class AutoUserPage extends BaseMiddlePage {

    private UserInfoViewModel model;

    private UserCenter helper;

    /**
     * Click target passed into the layout through binding.setHandler; it is an inner class so it
     * can reach goBack and the helper field.
     */
    public class UserPageHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onSettingsClick(View view) {
            helper.startLogin(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model.attach((AsyncImageView) view.findViewById(R.id.img_avatar));
        model.refreshLoginState();
        ControlLogStatistics.getInstance().addLog("map_lite_pcpersonalcenter_show");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are created here because onCreateView and onViewCreated use them without
        // null checks.
        model = new UserInfoViewModel();
        helper = new UserCenter(getActivity());
        helper.loadItems();
        GlobalConfig.getInstance().setDuFirstEnable(false);
        AutoHomePageContent.pendingMapJump = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // -1 means no measurement is in progress, so the start annotation is only added while one
        // is open.
        if (PerformanceMonitorForMultiSteps.ParamStack.userCenter != -1) {
            PerformanceMonitorForMultiSteps.getInstance().
                    addComment("Perf_MS_UserCenterPage",
                            "StartFrom", "HomePage");

            PerformanceMonitorForMultiSteps.logComment("Perf_MS_UserCenterPage",
                    "StartFrom", "HomePage");
        }

        // Inflated with a null parent and attachToRoot false, so the root is returned unattached
        // and the container's layout parameters are not applied to it.
        AutoUserPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.auto_user_page, null, false);
        binding.setModel(model);
        binding.setHandler(new AutoUserPage.UserPageHandler());
        helper.setupGrid(getContext(), binding.recyclerView);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        model.detach();
    }

    @Override
    public void onActivityResult(int requestCode,
            int resultCode,
            Intent data) {
        // Login state is refreshed for every request and result code, not only after a login.
        super.onActivityResult(requestCode, resultCode, data);
        model.refreshLoginState(); //更新登陆状态
    }

    @Override
    public void onResume() {
        super.onResume();

        if (PerformanceMonitorForMultiSteps.ParamStack.userCenter != -1) {
            PerformanceMonitorForMultiSteps.getInstance().
                    addLastPoint("Perf_MS_UserCenterPage",
                            "ResultPageOnResumeEnd",
                            SystemClock.elapsedRealtime());

            // The flag is reset before logEnd, so later resumes of this page skip this block and
            // the measurement ends only once.
            PerformanceMonitorForMultiSteps.ParamStack.userCenter = -1;
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_UserCenterPage",
                    "ResultPageOnResumeEnd",
                    SystemClock.elapsedRealtime());
        }
    }
}
