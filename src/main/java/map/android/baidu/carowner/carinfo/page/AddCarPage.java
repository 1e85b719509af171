/*
 * Page for entering one licence plate: a province prefix picked from a dialog plus typed letters
 * and digits. Typing is normalised as it happens. Save hides the keyboard, validates the joined
 * plate, and then either posts it to the server when the user is logged in or writes it to local
 * preferences. The count argument decides add mode, which controls whether a successful server
 * save also updates the locally stored plate. Leaving after a server save passes isUpdate back so
 * the car list reloads.
 */
package map.android.baidu.carowner.carinfo.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;

import java.util.HashMap;
import java.util.Locale;

import map.android.baidu.carowner.CarOwnerApp;
import map.android.baidu.carowner.util.CarUtils;
import map.android.baidu.carowner.util.Logger;
import map.android.baidu.carowner.util.PrefsStore;
import map.android.baidu.carowner.carinfo.request.CarInfoRequest;
import map.android.baidu.carowner.nirvana.config.CarScheduleConfigProvider;
import map.android.baidu.carowner.widget.PlateDialog;
import map.android.baidu.carowners.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 添加车辆页面
 */
public class AddCarPage extends ComBasePage {

    private ViewGroup rootContainer;
    private ImageView backButton;
    private TextView provinceText;
    private EditText plateEdit;
    private Button saveButton;

    /**
     * Number of cars the caller says the user already has, read from the "count" argument; it
     * stays 0 when the argument is absent.
     */
    private int carCount = 0;

    private View rootView;

    /**
     * True when carCount is 0 or less. CarListPage.gotoAddCar passes a bundle without "count", so
     * pages opened from there always start in add mode.
     */
    private boolean isAddMode;

    private TextWatcher plateWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("count")) {
            carCount = bundle.getInt("count");
        }
        if (carCount <= 0) {
            isAddMode = true;
        } else {
            isAddMode = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is cached and reused on later onCreateView calls, so the night or day
        // layout is chosen once, at first inflation.
        if (rootView == null) {
            if (CarOwnerApp.getInstance().isNightMode()) {
                rootView = inflater.inflate(
                        R.layout.page_add_car_night_mode, container, false);
            } else {
                rootView = inflater.inflate(R.layout.page_add_car, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindListeners();
    }

    private void initViews() {
        rootContainer = rootView.findViewById(R.id.rootContainer);
        backButton = rootView.findViewById(R.id.btnBack);
        provinceText = rootView.findViewById(R.id.tvProvince);
        plateEdit = rootView.findViewById(R.id.plateEdit);
        saveButton = rootView.findViewById(R.id.btnSave);
    }

    private void bindListeners() {
        // 拦截点击事件
        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincePicker();
            }
        });

        // Drops a watcher left from an earlier bindListeners call before making a new one, so
        // repeated view creation does not stack several normalising watchers on the same field.
        plateEdit.removeTextChangedListener(plateWatcher);
        plateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text from CarUtils.stripNonAlnum and uppercases it with the default
                // locale. Only when that differs from what is in the field is the field rewritten
                // and the cursor moved to the end. The setText call fires this watcher again, and
                // the equals check stops it from rewriting text that is already in normalised
                // form.
                String text = CarUtils.stripNonAlnum(s).toUpperCase(Locale.getDefault());
                if (!s.toString().equals(text)) {
                    plateEdit.setText(text);
                    plateEdit.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        plateEdit.addTextChangedListener(plateWatcher);

        // 保存
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // 保存
                boolean valid = validatePlate();
                if (valid) {
                    saveCar();
                }
            }
        });
    }

    /**
     * 校验车牌号合法性
     */
    private boolean validatePlate() {
        // The length check covers only the typed part, not the province. Six typed characters are
        // the minimum, so 'A1234' is rejected before isValidPlate runs on province plus typed
        // text.
        String plate = plateEdit.getText().toString();
        String validPlate = provinceText.getText().toString() + plate;
        if (!TextUtils.isEmpty(plate) && plate.length()>= 6 && CarUtils.isValidPlate(validPlate)) {
            return true;
        } else {
            MToast.show("请规范填写车牌号并确保位数正确~");
            return false;
        }
    }

    /**
     * Logged-in users save to the server and leave the page from its callback. Otherwise the plate
     * is stored locally, a success toast shows, and goBack runs without a bundle, so the list page
     * is not told to reload.
     */
    private void saveCar() {
        boolean isLogin = CarOwnerApp.getInstance().isLogin();
        if (isLogin) {
            saveRemoteCar();
        } else {
            saveLocalCar();
            MToast.show("保存成功");
            goBack();
        }
    }

    private void saveLocalCar() {
        String carPlate = provinceText.getText().toString() + plateEdit.getText().toString();
        // carType becomes 1 only for an 8-character joined plate whose third or last character is
        // 'D'. For example, a one-character province plus 'AD12345' gives length 8 with 'D' at
        // index 2, so carType is 1. Any other plate gets 0.
        if (carPlate.length() == 8 && (carPlate.charAt(2) == 'D' || carPlate.charAt(7) == 'D')) {
            PrefsStore.getInstance().putInt("carType", 1);
        } else {
            PrefsStore.getInstance().putInt("carType", 0);
        }
        PrefsStore.getInstance().putString("plate", carPlate);
        // Marks the locally stored plate as needing synchronisation; nothing on this page clears
        // the flag.
        PrefsStore.getInstance().putBoolean("isNeedSynchronized",true);
        Logger.debug("dev_user01", "添加车辆保存到本地的车辆信息是：plate = " + PrefsStore.getInstance().getString("plate")
                + ",carType = " + PrefsStore.getInstance().getInt("carType")
        );
    }

    private void saveRemoteCar() {
        // Loading starts before the request and is stopped in both the success and the failure
        // callback.
        startLoading();
        HashMap<String, String> params = new HashMap<>();
        // The province text is concatenated directly, giving the same province-plus-typed string
        // that validatePlate checked.
        String carPlate = provinceText.getText() + plateEdit.getText().toString();
        params.put("plate", carPlate);
        params.put("bduss",CarOwnerApp.getInstance().getBduss());
        ScheduleConfig scheduleConfig = CarScheduleConfigProvider.getInstance().getConfig();
        CarInfoRequest.getInstance().addCar(params, new NirvanaJsonHttpResponseHandler(
                Module.CAR_OWNER, scheduleConfig) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject ret) {
                super.onSuccess(statusCode, headers, ret);
                stopLoading();
                // Only in add mode does a server save also overwrite the local plate and carType.
                // With an existing car count, the locally stored plate is left as it was.
                if (isAddMode) {
                    saveLocalCar();
                }
                MToast.show("保存成功");
                // CarListPage.onBackFromOtherPage reads isUpdate true and refetches the list when
                // its view comes back.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUpdate", true);
                goBack(bundle);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject ret) {
                super.onFailure(statusCode, headers, t, ret);
                stopLoading();
                // On failure the page stays open with its input intact, so Save can be pressed
                // again.
                MToast.show("保存失败");
            }
        });
    }

    /**
     * 展示选择省份对话框
     */
    private void showProvincePicker() {
        PlateDialog picker = new PlateDialog(getActivity());
        picker.setProvinceListener(new PlateDialog.ProvinceListener() {

            @Override
            public void onProvinceSelected(String province) {
                // Only the province label changes; the typed part is kept, and the combined plate
                // is checked again on the next Save.
                provinceText.setText(province);
            }
        });
        picker.show();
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
        // The keyboard is hidden first, while this page's field may still hold focus.
        hideKeyboard();
        goBack();
    }

    private void startLoading() {
        CarOwnerApp.getInstance().startLoading();
    }

    private void stopLoading() {
        CarOwnerApp.getInstance().stopLoading();
    }

    private void hideKeyboard(){
        try {
            // Works on the app's current activity rather than this page's. Any exception,
            // including one from a null activity, is caught and printed, so closing or saving is
            // not interrupted by keyboard handling.
            Activity mActivity = CarOwnerApp.getInstance().getCurrentActivity();
            InputMethodManager inputManager = (InputMethodManager) mActivity
                    .getSystemService(mActivity.INPUT_METHOD_SERVICE);

            if (inputManager != null) {
                // Both checks cover the case where nothing is focused, which leaves no window to
                // hide the keyboard from.
                if (mActivity.getCurrentFocus() != null
                        && mActivity.getCurrentFocus().getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
