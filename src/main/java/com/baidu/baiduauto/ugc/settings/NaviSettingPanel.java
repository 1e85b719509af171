/*
 * Builds the navigation settings panel: it inflates a layout, shows the current navigation SDK
 * settings in three radio groups and three switches, and writes each change back through
 * BNSettingManager while logging a statistics event. The constructor inflates the view and then
 * runs initViews. initViews looks up every widget, runs initSettings to check the stored values,
 * and only after that registers this object as listener on the groups and switches. Radio changes
 * are dispatched by button id in one handler and switch changes by switch id in another. Each
 * resulting setter pairs one BNSettingManager write with one ControlLogStatistics log.
 */
package com.baidu.baiduauto.ugc.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.panel.SettingPanel;
import com.baidu.baiduauto.widget.AutoSwitchView;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

/**
 * 导航设置面板
 */
public class NaviSettingPanel implements RadioGroup.OnCheckedChangeListener, SettingPanel, AutoSwitchView.OnSwitchCheckListener {

    private Context context;

    private RadioGroup naviSeeGroup;


    private RadioGroup dayNightGroup;
    private RadioGroup naviViewGroup;

    /**
     * View-angle buttons: follow corresponds to map mode 1 and north-up to map mode 2, in both
     * initSettings and the setters.
     */
    private RadioButton followRadio, northUpRadio;
    /**
     * Day/night buttons: auto, day and night correspond to modes 1, 2 and 3.
     */
    private RadioButton dayNightAutoRadio, dayRadio, nightRadio;
    /**
     * Third-row buttons: window corresponds to show-map-switch value 0 and route line to value 1.
     */
    private RadioButton windowRadio, routeLineRadio;

    private AutoSwitchView scaleSmartSwitch, showPicSwitch, showCarLineSwitch;

    private View view;

    public NaviSettingPanel(Context context) {
        // Inflated without a parent, so the caller attaches it through getView; initViews relies
        // on this view already being set.
        view = LayoutInflater.from(context).inflate(R.layout.auto_setting_panel_navi, null);
        this.context = context;
        initViews();
    }

    @Override
    public void release() {
    }

    private void initViews() {
        naviSeeGroup = (RadioGroup) view.findViewById(R.id.navi_see_group);  //第一行 视角
        dayNightGroup = (RadioGroup) view.findViewById(R.id.day_night_layout); //第二行 日夜模式
        naviViewGroup = (RadioGroup) view.findViewById(R.id.navi_view); //第三行 导航查看


        followRadio = (RadioButton) view.findViewById(R.id.navi_see_follow);  //视角跟随
        northUpRadio = (RadioButton) view.findViewById(R.id.navi_see_north);  //北向上

        dayNightAutoRadio = (RadioButton) view.findViewById(R.id.day_night_auto); //日夜自动
        dayRadio = (RadioButton) view.findViewById(R.id.day); //白天
        nightRadio = (RadioButton) view.findViewById(R.id.night); //夜间

        windowRadio = (RadioButton) view.findViewById(R.id.window);  //鹰眼
        routeLineRadio = (RadioButton) view.findViewById(R.id.route_line);  //路线

        scaleSmartSwitch = (AutoSwitchView) view.findViewById(R.id.scale_smart); //智能比例尺
        showPicSwitch = (AutoSwitchView) view.findViewById(R.id.show_pic); //放大路口图
        showCarLineSwitch = (AutoSwitchView) view.findViewById(R.id.show_car_line);//车辆轨迹线

        // Runs before any listener is attached, so checking buttons here from stored values does
        // not call back into the setters, and settings are not rewritten or clicks logged at
        // startup.
        initSettings(); //初始化数值

        naviSeeGroup.setOnCheckedChangeListener(this);
        dayNightGroup.setOnCheckedChangeListener(this);
        naviViewGroup.setOnCheckedChangeListener(this);

        scaleSmartSwitch.setOnSwitchCheckListener(this);
        showPicSwitch.setOnSwitchCheckListener(this);
        showCarLineSwitch.setOnSwitchCheckListener(this);

    }

    /**
     * 读取当前设置的值
     */
    private void initSettings() {

        // A stored mode other than 1 or 2 leaves neither button checked; the day/night and
        // show-map-switch blocks below behave the same way for unknown values.
        switch (BNSettingManager.getMapMode()) {
            case 1:
                followRadio.setChecked(true);
                break;
            case 2:
                northUpRadio.setChecked(true);
                break;
            default:
                break;
        }

        switch (BNSettingManager.getNaviDayAndNightMode()) {
            case 1:
                dayNightAutoRadio.setChecked(true);
                break;
            case 2:
                dayRadio.setChecked(true);
                break;
            case 3:
                nightRadio.setChecked(true);
                break;
            default:
                break;
        }

        switch (BNSettingManager.getIsShowMapSwitch()) {
            case 0:
                windowRadio.setChecked(true);
                break;
            case 1:
                routeLineRadio.setChecked(true);
                break;
            default:
                break;
        }


        // Switch states copy boolean settings directly, with no value mapping.
        scaleSmartSwitch.setChecked(BNSettingManager.isAutoLevelMode());
        showPicSwitch.setChecked(BNSettingManager.getPrefRealEnlargementNavi());
        showCarLineSwitch.setChecked(BNSettingManager.getShowCarLogoToEnd());
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves all three groups. Button ids differ across groups, so checkedId alone
        // selects the setting and the group argument is not read. A cleared group reports -1,
        // which falls to default and changes nothing.
        switch (checkedId) {
            case R.id.navi_see_north:  //北向前
                setNorthUp();
                break;
            case R.id.navi_see_follow: //跟随视角
                setCarHeadUp();
                break;
            case R.id.day:  //白天
                setDayMode();
                break;
            case R.id.night:  //夜间
                setNightMode();
                break;
            case R.id.day_night_auto:  //自动
                setAutoDayNight();
                break;
            case R.id.window:   //鹰眼
                setWindowMode();
                break;
            case R.id.route_line:  //路线
                setRoadStickMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(AutoSwitchView compoundButton, boolean isChecked, boolean isEdit) {
        // Switches are told apart by view id; each handler receives the new state together with
        // isEdit, which decides whether anything is stored.
        switch (compoundButton.getId()) {
            case R.id.scale_smart: //智能比例尺
                onAutoZoomChanged(isChecked, isEdit);
                break;
            case R.id.show_pic: //放大路口图
                onEnlargeChanged(isChecked, isEdit);
                break;
            case R.id.show_car_line://车辆轨迹线
                onRedLineChanged(isChecked, isEdit);
                break;
            default:
                break;
        }
    }


    /**
     * Each setter writes the value that initSettings maps back to the same button. For example,
     * follow writes 1, and a stored 1 checks followRadio, so the panel and the stored setting stay
     * in step.
     */
    private void setCarHeadUp() {
        BNSettingManager.setMapMode(1);
        ControlLogStatistics.getInstance().addLog("map_lite_carheadup_click");
    }

    private void setNorthUp() {
        BNSettingManager.setMapMode(2);
        ControlLogStatistics.getInstance().addLog("map_lite_northup_click");
    }

    private void setAutoDayNight() {
        BNSettingManager.setNaviDayAndNightMode(1);
        ControlLogStatistics.getInstance().addLog("map_lite_autodaynight_click");
    }

    private void setDayMode() {
        BNSettingManager.setNaviDayAndNightMode(2);
        ControlLogStatistics.getInstance().addLog("map_lite_daymode_click");
    }

    private void setNightMode() {
        BNSettingManager.setNaviDayAndNightMode(3);
        ControlLogStatistics.getInstance().addLog("map_lite_nightmode_click");
    }

    private void setWindowMode() {
        BNSettingManager.setIsShowMapSwitch(0);
        ControlLogStatistics.getInstance().addLog("map_lite_hawkeyeview_click");
    }

    private void setRoadStickMode() {
        BNSettingManager.setIsShowMapSwitch(1);
        ControlLogStatistics.getInstance().addLog("map_lite_roadstick_click");
    }

    private void onAutoZoomChanged(boolean isChecked, boolean isEdit) {
        // Only a change with isEdit true is stored and logged; with isEdit false the setting is
        // left as it is and no event is recorded.
        if (isEdit) {
            BNSettingManager.setAutoLevelMode(isChecked);
            if (isChecked) {
                ControlLogStatistics.getInstance().addLog("map_lite_autozoom_on");
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_autozoom_off");
            }
        }
    }

    /**
     * Same isEdit guard as onAutoZoomChanged; the logged event name is chosen by the new on/off
     * state.
     */
    private void onEnlargeChanged(boolean isChecked, boolean isEdit) {
        if (isEdit) {
            BNSettingManager.setPrefRealEnlargementNavi(isChecked);
            if (isChecked) {
                ControlLogStatistics.getInstance().addLog("map_lite_enlargefigure_on");
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_enlargefigure_off");
            }
        }
    }

    /**
     * Same guard again. The log event names use "redline" while the setter is setShowCarLogoToEnd,
     * so search for both when tracing this switch.
     */
    private void onRedLineChanged(boolean isChecked, boolean isEdit) {
        if (isEdit) {
            BNSettingManager.setShowCarLogoToEnd(isChecked);
            if (isChecked) {
                ControlLogStatistics.getInstance().addLog("map_lite_redline_on");
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_redline_off");
            }
        }
    }

}
