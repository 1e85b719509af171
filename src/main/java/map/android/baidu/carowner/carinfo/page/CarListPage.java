/*
 * Shows the user's cars fetched from the server, lets a tap mark one car with tag 1, and offers a
 * footer entry to the add page. Each fetch result flows through three steps in order. First it
 * rebuilds the shared carInfos list that the adapter renders. Then it stores the navigation or
 * default car's plate and type in preferences. Finally it sets the footer's add state from the car
 * count. Views are built once; when the page is shown again after AddCarPage, the list is fetched
 * again only if that page returned isUpdate.
 */
package map.android.baidu.carowner.carinfo.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.widget.MToast;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.android.baidu.carowner.CarOwnerApp;
import map.android.baidu.carowner.CarOwnerEntity;
import map.android.baidu.carowner.util.CarUtils;
import map.android.baidu.carowner.util.Logger;
import map.android.baidu.carowner.util.PrefsStore;
import map.android.baidu.carowner.carinfo.adapter.CarListAdapter;
import map.android.baidu.carowner.carinfo.model.CarInfo;
import map.android.baidu.carowner.carinfo.request.CarInfoRequest;
import map.android.baidu.carowner.carinfo.request.ResponseListener;
import map.android.baidu.carowners.R;

/**
 * 车辆列表页面
 */
public class CarListPage extends ComBasePage {

    /**
     * Upper bound enforced only through the footer: at 10 or more cars, tapping add shows a limit
     * toast instead of opening the add page.
     */
    private static final int MAX_CAR_COUNT = 10;

    private ImageView backButton;

    private View footerView;

    private TextView addCarText;

    private ListView carListView;

    private CarListAdapter adapter;

    /**
     * Starts true so the footer works before any count is known; updateAddButton sets it from each
     * successful result with data.
     */
    private boolean canAddCar = true;

    /**
     * Set from the isUpdate flag that AddCarPage passes back after a server save, and read in
     * onViewCreated when returning to this page.
     */
    private boolean needRefresh = false;

    private View rootView;

    private LayoutInflater inflater;

    /**
     * The same list object the adapter was built with. showCarList mutates it in place and then
     * notifies the adapter, so it must not be replaced with a new list.
     */
    private List<CarInfo> carInfos = new ArrayList<>();

    @Override
    public void onBackFromOtherPage(Bundle bundle) {
        super.onBackFromOtherPage(bundle);
        if (bundle != null && bundle.containsKey("isUpdate")) {
            // 重新拉取车辆列表
            needRefresh = bundle.getBoolean("isUpdate");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        if (rootView == null) {
            boolean isNightMode = CarOwnerApp.getInstance().isNightMode();
            if (isNightMode) {
                rootView = inflater.inflate(R.layout.page_car_list_night_mode,
                        container, false);
            } else {
                rootView = inflater.inflate(R.layout.page_car_list, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On return from another page the views, listeners and adapter already exist, so at most a
        // reload is needed. A first creation builds them, shows loading and fetches.
        if (isNavigateBack()) {
            if (needRefresh) {
                loadCarList();
            }
        } else {
            initViews();
            bindListeners();
            showLoading();
            loadCarList();
        }
    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.btnBack);
        carListView = rootView.findViewById(R.id.carListView);
        // The footer is added before setAdapter, which older Android ListView versions require.
        carListView.addFooterView(createFooterView());
        adapter = new CarListAdapter(getTask(), inflater, carInfos);
        carListView.setAdapter(adapter);
    }

    private View createFooterView() {
        boolean isNightMode = CarOwnerApp.getInstance().isNightMode();
        if (isNightMode) {
            footerView = inflater.inflate(R.layout.layout_car_list_foot_view_night_mode, null);
        } else {
            footerView = inflater.inflate(R.layout.layout_car_list_foot_view, null);
        }

        View addContainer = footerView.findViewById(R.id.addContainer);
        addCarText = footerView.findViewById(R.id.tvAddCar);

        // Hidden until showCarList runs from the first fetch result, so the add entry does not
        // appear while loading.
        footerView.setVisibility(View.GONE);
        addContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddCar) {
                    gotoAddCar();
                } else {
                    MToast.show("已达车牌添加上限");
                }
            }
        });

        return footerView;
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at the position right after the last car, so the size check
                // keeps a footer tap from reaching get. With 3 cars the footer is position 3 and
                // is ignored here.
                if (carInfos != null && position < carInfos.size()) {
                    CarInfo carInfo = carInfos.get(position);
                    setDefaultCar(carInfo);
                }
            }
        });
    }

    private void loadCarList() {
        // 拉取列表
        CarInfoRequest.getInstance().fetchUserInfo(new ResponseListener() {
            @Override
            public void onResult(int statusCode, MessageMicro messageMicro) {
                // The result is cast to CarPlatform. A null result still reaches showCarList,
                // which then only reveals the footer, while saveDefaultCar and the count update
                // skip it.
                hideLoading();
                final CarPlatform carPlatform = (CarPlatform) messageMicro;
                showCarList(carPlatform);
                saveDefaultCar(carPlatform);

                if (carPlatform != null) {
                    int useCount = carPlatform.getCarsList().size();
                    updateAddButton(useCount);
                }
            }

            @Override
            public void onError(int statusCode) {
                MToast.show("获取用户车辆列表失败");
                hideLoading();

            }
        });
    }

    private void showCarList(CarPlatform carPlatform) {
        if (carPlatform != null) {
            carInfos.clear();
            // 需要重置
            adapter.setHasNavigationTag(false);
            for (int i = 0; i < carPlatform.getCarsList().size(); i++) {
                CarPlatform.Cars cars = carPlatform.getCars(i);
                CarInfo carInfo = new CarInfo();
                // A tag of 1 takes precedence: such a car is marked navigation and not default,
                // even if its carDefault is also 1.
                if (cars.getTag() == 1) {
                    carInfo.setNavigation(true);
                    adapter.setHasNavigationTag(true);
                } else if (cars.getCarDefault() == 1){
                    carInfo.setDefault(true);
                } else {
                    carInfo.setNavigation(false);
                    carInfo.setDefault(false);
                }
                carInfo.setCarId(cars.getSid());
                carInfo.setLogoLink(cars.getCarIcon());
                carInfo.setPlate(cars.getPlate());
                carInfo.setBrand(cars.getBrand());
                carInfos.add(carInfo);
                Logger.debug("dev_user01", carInfo.toString());
            }
            adapter.notifyDataSetChanged();
        }
        // Runs even when carPlatform is null, so a result without data still shows the add entry.
        footerView.setVisibility(View.VISIBLE);
    }

    private void saveDefaultCar(CarPlatform carPlatform) {
        if (carPlatform != null) {
            CarPlatform.Cars navigationCar = null;
            CarPlatform.Cars defaultCar = null;
            // The first car with tag 1 wins and ends the scan. Without one, the last car with
            // carDefault 1 is kept, since later matches overwrite earlier ones. For example,
            // [default A, default B] stores B's plate, and [default A, tagged B] also stores B.
            for (int i = 0; i < carPlatform.getCarsList().size(); i++) {
                CarPlatform.Cars cars = carPlatform.getCars(i);
                if (cars.getTag() == 1) {
                    navigationCar = cars;
                    break;
                } else if (cars.getCarDefault() == 1){
                    defaultCar = cars;
                }
            }
            if (navigationCar != null) {
                PrefsStore.getInstance().putString("plate", navigationCar.getPlate());
                PrefsStore.getInstance().putInt("carType", navigationCar.getCarType());
            } else if (defaultCar != null) {
                PrefsStore.getInstance().putString("plate", defaultCar.getPlate());
                PrefsStore.getInstance().putInt("carType", defaultCar.getCarType());
            } else {
                PrefsStore.getInstance().putString("plate", "");
                PrefsStore.getInstance().putInt("carType", 0);
            }
        }
    }

    private HashMap<String, String> buildParams(CarInfo car) {
        HashMap<String, String> params = new HashMap<>();
        // Sends tag "1" for the tapped car, which is identified to the server by its sid and
        // plate.
        params.put("tag", "1");
        params.put("plate", car.getPlate());
        params.put("sid", car.getCarId());
        params.put("bduss",CarOwnerApp.getInstance().getBduss());
        return params;
    }

    private void setDefaultCar(CarInfo car) {
        showLoading();
        HashMap<String, String> params = buildParams(car);
        CarInfoRequest.getInstance().updateCar(params, new ResponseListener() {
            @Override
            public void onResult(int statusCode, MessageMicro messageMicro) {
                // The list is fetched again, so the flags and the stored plate come from the
                // server's updated state rather than being changed locally.
                loadCarList();
                hideLoading();
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                MToast.show(CarUtils.getErrorTip(statusCode));
            }
        });
    }

    private void updateAddButton(int count) {
        // Zero or fewer cars shows the prompt text, and 1 to 9 cars allows adding. At 10 or more
        // the label stays but canAddCar becomes false; for example, count 10 fails count <
        // MAX_CAR_COUNT.
        if (count <= 0) {
            canAddCar = true;
            addCarText.setText("添加爱车，限行违章早知道");
        } else if (count < MAX_CAR_COUNT) {
            canAddCar = true;
            addCarText.setText("添加车辆");
        } else {
            canAddCar = false;
            addCarText.setText("添加车辆");
        }
    }

    private void gotoAddCar() {
        // 跳转添加车辆页面
        Bundle bundle = new Bundle();
        // The bundle carries no "count", so AddCarPage reads carCount as 0 and runs in add mode.
        CarOwnerEntity.navigateTo(CarOwnerEntity.MODULE_ID, AddCarPage.class.getName(), null, bundle);
    }

    private void showLoading() {
        CarOwnerApp.getInstance().startLoading();
    }

    private void hideLoading() {
        CarOwnerApp.getInstance().stopLoading();
    }

    /**
     * 标记back事件已经被处理，默认返回
     */
    @Override
    public boolean onBackPressed() {
        // 直接关闭
        closePage();
        return true;
    }

    private void closePage() {
        goBack();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
