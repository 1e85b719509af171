/*
 * A settings panel for route planning with two switches, car restriction and online route
 * calculation, plus a plate-number label that opens the plate flow when tapped. The constructor
 * inflates the layout, makes this object the listener for all three views, and then reads stored
 * state into them through syncSwitches. The switch handlers act only on user changes. The car
 * switch writes the same on/off value to RouteSession, RouteManager and the 0x20 bit of the prefer
 * flag. Turning online calculation off instead goes through a cached confirm dialog that writes
 * the route plan mode. Closing that dialog and calling release() both re-read stored state, so the
 * views follow what was saved and not what was tapped.
 */
package com.baidu.baiduauto.ugc.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.panel.SettingPanel;
import com.baidu.baiduauto.widget.AutoSwitchView;
import com.baidu.baidumaps.route.helper.CarPlateHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.ugc.usercenter.util.ProgressHelper;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.control.CarLimitController;
import com.baidu.baidunavis.control.XDVoiceController;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.version.StatisticsManager;

public class RouteSettingsPanel implements View.OnClickListener, SettingPanel, AutoSwitchView.OnSwitchCheckListener {
    private View rootView;
    private Context context;

    private TextView carNumText;
    private AutoSwitchView carControlSwitch;
    private AutoSwitchView onlineCalcSwitch;

    /**
     * Built once, on first use, with the panel's context, and then reused; its cancel and dismiss
     * listeners are set again on every show.
     */
    private BMAlertDialog offlineDialog;

    /**
     * The layout is inflated from the application context with no parent. The listeners are
     * attached before the first sync; the handlers ignore changes whose fromUser flag is false.
     */
    public RouteSettingsPanel(Context context) {
        this.context = context;

        Context localContext = this.context.getApplicationContext();
        rootView = LayoutInflater.from(localContext).inflate(R.layout.auto_setting_panel_route, null);

        carControlSwitch = (AutoSwitchView) rootView.findViewById(R.id.car_control);
        onlineCalcSwitch = (AutoSwitchView) rootView.findViewById(R.id.online_calc_route);
        carNumText = (TextView) rootView.findViewById(R.id.my_car_p);

        carControlSwitch.setOnSwitchCheckListener(this);
        onlineCalcSwitch.setOnSwitchCheckListener(this);
        carNumText.setOnClickListener(this);

        syncSwitches();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Re-reads only the plate and car switch state; the online switch is not refreshed here.
     */
    @Override
    public void release() {
        refreshCarNumber();
    }

    /**
     * There are three outcomes. With no plate, the label is hidden and the switch unchecked. With
     * a plate and bit 32 (0x20) set, the label shows the plate and the switch is checked. With a
     * plate but no bit, the text is set but stays hidden and the switch is unchecked.
     */
    private void refreshCarNumber() {
        String carNum = CarPlateHelper.getInstance().getCarNumber();

        if (TextUtils.isEmpty(carNum)) {
            carNumText.setVisibility(View.GONE);

            carControlSwitch.setChecked(false);
        } else if (hasPreferFlag(32)) {
            carNumText.setText(carNum);
            carNumText.setVisibility(View.VISIBLE);

            carControlSwitch.setChecked(true);
        } else {
            carNumText.setText(carNum);
            carNumText.setVisibility(View.GONE);

            carControlSwitch.setChecked(false);
        }
    }

    private void syncSwitches() {
        // The switch is shown checked exactly when the stored route plan mode equals 3.
        onlineCalcSwitch.setChecked(isOfflineMode());
        refreshCarNumber();
    }

    private boolean isOfflineMode() {
        return BNSettingManager.getPrefRoutPlanMode() == 3;
    }

    /**
     * Stores mode 2 for true and 3 for false.
     */
    private void setOfflineMode(boolean isOfflineMode) {
        BNSettingManager.setPrefRoutePlanMode(isOfflineMode ? 2 : 3);
    }

    @Override
    public void onCheckedChanged(AutoSwitchView view, boolean isChecked, boolean fromUser) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.car_control:
                    onCarControlChanged(isChecked, fromUser);

                    break;
                case R.id.online_calc_route:
                    onOnlineCalcChanged(isChecked, fromUser);

                    break;
                default:

                    break;
            }
        }
    }

    /**
     * The limit is applied first for both directions. Off then hides the label. On asks for a
     * plate when none is stored, and otherwise shows the stored plate through refreshCarNumber.
     */
    private void onCarControlChanged(boolean isChecked, boolean fromUser) {
        if (fromUser) {
            applyCarLimit(isChecked);

            if (!isChecked) {
                carNumText.setVisibility(View.GONE);

                ControlLogStatistics.getInstance().addLog("map_lite_carlimiswitch_off");
            } else {
                String carNum = CarPlateHelper.getInstance().getCarNumber();

                if (TextUtils.isEmpty(carNum)) {
                    CarLimitController.showCarNumberDialog();
                } else {
                    refreshCarNumber();
                }

                ControlLogStatistics.getInstance().addLog("map_lite_carlimiswitch_on");
            }
        }
    }

    /**
     * Statistics record "1" for on and "0" for off before the value is written to RouteSession, to
     * RouteManager's public field and to bit 32 of the prefer flag.
     */
    private void applyCarLimit(boolean isChecked) {
        if (isChecked) {
            StatisticsManager.getInstance().onEvent("b.1", "1", null, null);
            ControlLogStatistics.getInstance().addLog("map_lite_carlimiswitch_on");
        } else {
            StatisticsManager.getInstance().onEvent("b.1", "0", null, null);
            ControlLogStatistics.getInstance().addLog("map_lite_carlimiswitch_off");
        }

        RouteSession.getInstance().setCarLimitEnabled(isChecked);
        RouteManager.getInstance().carControlEnabled = isChecked;

        updatePreferFlag(32, isChecked);
    }

    /**
     * Turning the switch off needs confirmation, and the dialog decides the stored mode; turning
     * it on writes the mode at once.
     */
    private void onOnlineCalcChanged(boolean isChecked, boolean fromUser) {
        if (fromUser) {
            if (!isChecked) {
                showOfflineDialog();
            } else {
                setOfflineMode(false);
            }
        }
    }

    /**
     * Only the plate label uses this listener. It first pushes the switch's current state into
     * RouteManager and the prefer flag. Without a stored plate it opens the plate entry dialog;
     * otherwise it starts the login or guest car-limit flow, depending on account state.
     */
    @Override
    public void onClick(View v) {
        RouteManager.getInstance().carControlEnabled = carControlSwitch.isChecked();
        updatePreferFlag(32, carControlSwitch.isChecked());

        String number = CarPlateHelper.getInstance().getCarNumber();

        if (TextUtils.isEmpty(number)) {
            CarLimitController.showCarNumberDialog();
        } else {
            if (AccountManager.getInstance().isLoggedIn()) {
                CarLimitController.startCarLimitLogin();
            } else {
                CarLimitController.startCarLimitGuest();
            }
        }
    }

    /**
     * mergePreferFlag combines changePrefer with the current RouteSession flag according to
     * isPreferOpen. NavSettings is written only when the result differs from the current value.
     */
    private void updatePreferFlag(int changePrefer, boolean isPreferOpen) {
        int lastPreferValue = RouteSession.getInstance().getPreferFlag();
        int updatedPreferValue = PreferencePrefs.getInstance().mergePreferFlag(lastPreferValue, changePrefer, isPreferOpen);

        if (lastPreferValue != updatedPreferValue) {
            syncPreferFlag(updatedPreferValue);
        }
    }

    /**
     * The single prefer flag is read after the new prefer flag is stored, and then only its 0x20
     * bit is adjusted.
     */
    private void syncPreferFlag(int checkPrefer) {
        NavSettings.getInstance().setPreferFlag(checkPrefer);
        int singlePrefer = NavSettings.getInstance().getSinglePreferFlag();

        // Keep the 0x20 bit of the single prefer flag in line with the checked prefer flag.
        if ((checkPrefer & 0x20) != 0 && (singlePrefer & 0x20) == 0) {
            NavSettings.getInstance().setSinglePreferFlag(singlePrefer | 0x20);
        } else if ((checkPrefer & 0x20) == 0 && (singlePrefer & 0x20) != 0) {
            // XOR clears the bit here only because this branch has just confirmed it is set; for
            // example, a single flag of 0x21 becomes 0x01.
            NavSettings.getInstance().setSinglePreferFlag(singlePrefer ^ 0x20);
        }
    }

    private boolean hasPreferFlag(int preferValue) {
        return (RouteSession.getInstance().getPreferFlag() & preferValue) != 0;
    }

    /**
     * Voice overlay visibility is switched off while the dialog is up, and both the cancel and
     * dismiss listeners switch it back on. Both listeners also reset the switch from the stored
     * mode, so closing without confirming leaves the switch matching the saved setting.
     */
    private void showOfflineDialog() {
        XDVoiceController.getInstance().onVisibilityChanged(false);

        if (offlineDialog == null) {
            BMAlertDialog.Builder dialogBuilder = new BMAlertDialog.Builder(context)
                    .setTitle(R.string.nsdk_string_offline_alert_title)
                    .setMessage(R.string.nsdk_string_offline_alert_message)
                    .setPositiveButton("还是算了", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Records choice "0", closes the dialog and stores
                                    // setOfflineMode(false).
                                    StatisticsManager.getInstance().onEvent("b.4.1", "0", null, null);

                                    if (offlineDialog != null) {
                                        offlineDialog.dismiss();
                                    }

                                    setOfflineMode(false);
                                }
                            }).setNegativeButton("确认切换", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Records choice "1", stores setOfflineMode(true) and shows a
                                    // toast only when the app is in the foreground.
                                    StatisticsManager.getInstance().onEvent("b.4.1", "1", null, null);

                                    setOfflineMode(true);

                                    ProgressHelper.showToastIfForeground(context, "已为您切换到离线算路优先");
                                }
                            });

            offlineDialog = dialogBuilder.create();
        }

        // The listeners are replaced on each show rather than set once when the dialog is built.
        offlineDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                onlineCalcSwitch.setChecked(isOfflineMode());
                XDVoiceController.getInstance().onVisibilityChanged(true);
            }
        });

        offlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                onlineCalcSwitch.setChecked(isOfflineMode());
                XDVoiceController.getInstance().onVisibilityChanged(true);
            }
        });

        offlineDialog.show();
    }
}
