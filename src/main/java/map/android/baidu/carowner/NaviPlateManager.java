/*
 * Links navigation to the car-owner plate pages and keeps a locally stored navigation plate and
 * car type in step with the server. onNaviStartup fetches the user's car list when logged in, and
 * storeNaviCar saves the chosen car's plate and type in PrefsStore; requestNaviPlate later reads
 * them back for navigation. openPlatePage and requestNaviPlate both first upload the stored plate
 * when the user is logged in and the "isNeedSynchronized" flag is set. The upload clears that flag
 * only on success. The navigating flag records which of those two entry points last handled a
 * plate-page target.
 */
package map.android.baidu.carowner;

import android.os.Bundle;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;

import map.android.baidu.carowner.util.Logger;
import map.android.baidu.carowner.util.PrefsStore;
import map.android.baidu.carowner.carinfo.request.CarInfoRequest;
import map.android.baidu.carowner.carinfo.request.ResponseListener;
import map.android.baidu.carowner.carinfo.page.AddCarPage;
import map.android.baidu.carowner.carinfo.page.CarListPage;
import map.android.baidu.carowner.carinfo.page.UpdateCarPage;
import map.android.baidu.carowner.nirvana.config.CarScheduleConfigProvider;

import org.apache.http.Header;
import org.json.JSONObject;

public class NaviPlateManager {
    /**
     * True after requestNaviPlate returns page details for a plate target, false after
     * openPlatePage opens the page itself; exposed through isNavigating.
     */
    private boolean navigating = false;

    /**
     * 单例模式,保证只创建出一个NaviPlateManager
     *
     * @return 单例
     */
    public static NaviPlateManager getInstance() {
        // Created on first call, not at class load; the check takes no lock.
        if (instance == null) {
            instance = new NaviPlateManager();
        }
        return instance;
    }

    private static NaviPlateManager instance;

    /**
     * @return 导航设置相关页面流转标识
     */
    public boolean isNavigating() {
        return navigating;
    }

    /**
     * 保存车型信息
     *
     * @param bundle 携带数据
     */
    public void onNaviStartup(Bundle bundle) {
        // A missing "target" becomes "", which matches no case, so nothing is fetched.
        String target = bundle.getString("target", "");
        if ("navi_startup_carowner".equals(target)) {
            // The fetch is asynchronous, so requestNaviPlate returns the previously stored plate
            // until storeNaviCar has run.
            boolean isLogin = CarOwnerApp.getInstance().isLogin();
            if (isLogin) {
                loadCarList();
            }
        }
    }

    /**
     * 点击添加车牌功能进行页面流转
     *
     * @param bundle 携带数据
     */
    public void openPlatePage(Bundle bundle) {
        // Runs before the target is checked, so a pending upload starts even for an unrecognised
        // target.
        syncIfNeeded();
        String target = bundle.getString("target", "");
        if (isPlateTarget(target)) {
            navigating = false;
            if ("add_navi_plate_page".equals(target)) {
                // Each page opens with empty arguments.
                Bundle innerBundle = new Bundle();
                CarOwnerEntity.navigateTo(CarOwnerEntity.COMPONENT_ID, AddCarPage.class.getName(), null, innerBundle);
            }
            else if ("modify_navi_plate_page".equals(target)) {
                Bundle innerBundle = new Bundle();
                CarOwnerEntity.navigateTo(CarOwnerEntity.COMPONENT_ID, UpdateCarPage.class.getName(), null, innerBundle);
            }
            else if ("switch_navi_plate_page".equals(target)) {
                Bundle innerBundle = new Bundle();
                CarOwnerEntity.navigateTo(CarOwnerEntity.COMPONENT_ID, CarListPage.class.getName(), null, innerBundle);
            }
        }
    }

    /**
     * 在导航开始前获取车牌号
     *
     * @param bundle 携带数据
     * @return 携带数据
     */
    public Bundle requestNaviPlate(Bundle bundle) {
        // The upload runs asynchronously and sends the local plate; the values read below come
        // from local storage either way.
        syncIfNeeded();
        String target = bundle.getString("target", "");
        Bundle argsBundle = new Bundle();
        if ("request_navi_plate".equals(target)) {
            // Before any fetch PrefsStore returns its defaults, so navigation gets carType 0 and
            // an empty plate.
            int carType = PrefsStore.getInstance().getInt("carType");
            String plate = PrefsStore.getInstance().getString("plate");
            argsBundle.putInt("carType", carType);
            argsBundle.putString("navigationPlate", plate);
            Logger.debug("naviplate", "给导航反馈的车牌号为：" + plate + " carType：" + carType);
        } else if (isPlateTarget(target)) {
            // This branch opens no page: it returns componentId, pageClsName, a null pageTagString
            // and empty pageArgs for the caller to open it.
            navigating = true;
            Bundle innerBundle = new Bundle();
            if ("add_navi_plate_page".equals(target)) {
                argsBundle.putString("pageClsName", AddCarPage.class.getName());
            } else if ("modify_navi_plate_page".equals(target)) {
                argsBundle.putString("pageClsName", UpdateCarPage.class.getName());
            } else if ("switch_navi_plate_page".equals(target)) {
                argsBundle.putString("pageClsName", CarListPage.class.getName());
            }
            argsBundle.putString("componentId", CarOwnerEntity.COMPONENT_ID);
            argsBundle.putString("pageTagString", null);
            argsBundle.putBundle("pageArgs", innerBundle);
        }
        // An unrecognised target yields an empty Bundle.
        return argsBundle;
    }

    /**
     * 进行车列表信息的请求
     */
    private void loadCarList() {
        CarInfoRequest.getInstance().fetchUserInfo(new ResponseListener() {
            @Override
            public void onResult(int statusCode, MessageMicro rspData) {
                // The cast assumes the response is a CarPlatform; a null response reaches
                // storeNaviCar, which ignores it.
                CarPlatform carList = (CarPlatform) rspData;
                storeNaviCar(carList);
            }

            // Errors are ignored, so the stored plate and car type keep their old values.
            @Override
            public void onError(int statusCode) {

            }
        });
    }

    /**
     * 更新存储导航车牌信息
     *
     * @param rspCar 保存的车牌信息
     */
    private void storeNaviCar(CarPlatform rspCar) {
        // A null response leaves the stored values unchanged.
        if (rspCar != null) {
            CarPlatform.Cars naviCar = null;
            CarPlatform.Cars defaultCar = null;
            // The first car with tag 1 wins and stops the scan; otherwise the last car with
            // carDefault 1 is kept. Example: [A default, B default] gives B; [A default, C tag 1,
            // D default] gives C.
            for (int i = 0; i < rspCar.getCarsList().size(); i++) {
                CarPlatform.Cars car = rspCar.getCars(i);
                if (car.getTag() == 1) {
                    naviCar = car;
                    break;
                } else if (car.getCarDefault() == 1) {
                    defaultCar = car;
                }
            }
            if (naviCar != null) {
                PrefsStore.getInstance().putString("plate", naviCar.getPlate());
                PrefsStore.getInstance().putInt("carType", naviCar.getCarType());
            } else if (defaultCar != null) {
                PrefsStore.getInstance().putString("plate", defaultCar.getPlate());
                PrefsStore.getInstance().putInt("carType", defaultCar.getCarType());
            } else {
                PrefsStore.getInstance().putString("plate", "");
                PrefsStore.getInstance().putInt("carType", 0);
            }
        }
    }

    /**
     * 触发车牌更新
     */
    private void syncIfNeeded() {
        boolean isLogin = CarOwnerApp.getInstance().isLogin();
        boolean isNeedSynchronized = PrefsStore.getInstance().getBoolean("isNeedSynchronized");
        // getBoolean defaults to false, so a flag that was never written means no upload.
        if (isLogin && isNeedSynchronized) {
            startSync();
        }
    }

    /**
     * 开始同步车牌信息
     */
    private void startSync() {
        uploadNaviPlate();

    }

    /**
     * 上传导航车牌信息
     */
    private void uploadNaviPlate() {
        HashMap<String, String> addCarInfoParam = new HashMap<>();
        // Tag "1" is the value storeNaviCar treats as the navigation car.
        addCarInfoParam.put("tag", "1");
        addCarInfoParam.put("plate", PrefsStore.getInstance().getString("plate"));
        addCarInfoParam.put("bduss", CarOwnerApp.getInstance().getBduss());

        ScheduleConfig config = CarScheduleConfigProvider.getInstance().getRequestConfig();

        CarInfoRequest.getInstance().addCar(addCarInfoParam,new NirvanaJsonHttpResponseHandler(Module.CAR_OWNER, config) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The flag is cleared only here. After a failure it stays true, so the next
                // openPlatePage or requestNaviPlate tries the upload again.
                PrefsStore.getInstance().putBoolean("isNeedSynchronized",false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }


    /**
     * 判断车牌状态的跳转是否正确
     *
     * @param target 当前的页面标识符
     * @return 车牌状态的跳转是否正确
     */
    private boolean isPlateTarget(String target) {
        // "request_navi_plate" is not a page target; requestNaviPlate handles it in its own
        // branch.
        if ("add_navi_plate_page".equals(target)
                || "modify_navi_plate_page".equals(target)
                || "switch_navi_plate_page".equals(target)) {
            return true;
        }
        return false;
    }
}
