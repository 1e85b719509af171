/*
 * A contract between a presenter and a view for offline data downloads. The presenter receives
 * attach and detach events and start, pause, resume and cancel clicks. The view reports download
 * state and city and route details, and can be refreshed. The presenter is typed on its view
 * through ItemHandler.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.Action;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ItemHandler;

import java.util.ArrayList;

interface OfflineDownloadContract {

    interface OfflineDownloadPresenter extends ItemHandler<OfflineDownloadView> {

        void onViewAttached();

        void onViewDetached();

        void onStartClicked();

        void onPauseClicked();

        void onResumeClicked();

        void onCancelClicked();
    }


    interface OfflineDownloadView extends Action {

        void onDownloadStart();

        void onDownloadPause();

        void onDownloadResume();

        void onDownloadCancel();

        boolean isDownloading();

        String getCityName();

        String getCityId();

        String getCityStatus();

        String getCityPath();

        /**
         * The approach cities come as WeatherInfo entries, the same type the manager groups per
         * route.
         */
        ArrayList<WeatherInfo> getApproachCities();

        String getStartCityName();

        String getEndCityName();

        int getRouteCount();


        void refreshView();

    }

}
